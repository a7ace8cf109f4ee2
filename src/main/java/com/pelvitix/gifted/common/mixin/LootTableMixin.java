/*
 * After a loot table rolls its drops, attaches those drops to a block position the chunk
 * attachment is already tracking. Only contexts that carry every parameter the BLOCK set requires
 * reach the chunk lookup. If the attachment holds a previous-block entry at the origin and block
 * drops are enabled, the entry is stored again with its position and state plus the generated
 * loot. The returned loot list itself is never modified.
 */
package com.pelvitix.gifted.common.mixin;

import com.pelvitix.gifted.common.attachments.ChunkAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LootTable.class)
public class LootTableMixin {

    /**
     * Injecting at RETURN sees the finished loot list, and the descriptor pins the overload that
     * takes only LootParams.
     */
    @Inject(method = "getRandomItems(Lnet/minecraft/world/level/storage/loot/LootParams;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;", at = @At("RETURN"))
    private void onReturnGetRandomItems(LootParams context, CallbackInfoReturnable<ObjectArrayList<ItemStack>> cir) {
        // The double negation passes only when no required BLOCK parameter is missing, which keeps
        // this logic to block-break loot.
        if(!LootContextParamSets.BLOCK.getRequired().stream().anyMatch(param -> !context.hasParam(param))){
            Level level;
            if( (level = context.getLevel()) != null) {
                List<ItemStack> generatedLoot = cir.getReturnValue();
                BlockState blockState = context.getParamOrNull(LootContextParams.BLOCK_STATE);
                var blockEntity = Optional.ofNullable(context.getParamOrNull(LootContextParams.BLOCK_ENTITY));
                Vec3 posCenter = context.getParamOrNull(LootContextParams.ORIGIN);
                // containing floors each coordinate, e.g. origin (10.5, 64.5, -3.5) becomes block
                // (10, 64, -4).
                BlockPos blockPos = BlockPos.containing(posCenter);
                ChunkAttachment attachment = level.getChunk(blockPos).getData(AttachmentsRegistry.CHUNK_ATTACHMENT);
                ChunkAttachment.PrevBlockData data = attachment.getState(blockPos);
                // A null entry means the position is not tracked, so loot from untracked blocks is
                // left alone.
                if (data != null) {
                    // With block drops turned off, the stored entry keeps whatever loot it had
                    // before.
                    if (level.getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS)) {
                        // Builds a new record that copies position and state from the stored entry
                        // and carries the list object the loot table returned.
                        attachment.addState(new ChunkAttachment.PrevBlockData(
                                data.blockPos(),
                                data.state(),
                                generatedLoot
                        ));

                    }
                }
            }
        }
    }
}
