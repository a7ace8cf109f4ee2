/*
 * Checks the mod's machine blocks and creative tab. Each machine is placed with a setblock
 * command, and a valid block entity must appear on both the server and the client. After two ticks
 * the meteorite core's animation controller must be running its pulsing animation on the client.
 * Last, the main creative tab is built and its contents are counted.
 */
package com.pelvitix.gifted.common.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.core.registry.CreativeTabRegistry;
import com.pelvitix.gifted.core.registry.ItemRegistry;

import java.util.List;

import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/**
 * Job 16: the machine blocks place with their block entities on both sides, the meteorite core
 * pulses on the client, and the creative tab lists the mod's items.
 */
class MachineBlocksTest {

    @Test
    void machinesPlaceWithTheirBlockEntitiesAndTheCorePulses() {
        Game.freshPlayer();
        List<String> machines = List.of("dna_extractor", "dna_splicer", "bio_tank", "table", "weapon_crafter", "terminal", "meteorite_core");
        for (int i = 0; i < machines.size(); i++) {
            // The machines sit 2 blocks apart along x from x 3, so the seventh, the meteorite
            // core, lands at x 15.
            BlockPos pos = new BlockPos(3 + 2 * i, 64, -30);
            Game.run("setblock " + pos.getX() + " 64 -30 gifted:" + machines.get(i));
            for (Level level : List.<Level>of(Game.host().serverLevel(), Game.host().clientLevel())) {
                BlockEntity entity = level.getBlockEntity(pos);
                // Besides being non-null, the block entity's type must accept the placed block
                // state, which catches a block paired with the wrong block entity type.
                assertTrue(entity != null && entity.getType().isValid(level.getBlockState(pos)), machines.get(i));
            }
        }
        // Two ticks let the client renderer start the core's animation.
        Game.run("tick 2");
        BlockEntity core = Game.host().clientLevel().getBlockEntity(new BlockPos(15, 64, -30));
        AzBlockEntityRenderer<?> renderer = (AzBlockEntityRenderer<?>) Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(core);
        assertEquals("pulsing", renderer.standinAnimatorFor(core).getAnimationControllerContainer().getOrNull("base_controller").currentAnimationName());

        CreativeModeTab tab = CreativeTabRegistry.MAIN_TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, Game.player().registryAccess()));
        // The tab must hold 19 stacks in all. Of these, 9 are serum items with distinct component
        // patches, one for each serum variant.
        assertEquals(19, tab.getDisplayItems().size());
        assertEquals(9, tab.getDisplayItems().stream().filter(stack -> stack.is(ItemRegistry.SERUM)).map(ItemStack::getComponentsPatch).distinct().count());
    }
}
