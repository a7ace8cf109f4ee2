// Stand-in for NeoForge's EntityAttributeCreationEvent: mod entity types get their attribute suppliers.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
    public EntityAttributeCreationEvent() {
    }

    /**
     * Writes into DefaultAttributes at once, whereas NeoForge collects the entries in the event
     * and merges them in after it.
     */
    public void put(EntityType<? extends LivingEntity> entityType, AttributeSupplier supplier) {
        if (DefaultAttributes.hasSupplier(entityType)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entityType);
        }
        DefaultAttributes.put(entityType, supplier);
    }
}
