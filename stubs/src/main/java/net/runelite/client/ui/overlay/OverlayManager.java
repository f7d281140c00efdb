package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

// Stand-in of the game client API: holds the overlays that the client renders each frame.
public class OverlayManager {
    private final List<OverlayPanel> overlays = new ArrayList<>();

    public void add(OverlayPanel overlay) {
        overlays.add(overlay);
    }

    public void remove(OverlayPanel overlay) {
        overlays.remove(overlay);
    }

    public List<OverlayPanel> getOverlays() {
        return overlays;
    }
}
