// Stand-in for Minecraft's DamageTypes: the keys of the vanilla damage types, with their data and tags.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a subset of the vanilla damage type keys is here, with their data and tags kept in fixed
 * tables, whereas Minecraft loads them from data packs.
 */
public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = create("in_fire");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> LAVA = create("lava");
    ResourceKey<DamageType> HOT_FLOOR = create("hot_floor");
    ResourceKey<DamageType> IN_WALL = create("in_wall");
    ResourceKey<DamageType> DROWN = create("drown");
    ResourceKey<DamageType> STARVE = create("starve");
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> FLY_INTO_WALL = create("fly_into_wall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");
    ResourceKey<DamageType> FALLING_BLOCK = create("falling_block");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /** Stand-in data: each vanilla type's message id and exhaustion. */
    Map<ResourceKey<DamageType>, DamageType> DATA = Builtins.data();

    /** Stand-in tag contents for the damage type tags the stand-in checks, keyed by tag path. */
    Map<String, Set<ResourceKey<DamageType>>> TAGS = Map.of(
            "is_fire", Set.of(IN_FIRE, ON_FIRE, LAVA, HOT_FLOOR),
            "is_explosion", Set.of(EXPLOSION, PLAYER_EXPLOSION),
            "is_fall", Set.of(FALL),
            "is_projectile", Set.of(ARROW, MOB_PROJECTILE),
            "is_lightning", Set.of(LIGHTNING_BOLT),
            "bypasses_armor", Set.of(ON_FIRE, IN_WALL, DROWN, STARVE, FALL, FLY_INTO_WALL, FELL_OUT_OF_WORLD, GENERIC, MAGIC, INDIRECT_MAGIC, GENERIC_KILL, HOT_FLOOR),
            "bypasses_invulnerability", Set.of(FELL_OUT_OF_WORLD, GENERIC_KILL));

    final class Builtins {
        private Builtins() {
        }

        /**
         * Each type here carries only a message id and exhaustion; Minecraft's record also has
         * scaling, effects and a death message type.
         */
        static Map<ResourceKey<DamageType>, DamageType> data() {
            Map<ResourceKey<DamageType>, DamageType> map = new HashMap<>();
            put(map, IN_FIRE, "inFire", 0.1F);
            put(map, ON_FIRE, "onFire", 0.0F);
            put(map, LAVA, "lava", 0.1F);
            put(map, HOT_FLOOR, "hotFloor", 0.1F);
            put(map, IN_WALL, "inWall", 0.0F);
            put(map, DROWN, "drown", 0.0F);
            put(map, STARVE, "starve", 0.0F);
            put(map, FALL, "fall", 0.0F);
            put(map, FLY_INTO_WALL, "flyIntoWall", 0.0F);
            put(map, FELL_OUT_OF_WORLD, "outOfWorld", 0.0F);
            put(map, GENERIC, "generic", 0.0F);
            put(map, MAGIC, "magic", 0.0F);
            put(map, INDIRECT_MAGIC, "indirectMagic", 0.0F);
            put(map, LIGHTNING_BOLT, "lightningBolt", 0.1F);
            put(map, MOB_ATTACK, "mob", 0.1F);
            put(map, PLAYER_ATTACK, "player", 0.1F);
            put(map, ARROW, "arrow", 0.1F);
            put(map, MOB_PROJECTILE, "mob", 0.1F);
            put(map, EXPLOSION, "explosion", 0.1F);
            put(map, PLAYER_EXPLOSION, "explosion.player", 0.1F);
            put(map, FALLING_BLOCK, "fallingBlock", 0.1F);
            put(map, GENERIC_KILL, "genericKill", 0.0F);
            return map;
        }

        private static void put(Map<ResourceKey<DamageType>, DamageType> map, ResourceKey<DamageType> key, String msgId, float exhaustion) {
            map.put(key, new DamageType(msgId, exhaustion));
        }
    }
}
