package net.runelite.client.ui;

import java.awt.Color;

// Stand-in of the game client API: the client's colours.
public class ColorScheme {
    public static final Color BRAND_ORANGE = Color.ORANGE;
}
