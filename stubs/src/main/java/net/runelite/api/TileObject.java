package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in of the game client API: a game object on a tile; it keeps the last one the plugin acted on.
public class TileObject {
    public static TileObject interacted;

    private final int id;
    private final int actualId;
    private final WorldPoint worldLocation;
    private final boolean reachable;

    public TileObject(int id, int actualId, WorldPoint worldLocation, boolean reachable) {
        this.id = id;
        this.actualId = actualId;
        this.worldLocation = worldLocation;
        this.reachable = reachable;
    }

    public int getId() {
        return id;
    }

    public int getActualId() {
        return actualId;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public boolean isReachable() {
        return reachable;
    }

    public int distanceTo(WorldPoint point) {
        return worldLocation.distanceTo(point);
    }

    public void interact(String action) {
        // Records only, where the client sends the action to the game.
        interacted = this;
    }
}
