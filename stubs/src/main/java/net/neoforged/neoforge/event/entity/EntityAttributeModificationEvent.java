// Stand-in for NeoForge's EntityAttributeModificationEvent: adds attributes to existing entity types.
package net.neoforged.neoforge.event.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    public EntityAttributeModificationEvent() {
    }

    /**
     * Rebuilds and stores the supplier at once, whereas NeoForge gathers builders in the event and
     * applies them after it.
     */
    public void add(EntityType<?> entityType, Holder<Attribute> attribute, double value) {
        if (!DefaultAttributes.hasSupplier(entityType)) {
            return;
        }
        @SuppressWarnings("unchecked")
        EntityType<? extends net.minecraft.world.entity.LivingEntity> livingType = (EntityType<? extends net.minecraft.world.entity.LivingEntity>) entityType;
        AttributeSupplier current = DefaultAttributes.getSupplier(livingType);
        DefaultAttributes.put(entityType, new AttributeSupplier.Builder(current).add(attribute, value).build());
    }

    public void add(EntityType<?> entityType, Holder<Attribute> attribute) {
        add(entityType, attribute, attribute.value().getDefaultValue());
    }
}
