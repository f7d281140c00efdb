package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

// Stand-in of the game client API: a panel of lines; it holds what the overlay sets and takes its preferred size.
public class PanelComponent {
    private final List<Object> children = new ArrayList<>();
    private Rectangle border;
    private Dimension preferredSize;

    public List<Object> getChildren() {
        return children;
    }

    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    public Dimension render(Graphics2D graphics) {
        // Draws nothing; RuneLite's panel draws its children and sizes itself from them.
        return preferredSize;
    }
}
