package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

// Stand-in for NeoForge's BonemealEvent: posted when bonemeal is used on a block; cancelling it
// refuses the bonemeal.
public class BonemealEvent extends BlockEvent implements ICancellableEvent {
    public BonemealEvent(Level level, BlockPos pos, BlockState state) {
        super(level, pos, state);
    }
}
