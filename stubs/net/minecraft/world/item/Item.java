package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;

// Stand-in for the game's Item: an item type, known by the id it is registered under.
public class Item {
    /** What a tooltip is built in: the registries of the world the player is in. */
    public interface TooltipContext {
        HolderLookup.Provider registries();
    }
}
