package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

// Stand-in for the game's Level: a world made of a single biome, with its random source.
public class Level {
    private final Holder<Biome> biome;
    private final RandomSource random;

    public Level(Holder<Biome> biome, RandomSource random) {
        this.biome = biome;
        this.random = random;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public RandomSource getRandom() {
        return random;
    }
}
