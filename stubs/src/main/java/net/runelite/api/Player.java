package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

// Stand-in of the game client API: the local player, where it stands and what it animates.
public class Player {
    private final WorldPoint worldLocation;
    private final int animation;

    public Player(WorldPoint worldLocation, int animation) {
        this.worldLocation = worldLocation;
        this.animation = animation;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public int getAnimation() {
        return animation;
    }
}
