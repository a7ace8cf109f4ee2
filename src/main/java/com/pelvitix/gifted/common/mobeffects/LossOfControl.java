/*
 * A mob effect that makes a player drop one random non-empty inventory slot on the server. It acts
 * once when added, then at an interval that halves with each amplifier level.
 */
package com.pelvitix.gifted.common.mobeffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class LossOfControl extends MobEffect {
    public LossOfControl(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void onEffectAdded(LivingEntity entityLiving, int pAmplifier) {
        super.onEffectAdded(entityLiving, pAmplifier);

        randomDrop(entityLiving);
    }

    private void randomDrop(LivingEntity livingEntity){
        // Only the server side changes the inventory and spawns the drop.
        if(livingEntity instanceof Player player && !player.level().isClientSide){
            Inventory inventory = player.getInventory();

            ItemStack stack = ItemStack.EMPTY;
            int fuse = 0;
            int index = 0;
            // Makes up to 21 random slot picks (fuse 0 to 20); if every pick lands on an empty
            // slot, nothing is dropped this time.
            while (!(fuse > 20) && stack.isEmpty()){
                index = player.getRandom().nextInt(0,inventory.getContainerSize());
                stack = inventory.getItem(index);
                fuse++;
            }
            if(!stack.isEmpty()){
                // The whole stack is thrown, and then its slot is cleared so the inventory no
                // longer holds it.
                player.drop(stack,false);
                inventory.setItem(index,ItemStack.EMPTY);
            }

        }
    }

    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        // Amplifier 0 gives 60 ticks, 1 gives 30, 2 gives 15 and 5 gives 1; from 6 the shift
        // yields 0 and the else branch fires every tick.
        int interval = 60 >> pAmplifier;
        if (interval > 0) {
            return pDuration % interval == 0;
        } else {
            return true;
        }
    }

    @Override
    public void applyInstantenousEffect(@Nullable Entity pSource, @Nullable Entity pIndirectSource, LivingEntity livingEntity, int pAmplifier, double pHealth) {
        super.applyInstantenousEffect(pSource, pIndirectSource, livingEntity, pAmplifier, pHealth);
    }

    /**
     * Returns true so the effect stays active.
     */
    public boolean applyEffectTick(LivingEntity livingEntity, int pAmplifier) {
        randomDrop(livingEntity);
        return true;
    }
}
