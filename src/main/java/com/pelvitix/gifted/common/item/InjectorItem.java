/*
 * Loads a serum into an injector and later injects it into the player. When the injector in the
 * main hand is empty, a main-hand use copies the phial data from a serum item in the off hand and
 * uses up one of that serum. A use once it is loaded clears the injector. The client then plays
 * the inject animation, and the server either applies the serum's failure effect or adds the serum
 * to the player's serum attachment. The tooltip names the loaded serum.
 */
package com.pelvitix.gifted.common.item;

import com.pelvitix.bjornlib.neo.util.BjornLibNeoUtil;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.DataComponentRegistry;
import com.pelvitix.gifted.core.registry.ItemRegistry;
import com.pelvitix.gifted.core.serum.Serum;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class InjectorItem extends Item {
    public InjectorItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand used) {

        // The injector is always read from the main hand, whichever hand triggered the use, so the
        // checks below concern that stack.
        ItemStack injector = player.getMainHandItem();

        if(injector.is(ItemRegistry.INJECTOR)){

            if (!injector.has(DataComponentRegistry.SERUM_PHIAL_DATA)) {

                ItemStack serumItem = player.getOffhandItem();

                // Loading needs the main hand as the used hand and a serum item with phial data in
                // the off hand; any other case falls through to the base result.
                if (used == InteractionHand.MAIN_HAND && injector.is(ItemRegistry.INJECTOR) && serumItem.is(ItemRegistry.SERUM) && serumItem.has(DataComponentRegistry.SERUM_PHIAL_DATA)){
                    //set injector phial serum to the one in hand
                    injector.set(DataComponentRegistry.SERUM_PHIAL_DATA, serumItem.get(DataComponentRegistry.SERUM_PHIAL_DATA));
                    //subtract 1 to the serum
                    serumItem.shrink(1);
                    return InteractionResultHolder.sidedSuccess(player.getItemInHand(used), level.isClientSide());
                }
            }else{

                // The animation runs only on the client, while the serum outcome below is decided
                // only on the server.
                if (level.isClientSide){
                    AnimationsController animationsController = new AnimationsController(player);
                    animationsController.playAnimationToAllClients(animationsController.INJECT, "inject", true, true);
                }

                if (!level.isClientSide) {
                    Serum serumInstance = injector.get(DataComponentRegistry.SERUM_PHIAL_DATA).serum().get();

                    // The phial data is cleared before the roll, so the load is used up on failure
                    // as well as on success.
                    injector.remove(DataComponentRegistry.SERUM_PHIAL_DATA);

                    // A successful roll against the failure entry's chance applies that effect and
                    // shows a red action-bar message instead of granting the serum.
                    if (BjornLibNeoUtil.probably(serumInstance.failureEffectEntry().chance())){
                        serumInstance.failureEffectEntry().apply(player);
                        player.displayClientMessage(Component.literal("Error when applying serum").withStyle(ChatFormatting.RED),true);
                    }else{
                        PlayerSerumsAttachment serums = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
                        serums.addSerum(serumInstance, player);
                    }
                }
                // sidedSuccess gives SUCCESS on the client and CONSUME on the server for the stack
                // in the used hand.
                return InteractionResultHolder.sidedSuccess(player.getItemInHand(used), level.isClientSide());
            }
        }

        // Nothing was loaded or injected, so the base Item's result lets the other hand's item act.
        return super.use(level, player, used);
    }

    @Override
    public void appendHoverText(ItemStack pStack, Item.TooltipContext ctx, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {

        if(pStack.has(DataComponentRegistry.SERUM_PHIAL_DATA)){
            // The serum id string is used as a translation key, so the line shows its translation,
            // or the raw id when no translation exists.
            pTooltipComponents.add(Component.literal("Serum: " + Component.translatable(pStack.get(DataComponentRegistry.SERUM_PHIAL_DATA).serum().get().id().toString()).getString()));
        }

        super.appendHoverText(pStack, ctx, pTooltipComponents, pIsAdvanced);
    }
}
