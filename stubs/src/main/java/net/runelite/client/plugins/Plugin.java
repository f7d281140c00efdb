package net.runelite.client.plugins;

// Stand-in of the game client API: a plugin that the client starts and stops.
public abstract class Plugin {
    public void startUp() {
    }

    public void shutDown() {
    }
}
