package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

// Stand-in of the game client API: whether the player can reach an object to act on it.
public class Reachable {
    public static boolean isInteractable(TileObject object) {
        return object.isReachable();
    }
}
