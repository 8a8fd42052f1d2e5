/*
 * Limits where listed crops and plants can grow, using the block's registry id and the common "c:"
 * biome tags of the biome it stands in. A static initializer fills one lookup table from block id
 * to allowed biome tags, and both event handlers only read it afterwards. On each growth tick, an
 * unlisted block is left alone. A listed block outside every allowed tag is stopped, and one
 * inside an allowed tag is let through on roughly one tick in ten. Bonemeal on a listed block is
 * cancelled outside its allowed biomes but is not throttled inside them.
 */
package net.fenvidor.wretchedcrops.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

/**
 * Holds no instance state, and both handlers are static, so the class object itself is what gets
 * registered on the event bus; the handlers run only after that registration.
 */
public class CropEvents {
    /**
     * Keys must be block ids, not item ids, which is why stems, bushes and crop blocks such as
     * pumpkin_stem, cave_vines and beetroots appear instead of seeds or fruit. Ids from mods that
     * are not loaded do no harm: no block ever reports that id, so the entry is never hit. A
     * second put with the same key silently replaces the first set. Repeating a tag inside one
     * Set.of throws IllegalArgumentException and fails class initialisation.
     */
    private static final Map<ResourceLocation, Set<TagKey<Biome>>> CROP_BIOMES = new HashMap<>();

