package net.runelite.api;

// Stand-in of the game client API: an inventory item; it keeps what the plugin asked of it.
public class Item {
    public static Item interacted;
    public static Item used;
    public static Item usedOn;

    private final int id;
    private final String name;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void interact(String action) {
        // Records only, where the client sends the action to the game.
        interacted = this;
    }

    public void useOn(Item target) {
        used = this;
        usedOn = target;
    }
}
