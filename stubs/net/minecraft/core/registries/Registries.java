package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

// Stand-in for the game's Registries: the keys of the registries.
public class Registries {
    public static final ResourceKey<Registry<Biome>> BIOME = new ResourceKey<>(ResourceLocation.parse("minecraft:worldgen/biome"));
}
