package net.fenvidor.wretchedcrops;

import net.fenvidor.wretchedcrops.events.CropDescription;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "wretched_crops", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "wretched_crops", value = Dist.CLIENT)
public class ExampleModClient {
    /**
     * NeoForge passes this mod's container in, and the config screen factory is attached to it
     * here, during construction.
     */
    public ExampleModClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // The seed tooltips are client-only, so they are registered here and not in WretchedCrops.
        NeoForge.EVENT_BUS.register(CropDescription.class);
    }

    /**
     * This must stay static, because the class-level EventBusSubscriber registers only static
     * methods annotated with SubscribeEvent.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        WretchedCrops.LOGGER.info("HELLO FROM CLIENT SETUP");
        // getUser() reads the client session, which is reachable here only because dist =
        // Dist.CLIENT keeps this class off dedicated servers.
        WretchedCrops.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