    static {
        // Vanilla
                // Wheat [Forest, plains]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:wheat"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains"))
        ));
                // Pumpkin [Forest, plains, savanna, taiga, swamp]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:pumpkin_stem"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));
                // Melon [Jungle, plains, savanna, desert, swamp]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:melon_stem"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))

        ));
                // Beetroot [Taiga, mountains, plains, forest, snowy plains]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:beetroots"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_snowy_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_mountain"))
        ));

        // Farmer's Delight
                // Cabbage [Taiga, Swamp, Plains, Forest]
        CROP_BIOMES.put(ResourceLocation.parse("farmersdelight:cabbages"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));
                // Tomatoes [Jungle, Desert, Swamp, Forest, Plains, Savanna]
        CROP_BIOMES.put(ResourceLocation.parse("farmersdelight:budding_tomatoes"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna"))
        ));

        // Create
                // Sunflower [Plains, Savanna]
        CROP_BIOMES.put(ResourceLocation.parse("create_bic_bit:sunflower_seeds"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna"))
        ));

                // Sweet berries [Taiga]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:sweet_berry_bush"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))

        ));
                // Blueberry Bush [Taiga]
        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:blueberry_bush"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))

        ));

                        // Bamboo [Jungle, Swamp]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:bamboo"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));
        // Sugar Cane [Taiga, Plains, Jungle, Swamp, Desert, Savanna, River]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:sugar_cane"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river"))

        ));
                // Glowcane [same biomes as sugar cane, plus caves]
        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:glowcane"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_cave"))

        ));

        // Cactus [Desert, Badlands, Savanna]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:cactus"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_badlands"))

        ));

        // Carrots and potatoes [Forest, Plains, Taiga, Snowy plains, Mountains]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:carrots"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_snowy_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_mountain"))
        ));
        
        // Carries the same five tags as carrots but is its own Set, so changing one crop's biomes
        // does not change the other.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:potatoes"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_snowy_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_mountain"))
        ));

        // Neapolitan (Strawberry aspect)
        CROP_BIOMES.put(ResourceLocation.parse("neapolitan:strawberry_bush"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        // Farmer's Delight (rice) [Plains, River, Jungle, Swamp]
        CROP_BIOMES.put(ResourceLocation.parse("farmersdelight:rice"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        // Nether wart [Nether, Desert]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:nether_wart"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_nether")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));

        // Cocoa [Jungle]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:cocoa"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle"))

        ));

        // Torchflower [Desert]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:torchflower_crop"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));

        // Glow berry [Caves, Ocean, Forest]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:cave_vines"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_cave")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_ocean")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest"))

        ));

        // Pale pumpkin seeds [Plains, Forest, Savanna, Taiga, Swamp]
        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:pale_pumpkin_stem"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        // Legendary Survival Overhaul

        // Water Plants [Desert]
        CROP_BIOMES.put(ResourceLocation.parse("legendarysurvivaloverhaul:water_plant_crop"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));
        // Sun Fern [Desert]
        CROP_BIOMES.put(ResourceLocation.parse("legendarysurvivaloverhaul:sun_fern_crop"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));
        // Ice Fern [Taiga]
        CROP_BIOMES.put(ResourceLocation.parse("legendarysurvivaloverhaul:ice_fern_crop"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))
        ));

        // Chorus flower [End, Taiga]
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:chorus_flower"), Set.of(
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_end")),
            TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))

        ));

    }

    /**
     * Runs before a crop's random growth tick; the handler can only hold growth back by setting
     * DO_NOT_GROW and never forces growth.
     */
    @SubscribeEvent
    public static void onCropGrow(CropGrowEvent.Pre event) {
        // Looks up the biome at the position of the block that is ticking, so for stacked plants
        // such as sugar cane, cactus or bamboo it is that block's own column position that counts.
        Holder<Biome> biome = event.getLevel().getBiome(event.getPos());
        
        // Converts the block into its namespaced id, for example "minecraft:wheat", so it can
        // match the map keys. orElseThrow throws NoSuchElementException if the block has no
        // registry key, and this lookup runs for every block that fires the event, listed or not.
        ResourceLocation cropId = BuiltInRegistries.BLOCK.getResourceKey(event.getState().getBlock()).orElseThrow().location();
        
        // A null result means the block is not listed. In that case the whole check is skipped and
        // the event result stays unchanged, so the growth behaviour is untouched.
        Set<TagKey<Biome>> allowedBiomes = CROP_BIOMES.get(cropId);
        // The check never gives unlisted blocks a biome restriction, so adding a crop here
        // requires a map entry.
        if (allowedBiomes != null) {
            // A single matching tag is enough. For example, wheat in a biome tagged only
            // c:is_forest passes even though it is not plains. An empty set would match nothing
            // and block the crop everywhere.
            boolean allowed = allowedBiomes.stream().anyMatch(biome::is);
            
            // If not in biome, do not grow
            if (!allowed) {
                // Blocks this tick in an unsuitable biome; the crop keeps its current age, and
                // every later tick there is blocked the same way.
                event.setResult(CropGrowEvent.Pre.Result.DO_NOT_GROW);
                // Returning here skips the random roll below. The roll would leave the result at
                // DO_NOT_GROW anyway, so the return only saves a random draw.
                return;
            }
            
            // In a matching biome, only let the growth tick through 10% of the time
            if (event.getLevel().getRandom().nextFloat() >= 0.1f) {
                // nextFloat returns a value in [0, 1), so this is true about 90% of the time. A
                // roll of 0.05 lets the tick through, and 0.42 blocks it. A tick that passes keeps
                // its default result, so the crop's own growth chance still applies on top. In an
                // allowed biome, listed crops therefore grow at about a tenth of their usual rate.
                event.setResult(CropGrowEvent.Pre.Result.DO_NOT_GROW);
            }
        }
    }

    /**
     * Fires when bonemeal is used on any block, not only crops, so the map lookup below also
     * decides which blocks this handler touches.
     */
    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        // Uses the targeted block's position, matching the growth handler, so both handlers judge
        // the same block by the same biome.
        Holder<Biome> biome = event.getLevel().getBiome(event.getPos());
        // Same id lookup as in the growth handler; a block without a registry key throws here
        // before the map is consulted.
        ResourceLocation cropId = BuiltInRegistries.BLOCK.getResourceKey(event.getState().getBlock()).orElseThrow().location();
        
        // Listed blocks share one table with the growth handler, so editing an entry changes both
        // natural growth and bonemeal for that block.
        Set<TagKey<Biome>> allowedBiomes = CROP_BIOMES.get(cropId);

        // Only check for bonemeal if its a tagged crop
        if (allowedBiomes != null) {
            // Unlike the growth handler, there is no 10% roll here. Inside an allowed biome,
            // bonemeal works at its normal strength.
            boolean allowed = allowedBiomes.stream().anyMatch(biome::is);
            // Only the biome test can cancel bonemeal; an unlisted block or a listed one in an
            // allowed biome leaves the event untouched.
            if (!allowed) {
                // Cancelling the event stops the bonemeal from growing the block in an unsuitable
                // biome, matching the growth ticks there that never advance the crop.
                event.setCanceled(true);
            }
        }
    }
}
