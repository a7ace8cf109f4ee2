/*
 * Serum item whose tooltip duration and display name come from the serum in its phial data
 * component; without that component both fall back to the base Item behaviour.
 */
package com.pelvitix.gifted.common.item;

import com.pelvitix.gifted.core.registry.DataComponentRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class SerumItem extends Item {
    public SerumItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void appendHoverText(ItemStack pStack, Item.TooltipContext ctx, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        if (pStack.has(DataComponentRegistry.SERUM_PHIAL_DATA)){
            // The serum timer's max time is floored to whole ticks; at 20 ticks per second, a max
            // time of 1200 shows as Duration: 01:00.
            int ticks = Mth.floor(pStack.get(DataComponentRegistry.SERUM_PHIAL_DATA).serum().get().serumTimer().getMaxTime() * 1.0F);
            pTooltipComponents.add(Component.literal("Duration: " + StringUtil.formatTickDuration(ticks, ctx.tickRate())));
        }

        super.appendHoverText(pStack, ctx, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public String getDescriptionId(ItemStack pStack) {
        // The translation key is built from the serum id, so an id a:b yields serum.a.b, and every
        // serum gets its own name.
        return pStack.has(DataComponentRegistry.SERUM_PHIAL_DATA)
                ? "serum." + pStack.get(DataComponentRegistry.SERUM_PHIAL_DATA).serum().get().id().getNamespace() + "." + pStack.get(DataComponentRegistry.SERUM_PHIAL_DATA).serum().get().id().getPath()
                : super.getDescriptionId();
    }
}
