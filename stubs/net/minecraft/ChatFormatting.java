package net.minecraft;

// Stand-in for the game's ChatFormatting: the text colours that the mod uses.
public enum ChatFormatting {
    /**
     * Only two colours; the game's enum has many more.
     */
    GRAY,
    DARK_GRAY
}
