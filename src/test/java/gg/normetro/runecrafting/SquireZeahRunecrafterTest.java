package gg.normetro.runecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.runecrafting.essence.EssenceDialogHandler;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import java.util.Collections;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test joins the plugin as the client does, on the stand-in game of stubs/.
class SquireZeahRunecrafterTest {
    private final SquireZeahRunecrafter plugin = new SquireZeahRunecrafter();
    private final EventBus eventBus = new EventBus();
    private final OverlayManager overlayManager = new OverlayManager();
    private EssenceDialogHandler state;

    @BeforeEach
    void startUp() {
        // The stubs keep the game in statics that outlive a test; each test starts from an empty
        // one.
        Inventory.items.clear();
        TileObjects.objects.clear();
        Widgets.open.clear();
        Prices.prices.clear();
        Movement.shouldWalk = false;
        stand(1750, 3878, -1);
        // A new injector each test, so no instance carries over from another test.
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(SquireZeahRunecrafter.class).toInstance(plugin);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        });
        state = injector.getInstance(EssenceDialogHandler.class);
        eventBus.register(plugin);
        plugin.startUp();
    }

    private void tick() {
        Item.interacted = null;
        TileObject.interacted = null;
        Movement.walked = null;
        eventBus.post(new GameTick());
    }

    private static void stand(int x, int y, int animation) {
        Players.local = new Player(new WorldPoint(x, y, 0), animation);
    }

    private static TileObject place(int id, int actualId, int x, int y, boolean reachable) {
        TileObject object = new TileObject(id, actualId, new WorldPoint(x, y, 0), reachable);
        TileObjects.objects.add(object);
        return object;
    }

    private static void fill(int id) {
        Inventory.items.addAll(Collections.nCopies(28, new Item(id, "")));
    }

    private String status() {
        return plugin.getManager().getCurrentTask();
    }

    @Test
    void startAndStop() {
        assertInstanceOf(RunecrafterInfoBox.class, overlayManager.getOverlays().get(0));
        // Until the first tick the count stays -1 and the plugin is not running.
        assertEquals(-1, state.getCount());
        assertFalse(plugin.isRunning());

        plugin.shutDown();
        assertTrue(overlayManager.getOverlays().isEmpty());
    }

    @Test
    void initialization() {
        tick();
        assertTrue(plugin.isRunning());
        assertEquals(0, state.getCount());
        assertEquals("Initialization", status());

        // With fragments it clicks them, then reads the dialog; a dialog without text fails.
        state.setCount(-1);
        plugin.setRunning(false);
        Inventory.items.add(new Item(7938, ""));
        tick();
        assertEquals(7938, Item.interacted.getId());
        assertEquals(-1, state.getCount());

        Widgets.open.put(WidgetInfo.DIALOG_SPRITE_TEXT, new Widget(null));
        tick();
        assertEquals(-5, state.getCount());
        assertFalse(plugin.isRunning());
        assertEquals("Initialization", status());
    }

    @Test
    void mining() {
        tick();
        TileObject runestone = place(8981, 8975, 1752, 3879, true);
        tick();
        assertSame(runestone, TileObject.interacted);
        assertEquals("Mining Essence Blocks", status());

        // While the player shows animation 7201 the task keeps the turn but clicks nothing.
        stand(1750, 3878, 7201);
        tick();
        assertNull(TileObject.interacted);
        assertEquals("Mining Essence Blocks", status());

        // An unreachable runestone and one past 10 tiles count as none near.
        TileObjects.objects.clear();
        // From (1730, 3878) the first runestone is 2 tiles off but unreachable, the second max(12,
        // 1) = 12 tiles off.
        stand(1730, 3878, -1);
        place(8981, 8975, 1732, 3879, false);
        place(8981, 8975, 1742, 3879, true);
        // 8 tiles off and reachable, so these rocks are clicked instead.
        TileObject rocks = place(34741, 34741, 1735, 3886, true);
        tick();
        assertSame(rocks, TileObject.interacted);

        TileObjects.objects.remove(rocks);
        tick();
        assertEquals(new WorldPoint(1761, 3875, 0), Movement.walked);

        stand(1800, 3800, -1);
        tick();
        assertEquals(new WorldPoint(1761, 3852, 0), Movement.walked);

        stand(1750, 3878, -1);
        TileObjects.objects.add(runestone);
        // A full inventory of 13445 hands the turn to Creating Dark Essence.
        fill(13445);
        tick();
        assertNull(TileObject.interacted);
        assertEquals("Creating Dark Essence", status());
    }

    @Test
    void veneration() {
        tick();
        fill(13445);
        stand(1730, 3882, -1);
        TileObject altar = place(27979, 27979, 1728, 3883, true);
        // The altar is 2 tiles off, so it is clicked.
        tick();
        assertSame(altar, TileObject.interacted);
        assertEquals("Creating Dark Essence", status());

        TileObjects.objects.clear();
        // At 6 tiles the altar is not clicked, and without shouldWalk nothing walks either.
        place(27979, 27979, 1724, 3883, true);
        tick();
        assertNull(TileObject.interacted);
        assertNull(Movement.walked);

        Movement.shouldWalk = true;
        tick();
        assertEquals(new WorldPoint(1718, 3882, 0), Movement.walked);
    }

    @Test
    void inventoryTracking() {
        Prices.prices.put(565, 400);
        // Removing 7938 takes the count from -1 to 0; removing 13446 then gives 4.
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 7938, 1));
        assertEquals(0, state.getCount());
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 13446, 1));
        assertEquals(4, state.getCount());
        // 20 runes at 400 each: total value 20 × 400 = 8000.
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 565, 20));
        assertEquals(20, plugin.getRuneCount());
        assertEquals(8000, plugin.getTotalValue());

        // None of these three events changes the count, the runes or the value.
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 13446, 1));
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 565, 5));
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 1755, 1));
        assertEquals(4, state.getCount());
        assertEquals(20, plugin.getRuneCount());
        assertEquals(8000, plugin.getTotalValue());
    }

    @Test
    void taskLoop() {
        // Initialization and the blood essence both would act: the earlier one does.
        Inventory.items.add(new Item(26390, ""));
        tick();
        assertEquals("Initialization", status());
        assertNull(Item.interacted);

        // With Initialization past, the blood essence item gets the turn.
        tick();
        assertEquals("Activating Blood Essence", status());
        assertEquals(26390, Item.interacted.getId());

        Inventory.items.clear();
        plugin.setRunning(false);
        // No task acts on this tick, so the name reads empty.
        tick();
        assertEquals("", status());
    }
}
