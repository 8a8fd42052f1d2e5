package net.fenvidor.wretchedcrops;

import net.fenvidor.wretchedcrops.events.CropEvents;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// The mod's common entry: the loader constructs it on both sides.
@Mod("wretched_crops")
public class WretchedCrops {
    public static final Logger LOGGER = LoggerFactory.getLogger(WretchedCrops.class);

    public WretchedCrops() {
        // The crop rules hold on both sides, so their handlers go on the game event bus here.
        NeoForge.EVENT_BUS.register(CropEvents.class);
    }
}
