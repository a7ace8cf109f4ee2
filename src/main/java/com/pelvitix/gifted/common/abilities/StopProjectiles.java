/*
 * Stops projectiles in mid-air near players who hold this passive ability. On each entity's
 * pre-tick, a projectile looks for a qualifying player within 2.6 blocks of its hitbox. If it
 * finds one, that tick is cancelled, so the projectile stays frozen for as long as such a player
 * is close.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class StopProjectiles extends GiftedAbilityType
{
    public static int maxLevel = 1;
    public StopProjectiles()
    {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "stop_projectiles"), maxLevel, 0, 0, 0, false, AbilityType.AbilityCastType.PASSIVE, BurnoutRegistry.EMPTY);
    }

    /**
     * Static fields initialise in text order, so maxLevel is already 1 when this constructor runs;
     * moving this line above it would pass 0.
     */
    public static final StopProjectiles INSTANCE = new StopProjectiles();

    @SubscribeEvent
    public static void projectileTickEvent(EntityTickEvent.Pre event)
    {
        if(event.getEntity() instanceof Projectile projectile) {
            // inflate grows the box by 2.6 blocks on every side, so a player counts once they come
            // within 2.6 blocks of the projectile's hitbox.
            final AABB box = projectile.getBoundingBox().inflate(2.6f);
            final List<Entity> hitEntities = projectile.level().getEntities(projectile, box,
                    entity -> {
                        // The shooter is skipped, so holding this passive never freezes one's own
                        // projectiles.
                        if (entity == projectile.getOwner()) return false;
                        else return entity.isAlive() && !entity.isSpectator() && !entity.isRemoved() && entity instanceof Player player ? getAbilityManager(player).hasPassive(INSTANCE) : false;
                    });
            if(!hitEntities.isEmpty()) {
                // Cancelling the pre-tick event skips this projectile's tick, so it neither moves
                // nor hits anything on that tick.
                event.setCanceled(true);
            }
        }
    }
}
