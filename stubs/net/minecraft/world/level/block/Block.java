package net.minecraft.world.level.block;

// Stand-in for the game's Block: a block type, known by the id it is registered under.
public class Block {
}
