// Stand-in for Minecraft's SpawnPlacements: per entity type spawn rules and predicates.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    private static final Map<EntityType<?>, Data> DATA = new HashMap<>();

    /** Stand-in helper: records a type's placement (RegisterSpawnPlacementsEvent calls it). */
    public static <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        // Silently overwrites an earlier entry here; Minecraft's register throws when the type
        // already has rules.
        DATA.put(type, new Data(placement, heightmap, predicate));
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> entityType, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }

    record Data(SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {
    }
}
