package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

// Stand-in for the game's BlockState: one state of a block, such as a crop at one age.
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
