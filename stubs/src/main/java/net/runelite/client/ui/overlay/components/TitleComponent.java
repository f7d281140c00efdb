package net.runelite.client.ui.overlay.components;

import java.awt.Color;

// Stand-in of the game client API: a panel's title in one colour.
public class TitleComponent {
    private final String text;
    private final Color color;

    private TitleComponent(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String text;
        private Color color;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder color(Color color) {
            this.color = color;
            return this;
        }

        public TitleComponent build() {
            return new TitleComponent(text, color);
        }
    }
}
