package net.minecraft.world.level.biome;

// Stand-in for the game's Biome: what a biome is made of is left to the game, so it holds nothing.
public class Biome {
}
