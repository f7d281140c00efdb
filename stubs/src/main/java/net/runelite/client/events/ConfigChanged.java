package net.runelite.client.events;

// Stand-in of the game client API: posted when a setting changes.
public class ConfigChanged {
}
