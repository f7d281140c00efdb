package gg.normetro.runecrafting;

import app.runecrafting.essence.ActivateBloodEssenceTask;
import app.runecrafting.essence.BreakEssenceBlocksTask;
import app.runecrafting.essence.CraftBloodRunes;
import app.runecrafting.essence.CreateDarkEssence;
import app.runecrafting.essence.EssenceDialogHandler;
import app.runecrafting.essence.EssenceMiningTask;
import app.runecrafting.essence.InitTask;

import com.google.inject.Inject;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;

@PluginDescriptor(
        name = "Warden Zeah Runecrafter",
        enabledByDefault = false
)
public class SquireZeahRunecrafter extends SquirePlugin {
    //Overlay variables
    @Inject
    private RunecrafterInfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;

    private static int[] numbers;
    private int totalValue;

    private boolean running;

    private int runeCount;


    public int getRuneCount() {
        return runeCount;
    }

    public boolean isRunning() {
        return running;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public void setRuneCount(int runeCount) {
        this.runeCount = runeCount;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    //References
    @Inject
    private EssenceDialogHandler runecraftState;

    @Inject
    private EventBus eventBus;

    @Override
    protected void onStart() {
        setRunning(numbers[1] != 0);
        runecraftState.setCount(-1);
        overlayManager.add(infoBox);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
    }

    @Subscribe
    public void onInventoryChanged(InventoryChanged event) {
        //Removed essence items reset or raise the essence count
        if(event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_REMOVED)) {
            if(event.getItemId() == numbers[8]) runecraftState.setCount(numbers[1]);
            if(event.getItemId() == numbers[9]) runecraftState.setCount(runecraftState.getCount() + numbers[5]);
        }

        //Added runes count towards the totals
        if(event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_ADDED) && event.getItemId() == numbers[10]) {
            setRuneCount(getRuneCount() + event.getAmount());
            setTotalValue(getTotalValue() + (Prices.getItemPrice(event.getItemId()) * event.getAmount()));
        }
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
    }


    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                InitTask.class,
                ActivateBloodEssenceTask.class,
                EssenceMiningTask.class,
                CreateDarkEssence.class,
                BreakEssenceBlocksTask.class,
                CraftBloodRunes.class
        };
    }



    static {
        initNumbers();
    }

    private static void initNumbers() {
        numbers = new int[11];
        numbers[0] = 6;
        numbers[1] = 0;
        numbers[2] = 1;
        numbers[3] = 2;
        numbers[4] = 3;
        numbers[5] = 132 ^ 128;
        numbers[6] = 5;
        numbers[7] = -1;
        numbers[8] = 7938;
        numbers[9] = 13446;
        numbers[10] = 565;
    }
}
