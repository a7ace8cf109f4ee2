// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only these four types are filled in here; Minecraft's table covers every vanilla living
        // type, so getSupplier throws for others until put is called.
        SUPPLIERS.put(EntityType.CREEPER, Creeper.createAttributes().build());
        SUPPLIERS.put(EntityType.SPIDER, Spider.createAttributes().build());
        SUPPLIERS.put(EntityType.ZOMBIE, Zombie.createAttributes().build());
        // The attribute library gives players its attributes.
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes()
                .add(ALObjects.Attributes.CRIT_CHANCE)
                .add(ALObjects.Attributes.DODGE_CHANCE)
                .build());
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** Stand-in helper: sets a type's supplier (EntityAttributeCreationEvent and ...ModificationEvent use it). */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
