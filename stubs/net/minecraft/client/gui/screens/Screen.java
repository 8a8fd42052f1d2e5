package net.minecraft.client.gui.screens;

// Stand-in for the game's Screen: a menu; the host says whether Shift is held.
public class Screen {
    private static boolean shiftDown;

    public static boolean hasShiftDown() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
