/*
 * Declares every ability type of the mod as a deferred entry in the ability registry that the
 * shared library supplies, under the "gifted" namespace. Each public holder pairs a registry id
 * with a no-argument constructor reference. Nothing is constructed when the class loads: the
 * register calls those suppliers only once ABILITY_TYPES is attached to the mod event bus and the
 * library's registry fires its registration event. Other code reads an ability type through its
 * holder's get(), which resolves only after that event. The holders can therefore be kept as
 * static references, but they must not be dereferenced during class initialisation.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.abilities.ChargedJump;
import com.pelvitix.gifted.common.abilities.Engulf;
import com.pelvitix.gifted.common.abilities.EvadeDash;
import com.pelvitix.gifted.common.abilities.FastForward;
import com.pelvitix.gifted.common.abilities.FireResistance;
import com.pelvitix.gifted.common.abilities.FollowEntity;
import com.pelvitix.gifted.common.abilities.GlowInvisible;
import com.pelvitix.gifted.common.abilities.GrabEntity;
import com.pelvitix.gifted.common.abilities.GroundSlam;
import com.pelvitix.gifted.common.abilities.HoldEntity;
import com.pelvitix.gifted.common.abilities.NoFallDamagePassive;
import com.pelvitix.gifted.common.abilities.PlasmaAbsorption;
import com.pelvitix.gifted.common.abilities.PlasmaDischarge;
import com.pelvitix.gifted.common.abilities.PlasmaFists;
import com.pelvitix.gifted.common.abilities.ProjectileReflection;
import com.pelvitix.gifted.common.abilities.PullEntity;
import com.pelvitix.gifted.common.abilities.PushEntity;
import com.pelvitix.gifted.common.abilities.RegenBlocks;
import com.pelvitix.gifted.common.abilities.SlowArea;
import com.pelvitix.gifted.common.abilities.StopProjectiles;
import com.pelvitix.gifted.common.abilities.Thunderclap;
import com.pelvitix.gifted.common.abilities.TimeStop;
import com.pelvitix.gifted.common.abilities.TitanFall;
import com.pelvitix.gifted.common.abilities.TitanStomp;
import com.pelvitix.gifted.common.abilities.WallClimb;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AbilityRegistry {
    /**
     * Targets the ability registry key owned by the shared library rather than a vanilla registry,
     * so these entries exist only where that library has created its registry. The namespace
     * string becomes the first half of each id, giving ids such as gifted:charged_jump.
     */
    public static final DeferredRegister<AbilityType> ABILITY_TYPES = DeferredRegister.create(com.pelvitix.bjornlib.registry.AbilityRegistry.ABILITY_REGISTRY, "gifted");

    /**
     * The string is the persistent registry id and the method reference is the factory. The second
     * generic parameter narrows get() to the concrete class, so callers need no cast. Registering
     * the same id twice on one DeferredRegister throws, so each new ability needs a fresh id.
     */
    public static final DeferredHolder<AbilityType, ChargedJump> CHARGED_JUMP = ABILITY_TYPES.register("charged_jump", ChargedJump::new);
    public static final DeferredHolder<AbilityType, EvadeDash> EVADE_DASH = ABILITY_TYPES.register("evade_dash", EvadeDash::new);
    public static final DeferredHolder<AbilityType, WallClimb> WALL_CLIMB = ABILITY_TYPES.register("wall_climb", WallClimb::new);
    public static final DeferredHolder<AbilityType, Thunderclap> THUNDERCLAP = ABILITY_TYPES.register("thunderclap", Thunderclap::new);
    public static final DeferredHolder<AbilityType, TitanStomp> TITAN_STOMP = ABILITY_TYPES.register("titan_stomp", TitanStomp::new);
    public static final DeferredHolder<AbilityType, GroundSlam> GROUND_SLAM = ABILITY_TYPES.register("ground_slam", GroundSlam::new);
    public static final DeferredHolder<AbilityType, TitanFall> TITAN_FALL = ABILITY_TYPES.register("titan_fall", TitanFall::new);
    public static final DeferredHolder<AbilityType, FollowEntity> FOLLOW_ENTITY = ABILITY_TYPES.register("follow_entity", FollowEntity::new);
    public static final DeferredHolder<AbilityType, GrabEntity> GRAB_ENTITY = ABILITY_TYPES.register("grab_entity", GrabEntity::new);
    /**
     * The id here is "no_fall_damage", while the field name carries a _PASSIVE suffix. Anything
     * that resolves this ability by id must use the id string, not the field name.
     */
    public static final DeferredHolder<AbilityType, NoFallDamagePassive> NO_FALL_DAMAGE_PASSIVE = ABILITY_TYPES.register("no_fall_damage", NoFallDamagePassive::new);
    public static final DeferredHolder<AbilityType, TimeStop> TIME_STOP = ABILITY_TYPES.register("time_stop", TimeStop::new);
    public static final DeferredHolder<AbilityType, StopProjectiles> STOP_PROJECTILES = ABILITY_TYPES.register("stop_projectiles", StopProjectiles::new);
    public static final DeferredHolder<AbilityType, RegenBlocks> REGEN_BLOCKS = ABILITY_TYPES.register("regen_blocks", RegenBlocks::new);
    public static final DeferredHolder<AbilityType, FastForward> FAST_FORWARD = ABILITY_TYPES.register("fast_forward", FastForward::new);
    public static final DeferredHolder<AbilityType, ProjectileReflection> PROJECTILE_REFLECTION = ABILITY_TYPES.register("projectile_reflection", ProjectileReflection::new);
    public static final DeferredHolder<AbilityType, PushEntity> PUSH_ENTITY = ABILITY_TYPES.register("push_entity", PushEntity::new);
    public static final DeferredHolder<AbilityType, PullEntity> PULL_ENTITY = ABILITY_TYPES.register("pull_entity", PullEntity::new);
    public static final DeferredHolder<AbilityType, HoldEntity> HOLD_ENTITY = ABILITY_TYPES.register("hold_entity", HoldEntity::new);
    public static final DeferredHolder<AbilityType, SlowArea> SLOW_AREA = ABILITY_TYPES.register("slow_area", SlowArea::new);
    public static final DeferredHolder<AbilityType, GlowInvisible> GLOW_INVISIBLE = ABILITY_TYPES.register("glow_invisible", GlowInvisible::new);
    public static final DeferredHolder<AbilityType, FireResistance> FIRE_RESISTANCE = ABILITY_TYPES.register("fire_resistance", FireResistance::new);
    public static final DeferredHolder<AbilityType, Engulf> ENGULF = ABILITY_TYPES.register("engulf", Engulf::new);
    public static final DeferredHolder<AbilityType, PlasmaAbsorption> PLASMA_ABSORPTION = ABILITY_TYPES.register("plasma_absorption", PlasmaAbsorption::new);
    public static final DeferredHolder<AbilityType, PlasmaDischarge> PLASMA_DISCHARGE = ABILITY_TYPES.register("plasma_discharge", PlasmaDischarge::new);
    public static final DeferredHolder<AbilityType, PlasmaFists> PLASMA_FISTS = ABILITY_TYPES.register("plasma_fists", PlasmaFists::new);
}
