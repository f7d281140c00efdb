package gg.normetro.runecrafting;

import app.runecrafting.essence.EssenceDialogHandler;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

// Plays the client's part for the plugin on the stand-in game of stubs/: starts it, ticks it,
// tells it of inventory changes, renders its overlay and stops it.
public class ClientExample {
    /**
     * The stubs keep the game in static fields, so this runs once per JVM and alone.
     */
    public static void main(String[] args) {
        // By the dense runestones, with room in the inventory and a reachable runestone nearby.
        Players.local = new Player(new WorldPoint(1750, 3878, 0), -1);
        // Reachable and 2 tiles off: max(1752 - 1750, 3879 - 3878) = 2.
        TileObjects.objects.add(new TileObject(8981, 8975, new WorldPoint(1752, 3879, 0), true));

        SquireZeahRunecrafter plugin = new SquireZeahRunecrafter();
        EventBus eventBus = new EventBus();
        OverlayManager overlayManager = new OverlayManager();
        // As a bound instance, the plugin has its fields filled by Guice and is what injecting
        // classes receive.
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(SquireZeahRunecrafter.class).toInstance(plugin);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        });
        // Must come before the first tick, or the GameTick posts reach no one.
        eventBus.register(plugin);
        plugin.startUp();
        System.out.println("started: " + overlayManager.getOverlays().size() + " overlay(s)");

        tick(eventBus, plugin);
        tick(eventBus, plugin);

        // A full inventory of dense essence blocks, by the dark altar.
        Inventory.items.addAll(Collections.nCopies(28, new Item(13445, "Dense essence block")));
        // The stub Player cannot move, so a new one takes its place; the altar lies 2 tiles off.
        Players.local = new Player(new WorldPoint(1718, 3882, 0), -1);
        TileObjects.objects.add(new TileObject(27979, 27979, new WorldPoint(1716, 3883, 0), true));
        tick(eventBus, plugin);

        EssenceDialogHandler state = injector.getInstance(EssenceDialogHandler.class);
        Prices.prices.put(565, 400);
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 13446, 1));
        // 20 runes at 400 each give a total value of 8000.
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 565, 20));
        System.out.println("essence count " + state.getCount() + ", runes " + plugin.getRuneCount()
                + ", total value " + plugin.getTotalValue());

        Graphics2D graphics = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
        for (OverlayPanel overlay : overlayManager.getOverlays()) {
            // Caught so shutDown still runs after a failed render.
            try {
                System.out.println("rendered " + overlay.getClass().getSimpleName() + ": " + overlay.render(graphics));
            } catch (RuntimeException e) {
                System.out.println("render of " + overlay.getClass().getSimpleName() + " failed: " + e);
            }
        }

        plugin.shutDown();
        System.out.println("stopped: " + overlayManager.getOverlays().size() + " overlay(s)");
    }

    private static int ticks;

    private static void tick(EventBus eventBus, SquireZeahRunecrafter plugin) {
        // The stubs keep the last action in static fields; clearing them first leaves only this
        // tick's actions to print.
        Item.interacted = null;
        TileObject.interacted = null;
        Movement.walked = null;
        eventBus.post(new GameTick());
        System.out.println("tick " + ++ticks + ": task \"" + plugin.getManager().getCurrentTask() + "\", running "
                + plugin.isRunning() + (Item.interacted != null ? ", acted on item " + Item.interacted.getId() : "")
                + (TileObject.interacted != null ? ", acted on object " + TileObject.interacted.getId() : "")
                + (Movement.walked != null ? ", walked to " + Movement.walked : ""));
    }
}
