package net.runelite.api.widgets;

// Stand-in of the game client API: an open interface widget and its text.
public class Widget {
    private final String text;

    public Widget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
