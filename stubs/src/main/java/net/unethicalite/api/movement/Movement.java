package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;

// Stand-in of the game client API: walking; it keeps the last point the plugin walked to.
public class Movement {
    public static boolean shouldWalk;
    public static WorldPoint walked;

    public static boolean shouldWalk() {
        return shouldWalk;
    }

    public static void walkTo(WorldPoint point) {
        walked = point;
    }
}
