package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

// Stand-in for the game's Component: a line of chat or tooltip text.
public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** A style only colours the text on screen, which this stand-in does not draw. */
    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getString() {
        return text;
    }
}
