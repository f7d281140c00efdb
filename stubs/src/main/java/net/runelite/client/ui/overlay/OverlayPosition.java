package net.runelite.client.ui.overlay;

// Stand-in of the game client API: where an overlay sits on the game view.
public enum OverlayPosition {
    BOTTOM_LEFT
}
