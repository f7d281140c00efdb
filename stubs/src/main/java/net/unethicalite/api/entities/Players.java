package net.unethicalite.api.entities;

import net.runelite.api.Player;

// Stand-in of the game client API: the local player.
public class Players {
    public static Player local;

    public static Player getLocal() {
        return local;
    }
}
