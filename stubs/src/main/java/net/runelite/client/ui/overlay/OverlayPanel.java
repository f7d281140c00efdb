package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

// Stand-in of the game client API: an overlay made of one panel, filled anew each frame.
public abstract class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;

    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }

    public void setPosition(OverlayPosition position) {
        this.position = position;
    }
}
