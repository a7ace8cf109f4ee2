// Stand-in for Minecraft's TntBlock: the TNT block.
package net.minecraft.world.level.block;

public class TntBlock extends Block {
    /**
     * No priming or exploding here, unlike Minecraft's TntBlock.
     */
    public TntBlock(Properties properties) {
        super(properties);
    }
}
