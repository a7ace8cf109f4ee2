/*
 * Creates a syncable ranged attribute and, during the mod-bus attribute modification event, adds
 * it to the player entity type.
 */
package com.pelvitix.gifted.core.registry;

import com.google.common.collect.ImmutableList;

import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AttributeRegistry {

    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "gifted");

    /**
     * The default is 0 and values are clamped to 0..1000, so a computed value of 1500 reads as
     * 1000. setSyncable(true) sends changes to clients. The holder is typed as Attribute because
     * setSyncable returns that type.
     */
    public static final DeferredHolder<Attribute, Attribute> PROGRESS_BOOST = ATTRIBUTES.register("progress_boost", () -> new RangedAttribute("attribute.gifted.progress_boost", 0.0D, 0.0D, 1000.0D).setSyncable(true));


    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.MOD)
    public static class events {
        @SubscribeEvent
        public static void AddCustomAttribute(EntityAttributeModificationEvent e) {

            // Gathers every entity type that has a default attribute supplier, then walks the list
            // only to pick out PLAYER. Because of the filter, PLAYER is added only if it has
            // default attributes, which it does in vanilla.
            ImmutableList<EntityType<?>> list = ImmutableList.copyOf(BuiltInRegistries.ENTITY_TYPE.stream().filter(DefaultAttributes::hasSupplier).collect(Collectors.toList()));

            // Only the player gets the progress boost attribute
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == EntityType.PLAYER)
                e.add(list.get(i), PROGRESS_BOOST);
            }
        }
    }
}
