/*
 * Boots the mod the way the loader would, then drives each crop rule by posting game events on
 * NeoForge's static bus and reading back the result, the cancellation or the tooltip lines. All
 * tests share static state: the game bus with the handlers added in load(), the block and item
 * registries, the Minecraft instance and Screen's shift flag. The first test puts back what it
 * unregisters. Four biome holders, each with one c: tag, make up the world, and the helpers build
 * a one-biome Level or a tooltip registry from them.
 */
package net.fenvidor.wretchedcrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fenvidor.wretchedcrops.events.CropDescription;
import net.fenvidor.wretchedcrops.events.CropEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads the mod as the loader does, then posts the game's events on the buses it listens on. */
class WretchedCropsTest {
    /**
     * Plains and sunflower plains share c:is_plains, so a rule keyed on that tag covers both ids.
     */
    private static final Holder<Biome> PLAINS = biome("minecraft:plains", "c:is_plains");
    private static final Holder<Biome> SUNFLOWER_PLAINS = biome("minecraft:sunflower_plains", "c:is_plains");
    private static final Holder<Biome> DESERT = biome("minecraft:desert", "c:is_desert");
    private static final Holder<Biome> JUNGLE = biome("minecraft:jungle", "c:is_jungle");
    private static final ModContainer CONTAINER = new ModContainer("wretched_crops");
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();

    @BeforeAll
    static void load() {
        // The constructor stores itself as the static instance, and the client setup test expects
        // the name Steve from it.
        new Minecraft(new User("Steve"));
        new WretchedCrops();
        new ExampleModClient(CONTAINER);
        // Registering the class lets the FMLClientSetupEvent posted on MOD_BUS reach its static
        // listeners.
        MOD_BUS.register(ExampleModClient.class);
    }

    @Test
    void loadingRegistersCropRulesOnBothSidesAndTheTooltipOnTheClientOnly() {
        // Removing both handler classes leaves only what the next constructor adds, so the empty
        // tooltip below shows that WretchedCrops adds the grow rule but no tooltip.
        NeoForge.EVENT_BUS.unregister(CropEvents.class);
        NeoForge.EVENT_BUS.unregister(CropDescription.class);
        new WretchedCrops();
        assertEquals(CropGrowEvent.Pre.Result.DO_NOT_GROW, grow("minecraft:wheat", DESERT).getResult());
        assertEquals(List.of(), tooltip("minecraft:wheat_seeds", false));

        // Constructing the client class adds the tooltip handler back, which restores the state
        // load() left for the other tests.
        new ExampleModClient(new ModContainer("wretched_crops"));
        assertEquals("Grows in:", tooltip("minecraft:wheat_seeds", false).get(0));
    }

