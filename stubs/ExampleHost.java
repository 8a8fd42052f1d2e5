// Stand-in for the NeoForge loader and the game client, kept out of the mod's jar: sets up a small
// stand-in game, loads the mod as the loader does, then posts one game event and prints what came back.

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fenvidor.wretchedcrops.ExampleModClient;
import net.fenvidor.wretchedcrops.WretchedCrops;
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

public class ExampleHost {
    /** Vanilla biomes, each followed by the c: tags that it carries in the game. */
    private static final String[] BIOMES = {
        "minecraft:plains c:is_plains", "minecraft:sunflower_plains c:is_plains",
        "minecraft:forest c:is_forest", "minecraft:birch_forest c:is_forest",
        "minecraft:savanna c:is_savanna", "minecraft:taiga c:is_taiga",
        "minecraft:snowy_taiga c:is_taiga c:is_snowy", "minecraft:swamp c:is_swamp",
        "minecraft:jungle c:is_jungle", "minecraft:bamboo_jungle c:is_jungle",
        "minecraft:desert c:is_desert", "minecraft:snowy_plains c:is_snowy_plains c:is_snowy",
        "minecraft:stony_peaks c:is_mountain", "minecraft:river c:is_river",
        "minecraft:lush_caves c:is_cave", "minecraft:badlands c:is_badlands",
        "minecraft:ocean c:is_ocean", "minecraft:nether_wastes c:is_nether",
        "minecraft:the_end c:is_end", "minecraft:mushroom_fields c:is_mushroom",
    };

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("usage: PLAYER (grow BLOCK BIOME TICKS | bonemeal BLOCK BIOME | tooltip ITEM [shift] | config)");
            return;
        }
        new Minecraft(new User(args[0]));
        Map<ResourceLocation, Holder<Biome>> biomes = new LinkedHashMap<>();
        for (String line : BIOMES) {
            String[] ids = line.split(" ");
            ResourceLocation id = ResourceLocation.parse(ids[0]);
            Set<TagKey<Biome>> tags = Arrays.stream(ids).skip(1)
                    .map(tag -> TagKey.create(Registries.BIOME, ResourceLocation.parse(tag))).collect(Collectors.toSet());
            biomes.put(id, new Holder<>(new ResourceKey<>(id), tags));
        }

        // Load the mod as the loader does.
        ModContainer container = new ModContainer("wretched_crops");
        IEventBus modBus = BusBuilder.builder().build();
        new WretchedCrops();
        new ExampleModClient(container);
        // The loader registers subscriber classes on the mod bus by itself. Here it is done by
        // hand.
        modBus.register(ExampleModClient.class);
        modBus.post(new FMLClientSetupEvent());

        switch (args[1]) {
            case "grow", "bonemeal" -> {
                Block block = BuiltInRegistries.BLOCK.register(ResourceLocation.parse(args[2]), new Block());
                Level level = new Level(biomes.get(ResourceLocation.parse(args[3])), RandomSource.create());
                BlockPos pos = new BlockPos(0, 64, 0);
                BlockState state = new BlockState(block);
                if (args[1].equals("bonemeal")) {
                    boolean refused = NeoForge.EVENT_BUS.post(new BonemealEvent(level, pos, state)).isCanceled();
                    System.out.println(refused ? "bonemeal refused" : "bonemeal applied");
                    return;
                }
                int ticks = Integer.parseInt(args[4]);
                int grew = 0;
                for (int i = 0; i < ticks; i++) {
                    CropGrowEvent.Pre event = NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(level, pos, state));
                    if (event.getResult() != CropGrowEvent.Pre.Result.DO_NOT_GROW) grew++;
                }
                System.out.println("grew on " + grew + " of " + ticks + " ticks");
            }
            case "tooltip" -> {
                Item item = BuiltInRegistries.ITEM.register(ResourceLocation.parse(args[2]), new Item());
                HolderLookup.Provider registries = new HolderLookup.Provider(
                        Map.of(Registries.BIOME, new HolderLookup.RegistryLookup<>(List.copyOf(biomes.values()))));
                Screen.setShiftDown(args.length > 3 && args[3].equals("shift"));
                // The game's tooltip opens with the item's name; this host prints the id in that
                // place.
                List<Component> lines = new ArrayList<>(List.of(Component.literal(args[2])));
                NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), lines, () -> registries));
                lines.forEach(line -> System.out.println(line.getString()));
            }
            case "config" -> {
                // The Mods list asks the container for its config screen factory when Config is clicked.
                IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
                Screen screen = factory.createScreen(container, new Screen());
                System.out.println(screen.getClass().getSimpleName() + " opened for "
                        + ((ConfigurationScreen) screen).getMod().getModId());
            }
            default -> System.out.println("unknown command: " + args[1]);
        }
    }
}
