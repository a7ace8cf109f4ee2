/*
 * Registers one falling-block entity and three hallucination mobs, then, on the mod bus, gives the
 * mobs their attribute sets and spawn placement rules. Entity types are built inside suppliers, so
 * the holders resolve only once registration has run; both event handlers call get() on them and
 * rely on that order. Each builder receives the same namespaced id string as its register name, so
 * the two stay aligned.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.entity.HallucionationCreeper;
import com.pelvitix.gifted.common.entity.HallucionationSpider;
import com.pelvitix.gifted.common.entity.HallucionationZombie;
import com.pelvitix.gifted.common.entity.SeismicFallingBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EntityRegistry {

    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "gifted");

    /**
     * The explicit type argument on of fixes the builder's entity type; width and height are both
     * 0.98 blocks. Client tracking range is counted in chunks and updateInterval in ticks, so
     * position updates go out every 20 ticks, once a second.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SeismicFallingBlockEntity>> FALLING_BLOCK = ENTITIES.register("seismic_falling_block",
            () -> EntityType.Builder.<SeismicFallingBlockEntity>of(SeismicFallingBlockEntity::new, MobCategory.MISC)
                    .sized(0.98f, 0.98f)
                    .clientTrackingRange(10)
                    .updateInterval(20)
                    .build(ResourceLocation.fromNamespaceAndPath("gifted","seismic_falling_block").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<HallucionationCreeper>> HALLUCINATION_CREEPER =
            ENTITIES.register("hallucination_creeper", () -> EntityType.Builder.of(HallucionationCreeper::new, MobCategory.MISC)
                    .sized(0.6F, 1.7F)
                    .clientTrackingRange(8)
                    .build(ResourceLocation.fromNamespaceAndPath("gifted", "hallucination_creeper").toString()));

    /**
     * eyeHeight, passengerAttachments and ridingOffset set where the zombie looks from, where
     * riders sit on it and how it sits on a mount.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HallucionationZombie>> HALLUCINATION_ZOMBIE =
            ENTITIES.register("hallucination_zombie", () -> EntityType.Builder.of(HallucionationZombie::new, MobCategory.MISC)
                    .sized(0.6F, 1.95F)
                    .eyeHeight(1.74F)
                    .passengerAttachments(2.0125F)
                    .ridingOffset(-0.7F)
                    .clientTrackingRange(8)
                    .build(ResourceLocation.fromNamespaceAndPath("gifted", "hallucination_zombie").toString()));

    /**
     * The spider's 1.4 by 0.9 box is wider than tall, unlike the other two mobs.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HallucionationSpider>> HALLUCINATION_SPIDER =
            ENTITIES.register("hallucination_spider", () -> EntityType.Builder.of(HallucionationSpider::new, MobCategory.MISC)
                    .sized(1.4F, 0.9F)
                    .eyeHeight(0.65F)
                    .passengerAttachments(0.765F)
                    .clientTrackingRange(8)
                    .build(ResourceLocation.fromNamespaceAndPath("gifted", "hallucination_spider").toString()));

    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.MOD)
    public static class Events
    {
        /**
         * Every living entity type needs an attribute map registered here; a hallucination type
         * left out would fail when spawned.
         */
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event)
        {
            event.put(HALLUCINATION_CREEPER.get(), HallucionationCreeper.createAttributes().build());
            event.put(HALLUCINATION_ZOMBIE.get(), HallucionationZombie.createAttributes().build());
            event.put(HALLUCINATION_SPIDER.get(), HallucionationSpider.createAttributes().build());
        }

        @SubscribeEvent
        public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
            // Each mob spawns on ground at the highest motion-blocking non-leaf block, checked by
            // the monster rule that ignores light level but still refuses Peaceful difficulty. OR
            // combines this predicate with any already registered for the type, so a spawn passes
            // if either accepts it.
            event.register(EntityRegistry.HALLUCINATION_CREEPER.get(),
                    SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.OR);

            event.register(EntityRegistry.HALLUCINATION_ZOMBIE.get(),
                    SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.OR);

            event.register(EntityRegistry.HALLUCINATION_SPIDER.get(),
                    SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Monster::checkAnyLightMonsterSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.OR);
        }
    }
}