    @Test
    void clientSetupLogsTheGreetingAndThePlayerName() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The greeting is expected on standard error. Autoflush gets it into the buffer before the
        // checks, and the finally block puts the real stream back even if posting throws.
        System.setErr(new PrintStream(log, true));
        try {
            MOD_BUS.post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("HELLO FROM CLIENT SETUP"), log.toString());
        assertTrue(log.toString().contains("MINECRAFT NAME >> Steve"), log.toString());
    }

    @Test
    void configScreenFactoryMakesTheConfigurationScreenOfThisMod() {
        // The client constructor in load() must have registered the factory on CONTAINER;
        // orElseThrow fails the test otherwise.
        Screen screen = CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(CONTAINER, new Screen());
        assertSame(CONTAINER, ((ConfigurationScreen) screen).getMod());
    }

    @Test
    void listedCropGrowsOnAboutOneTickInTenInsideItsTagsAndNeverOutside() {
        // Each grow call builds a Level with a fresh unseeded RandomSource, so the count varies
        // between runs. At one tick in ten, 1000 ticks average 100 growths, and the 51 to 199
        // window leaves wide room for chance.
        int grew = 0;
        for (int i = 0; i < 1000; i++) {
            if (grow("minecraft:wheat", PLAINS).getResult() != CropGrowEvent.Pre.Result.DO_NOT_GROW) grew++;
            // Desert carries no wheat tag, so every one of the 1000 posts must come back
            // DO_NOT_GROW.
            assertEquals(CropGrowEvent.Pre.Result.DO_NOT_GROW, grow("minecraft:wheat", DESERT).getResult());
        }
        assertTrue(grew > 50 && grew < 200, "grew on " + grew + " of 1000 ticks");
    }

    @Test
    void bonemealIsRefusedOnListedCropOnlyOutsideItsTags() {
        // A cancelled event means refused: refused in desert, and not refused in sunflower plains,
        // which matches only through its c:is_plains tag.
        assertTrue(bonemeal("minecraft:wheat", DESERT));
        assertFalse(bonemeal("minecraft:wheat", SUNFLOWER_PLAINS));
    }

    @Test
    void unlistedBlockIsLeftAloneByBothRules() {
        // DEFAULT is the event's starting result, so seeing it means no handler changed anything
        // for an unlisted block.
        assertEquals(CropGrowEvent.Pre.Result.DEFAULT, grow("minecraft:oak_sapling", DESERT).getResult());
        assertFalse(bonemeal("minecraft:oak_sapling", DESERT));
    }

    @Test
    void collapsedTooltipListsTagNamesAndTheShiftHintForListedItemsOnly() {
        assertEquals(List.of("Grows in:", "Jungle", "Hold Shift to see more info"), tooltip("minecraft:cocoa_beans", false));
        assertEquals(List.of(), tooltip("minecraft:stick", false));
    }

    @Test
    void shiftTooltipFollowsEachTagNameWithItsBiomesWhenTheTagIsBound() {
        // Wheat grows in c:is_forest and c:is_plains; no biome here carries c:is_forest.
        String lines = String.join("|", tooltip("minecraft:wheat_seeds", true));
        // Either order of the two tag blocks is accepted. Forest gets no biome line because
        // RegistryLookup.get is empty when no holder carries the tag.
        assertTrue(Set.of("Grows in:|Plains|  Plains, Sunflower plains|Forest",
                "Grows in:|Forest|Plains|  Plains, Sunflower plains").contains(lines), lines);
    }

    private static Holder<Biome> biome(String id, String tag) {
        return new Holder<>(new ResourceKey<>(ResourceLocation.parse(id)),
                Set.of(TagKey.create(Registries.BIOME, ResourceLocation.parse(tag))));
    }

    /**
     * post returns the event it was given, so the result a handler set can be read back. The
     * position is fixed because the Level has one biome everywhere.
     */
    private static CropGrowEvent.Pre grow(String block, Holder<Biome> biome) {
        return NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(new Level(biome, RandomSource.create()), new BlockPos(0, 64, 0), state(block)));
    }

    private static boolean bonemeal(String block, Holder<Biome> biome) {
        return NeoForge.EVENT_BUS.post(new BonemealEvent(new Level(biome, RandomSource.create()), new BlockPos(0, 64, 0), state(block))).isCanceled();
    }

    /**
     * Each call registers a new Block under the given id, so the mod's rules find that id through
     * BuiltInRegistries.BLOCK.
     */
    private static BlockState state(String block) {
        return new BlockState(BuiltInRegistries.BLOCK.register(ResourceLocation.parse(block), new Block()));
    }

    private static List<String> tooltip(String item, boolean shift) {
        HolderLookup.Provider registries = new HolderLookup.Provider(Map.of(Registries.BIOME,
                new HolderLookup.RegistryLookup<>(List.of(PLAINS, SUNFLOWER_PLAINS, DESERT, JUNGLE))));
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.register(ResourceLocation.parse(item), new Item()));
        List<Component> lines = new ArrayList<>();
        // The shift flag is static and stays set after this call. Every tooltip call sets it
        // again, so the order of tests does not matter here.
        Screen.setShiftDown(shift);
        // The list starts empty, so the result holds only what handlers added.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines, () -> registries));
        return lines.stream().map(Component::getString).toList();
    }
}
