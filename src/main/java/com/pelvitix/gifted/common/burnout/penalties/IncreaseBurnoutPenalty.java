/*
 * Defines a penalty that, when applied, replaces an ability's current burnout entry in the
 * player's burnout attachment with a new instance of a configured burnout type. The uses and
 * recovery timer carry over, and the old entry's penalties are removed first. The codec stores the
 * weight and the target type's id. Tick and remove do nothing, so the switch is the whole effect.
 */
package com.pelvitix.gifted.common.burnout.penalties;

import com.pelvitix.gifted.common.attachments.PlayerBurnoutAttachment;
import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class IncreaseBurnoutPenalty extends AbstractPenalty<IncreaseBurnoutPenalty> {

    /**
     * Registry id of the burnout type to switch to, read and written by the codec; this is not the
     * burnoutType parameter that the penalty methods receive.
     */
    private final ResourceLocation burnoutType;

    public static final Codec<IncreaseBurnoutPenalty> CODEC = RecordCodecBuilder.create((inst) -> inst.group(
            Codec.FLOAT.fieldOf("weight").forGetter(AbstractPenalty::getWeight),
            ResourceLocation.CODEC.fieldOf("burnoutType").forGetter(IncreaseBurnoutPenalty::getBurnoutType)
    ).apply(inst, IncreaseBurnoutPenalty::new));

    public IncreaseBurnoutPenalty(float weight, ResourceLocation burnoutType) {
        super(weight);
        this.burnoutType = burnoutType;
    }

    @Override
    public ResourceLocation getId() {
        return ResourceLocation.fromNamespaceAndPath("gifted", "increase_burnout_penalty");
    }

    public ResourceLocation getBurnoutType() {
        return burnoutType;
    }


    @Override
    public Codec<IncreaseBurnoutPenalty> getCodec() {
        return CODEC;
    }

    @Override
    public IncreaseBurnoutPenalty applyPenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType) {
        PlayerBurnoutAttachment burnoutAttachment = player.getData(AttachmentsRegistry.PLAYER_BURNOUT);
        // The ability must already have an entry here, since current is dereferenced on the
        // following lines.
        AbstractBurnoutType<?> current = burnoutAttachment.getBurnoutLevels().get(abilityId);
        AbstractBurnoutType<?> newBurnout = BurnoutRegistry.getSupplierById(this.burnoutType).get();
        // Copying the uses and the recovery timer keeps progress across the switch, so an entry at
        // 5 uses is still at 5 uses after it changes type.
        newBurnout.setUses(current.getUses());
        newBurnout.setRecoveryTimer(current.getRecoveryTimer());
        // Runs before the put, because afterwards the old entry is no longer reachable from the
        // attachment.
        current.removeAllBurnoutPenalty(player, abilityId);

        burnoutAttachment.getBurnoutLevels().put(abilityId, newBurnout);

        // Returns null rather than this instance.
        return null;
    }

    @Override
    public void tickPenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType) {

    }

    @Override
    public void removePenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType) {

    }
}
