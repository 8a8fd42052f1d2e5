/*
 * Adds biome hints to the tooltips of a fixed set of plant items, mostly seeds. A static table,
 * filled once when the class initializes and only read afterwards, maps item registry ids to sets
 * of biome tags. The tooltip handler looks up the hovered item's id in that table and adds one
 * readable line per tag. While Shift is held, it also resolves each tag through the event's
 * registry context and lists the biomes the tag contains. The handler is static, so registering
 * the class object on the event bus is enough to subscribe it.
 */
package net.fenvidor.wretchedcrops.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Holds no instance state; all behaviour lives in the static table and the static handler.
 */
public class CropDescription {

    /**
     * Keys are item ids, so several entries name the plant item itself rather than a seed item.
     * Values are built with Set.of, which throws at class initialization if one set lists the same
     * tag twice. Set.of also has no defined iteration order, so the order of the tooltip lines per
     * item can differ between runs.
     */
    private static final Map<ResourceLocation, Set<TagKey<Biome>>> CROP_BIOMES = new HashMap<>();

    static {
        //range of seeds, included hardcoded
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:wheat_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains"))
        ));

        // A second put with a key that is already present would silently replace the earlier set;
        // each key here appears once.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:pumpkin_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("minecraft:melon_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("minecraft:beetroot_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_snowy_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_mountain"))
        ));

        // ResourceLocation.parse only checks the id's syntax, so entries for namespaces from other
        // mods load even when those mods are absent; they simply never match a hovered item.
        CROP_BIOMES.put(ResourceLocation.parse("farmersdelight:cabbage_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("farmersdelight:tomato_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna"))
        ));

        // The id is compared exactly with the item's registered id, so the namespace must match
        // the mod that actually registers the item.
        CROP_BIOMES.put(ResourceLocation.parse("create_bic_bit:sunflower_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna"))
        ));

        // Single-tag entries still produce the "Grows in:" header plus one line, and one expanded
        // line when Shift is held.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:sweet_berries"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:blueberries"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))
        ));

        // The "c:" tags are only names at this point; whether a tag contains any biomes is decided
        // by the loaded data when the tooltip expands it.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:bamboo"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("minecraft:sugar_cane"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river"))
        ));

        // This entry and the other three glowcane entries list the same eight tags; a change meant
        // for all four must be made in each.
        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:blue_glowcane_shoot"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_cave"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:yellow_glowcane_shoot"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_cave"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:green_glowcane_shoot"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_cave"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:red_glowcane_shoot"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_cave"))
        ));

        // Badlands appears only in this entry.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:cactus"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_badlands"))
        ));

        // Carrot, potato and beetroot seeds share one tag list; editing one does not change the
        // others.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:carrot"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_snowy_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_mountain"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("minecraft:potato"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_snowy_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_mountain"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("neapolitan:strawberry_pips"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("farmersdelight:rice"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_river")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        // The nether and desert tags are both shown, and each one is expanded independently under
        // Shift.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:nether_wart"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_nether")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("minecraft:cocoa_beans"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_jungle"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("minecraft:torchflower_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));

        // Cave, ocean and forest biomes are all listed, so this item produces three name lines.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:glow_berries"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_cave")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_ocean")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("biomeswevegone:pale_pumpkin_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_forest")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_plains")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_savanna")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_swamp"))
        ));

        // These three entries are keyed by seed items from another mod and match only if that mod
        // registers items with exactly these ids.
        CROP_BIOMES.put(ResourceLocation.parse("legendarysurvivaloverhaul:water_plant_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("legendarysurvivaloverhaul:sun_fern_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_desert"))
        ));

        CROP_BIOMES.put(ResourceLocation.parse("legendarysurvivaloverhaul:ice_fern_seeds"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))
        ));

        // The end tag is listed first here, but the display order still follows the set's
        // iteration order.
        CROP_BIOMES.put(ResourceLocation.parse("minecraft:chorus_flower"), Set.of(
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_end")),
                TagKey.create(Registries.BIOME, ResourceLocation.parse("c:is_taiga"))
        ));
    }

    /**
     * Runs for every tooltip shown on the client and returns at once for items not in the table.
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // The hovered stack's item is turned into its registry id, which is the key type of the
        // table.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());

        Set<TagKey<Biome>> allowedBiomes = CROP_BIOMES.get(itemId);
        // A missing key means the item has no entry, so the tooltip is left untouched.
        if (allowedBiomes == null) return;

        // The header goes in before any tag lines so the biome names appear under it.
        event.getToolTip().add(Component.literal("Grows in:").withStyle(ChatFormatting.GRAY));

        // The Shift state is read once, so the expansions and the closing hint agree for the whole
        // tooltip.
        boolean shift = Screen.hasShiftDown();

        // Each tag yields one name line and, with Shift held, one indented line of biome names
        // right after it.
        for (TagKey<Biome> tag : allowedBiomes) {
            // Format: "is_taiga" -> "Taiga"
            String tagName = tag.location().getPath().replace("is_", "").replace("_", " ");
            // charAt(0) needs at least one character left after stripping, which every path in the
            // table provides. "snowy plains" becomes "Snowy plains".
            tagName = Character.toUpperCase(tagName.charAt(0)) + tagName.substring(1);
            event.getToolTip().add(Component.literal(tagName).withStyle(ChatFormatting.GRAY));

            // With Shift held, each tag is resolved into its member biomes so the player sees
            // concrete names instead of only the category.
            if (shift) {
                // lookupOrThrow throws instead of returning empty when the context has no biome
                // registry. The lookup is repeated for every tag of the item.
                HolderLookup.RegistryLookup<Biome> biomeRegistry = event.getContext()
                        .registries().lookupOrThrow(Registries.BIOME);

                // An empty result means no tag with this id is defined in the loaded data. The
                // name line above is kept, but its expansion line is skipped.
                Optional<HolderSet.Named<Biome>> biomes = biomeRegistry.get(tag);
                if (biomes.isEmpty()) continue;

                StringBuilder biomeNames = new StringBuilder();
                // Iterates the biome holders that the named tag currently contains, in the order
                // the holder set provides.
                for (Holder<Biome> holder : biomes.get()) {
                    // Get ResourceLocation from the holder
                    ResourceLocation biomeId = holder.unwrapKey()
                            .map(key -> key.location())
                            .orElse(null);

                    // A holder with no registry key has no id to display, so it is left out of the
                    // list.
                    if (biomeId == null) continue;

                    // Only the path is used, so "minecraft:dark_forest" becomes "dark forest".
                    // Biomes from different namespaces that share a path show the same name twice.
                    String name = biomeId.getPath().replace("_", " ");
                    // This gives, for example, "Dark forest". It relies on registry paths never
                    // being empty.
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);

                    // The separator is added only once a name is already present, so the list has
                    // no leading or trailing comma.
                    if (!biomeNames.isEmpty()) biomeNames.append(", ");
                    biomeNames.append(name);
                }

                // The two spaces indent the list under its tag name. If every holder was skipped,
                // the line holds only those spaces.
                event.getToolTip().add(Component.literal("  " + biomeNames).withStyle(ChatFormatting.DARK_GRAY));
            }
        }

        // The hint appears only while Shift is up, so it disappears once the expanded lists are
        // showing.
        if (!shift) {
            event.getToolTip().add(Component.literal("Hold Shift to see more info").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
