/*
 * Each use sets the damage level of six named body parts in the player's body-parts attachment
 * (head, body, both legs and both arms) to NONE, then returns the base Item result.
 */
package com.pelvitix.gifted.common.item;

import com.pelvitix.gifted.client.animation.PlayerRegenAnimation;
import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TestItem extends Item {
    public TestItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {

        // No side check is made, so both the client and the server copy of the player are reset.
        PlayerBodyPartsAttachment partsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

        // Each lookup is unwrapped with get(), so every one of these part names must exist in the
        // attachment or the use throws.
        partsAttachment.getPart("head").get().setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE);
        partsAttachment.getPart("body").get().setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE);
        partsAttachment.getPart("left_leg").get().setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE);
        partsAttachment.getPart("right_leg").get().setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE);
        partsAttachment.getPart("left_arm").get().setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE);
        partsAttachment.getPart("right_arm").get().setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE);

        // The base result is returned, so the reset does not mark the use as consumed.
        return super.use(level, player, usedHand);
    }
}
