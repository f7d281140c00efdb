package net.runelite.api.events;

// Stand-in of the game client API: posted once each game tick.
public class GameTick {
}
