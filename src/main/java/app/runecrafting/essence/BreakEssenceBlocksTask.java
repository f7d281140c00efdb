package app.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Breaking Essence Blocks")
public class BreakEssenceBlocksTask extends Task {

    private final EssenceDialogHandler dialogHandler;
    private final SquireZeahRunecrafter runecrafter;

    private static int[] constants;

    static {
        initConstants();
    }

    private boolean isFinished() {
        return (isAtLeast(dialogHandler.getCount(), dialogHandler.getRemaining()) ? constants[1] : constants[0]) != 0;
    }

    private static final int batchSize = constants[3];

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    /**
     * Gets all matching essence items from the inventory.
     * */
    private List<Item> getMatchingItems() {
        return Inventory.getAll(constants[2]);
    }

    @Inject
    public BreakEssenceBlocksTask(EssenceDialogHandler dialogHandler, SquireZeahRunecrafter runecrafter) {
        this.dialogHandler = dialogHandler;
        this.runecrafter = runecrafter;
    }

    /**
     * Executes the task to break essence blocks.
     * If the task is not running or is finished, it returns false.
     * Otherwise, it uses up to batchSize essence items from the inventory.
     */
    @Override
    public boolean run() {
        if (isNonZero(runecrafter.isRunning() ? constants[0] : constants[1])) return constants[0] != 0;

        if (isNonZero(isFinished() ? constants[1] : constants[0])) return constants[0] != 0;

        List<Item> matchingItems = getMatchingItems();
        if (isNonZero(matchingItems.isEmpty() ? constants[1] : constants[0])) return constants[0] != 0;

        useOnFirst(matchingItems);

        return constants[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 13446;
        constants[3] = 8;
        constants[4] = 1755;
    }

    /**
     * Uses up to batchSize of the given items on another inventory item.
     * @param essenceItems The list of essence items to use.
     */
    private void useOnFirst(List<Item> essenceItems) {
        for (int i = constants[0]; isLessThanLimit(i, Math.min(batchSize, essenceItems.size())); i++) {
            essenceItems.get(i).useOn(Inventory.getFirst(constants[4]));
        }
    }

    private static boolean isLessThanLimit(int index, int limit) {
        return index < limit;
    }
}
