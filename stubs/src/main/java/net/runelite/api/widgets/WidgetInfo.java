package net.runelite.api.widgets;

// Stand-in of the game client API: the widgets the plugin looks up.
public enum WidgetInfo {
    DIALOG_SPRITE_TEXT
}
