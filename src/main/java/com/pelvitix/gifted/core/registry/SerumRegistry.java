/*
 * Defines each serum as a supplier that builds a new Serum from a builder: its id, the attribute
 * modifiers, potion effects and abilities it grants, failure effects with a failure chance,
 * after-effects, and a duration in ticks. The suppliers go into a map keyed by each serum's id.
 * Filling that map takes nothing at startup, because getAllSerums and getSerum call init first.
 * Every potion effect is cast to CuresModifiable and passed through noCures before it reaches the
 * builder. Durations are in game ticks at 20 per second, so 6000 is five minutes.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.core.CuresModifiable;
import com.pelvitix.gifted.core.serum.Serum;

import dev.shadowsoffire.apothic_attributes.api.ALObjects;

import java.util.HashMap;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SerumRegistry {




    /**
     * Maps serum id to the supplier that builds it; the key comes from calling the supplier once,
     * so it always matches the built Serum's id.
     */
    public static HashMap<ResourceLocation, Supplier<Serum>> SERUMS = new HashMap<>();




    /**
     * Each get() builds a new Serum, so callers never share one instance. ADD_MULTIPLIED_TOTAL
     * with 0.015 scales the final speed by 1.015, so a movement speed of 0.1 becomes 0.1015, and
     * the 0.02 damage entry gives a 2% rise. Failure effects last 20 * 30 = 600 ticks, or 30
     * seconds, and Mining Fatigue amplifier 2 is level III.
     */
    public static final Supplier<Serum> ADRENALINE_BOOST = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "adrenaline_boost_serum"))

        .addEffectEntry(Attributes.MOVEMENT_SPEED,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "adrenaline_boost_speed"),
                0.015,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL))
        .addEffectEntry(Attributes.ATTACK_SPEED,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "adrenaline_boost_att_speed"),
                0.015,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL))
        .addEffectEntry(Attributes.ATTACK_DAMAGE,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "adrenaline_boost_dmg"),
                0.02,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL))

        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.CONFUSION, 20 * 30)).noCures())
        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20 * 30)).noCures())
        .setFailureChance(45)

        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 20 * 30, 2)).noCures())

        .setDuration(6000)
        .build();

    /**
     * Attribute modifiers and AbilityRegistry abilities go through the same addEffectEntry builder
     * chain. Damage rises by 3% (a factor of 1.03). The 900-tick failure fatigue lasts 45 seconds,
     * and the 2400-tick after-effects last two minutes.
     */
    public static final Supplier<Serum> TITAN_STRENGTH = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "titan_strength_serum"))
        .addEffectEntry(Attributes.ATTACK_DAMAGE,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "titan_strength_boost_dmg"),
                0.03,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL))
        .addEffectEntry(Attributes.KNOCKBACK_RESISTANCE,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "titan_knockback_resistance_boost"),
                0.015,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL))
        .addEffectEntry(Attributes.ATTACK_KNOCKBACK,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "titan_attack_knockback_boost"),
                0.02,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL))

        .addEffectEntry(AbilityRegistry.TITAN_STOMP)
        .addEffectEntry(AbilityRegistry.THUNDERCLAP)
        .addEffectEntry(AbilityRegistry.GROUND_SLAM)
        .addEffectEntry(AbilityRegistry.TITAN_FALL)

        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 900, 1)).noCures())
        .setFailureChance(45)

        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.WEAKNESS, 2400, 1)).noCures())
        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 2400, 0)).noCures())

        .setDuration(6000)
        .build();

    /**
     * Night vision runs 9300 ticks, the same as the serum's duration, which is 7 minutes 45
     * seconds. Dodge chance and progress boost use ADD_VALUE, so 0.45 and 65 are added flat to the
     * base value rather than scaling it.
     */
    public static final Supplier<Serum> NEURAL_ENHANCEMENT = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "neural_enhancement_serum"))
        .addEffectEntry(((CuresModifiable) new MobEffectInstance(MobEffects.NIGHT_VISION, 9300, 0)).noCures())
        .addEffectEntry(ALObjects.Attributes.DODGE_CHANCE,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "neural_dodge_chance"),
                0.45,
                AttributeModifier.Operation.ADD_VALUE))
        .addEffectEntry(ALObjects.Attributes.CRIT_CHANCE,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "neural_crit_chance"),
                30,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL))
        .addEffectEntry(AttributeRegistry.PROGRESS_BOOST,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "neural_progress_chance"),
                65,
                AttributeModifier.Operation.ADD_VALUE))
        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.GLOWING, 900, 1)).noCures())
        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.CONFUSION, 900, 1)).noCures())
        .setFailureChance(45)
        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.BLINDNESS, 2400, 1)).noCures())
        .setDuration(9300)
        .build();

    /**
     * Regeneration amplifier 1 is level II, Resistance 0 is level I, and both last the full
     * 6000-tick duration. MAX_ABSORPTION rises by a flat 4, which is two hearts of absorption
     * capacity.
     */
    public static final Supplier<Serum> REGENERATION = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "regeneration_serum"))
        .addEffectEntry(((CuresModifiable) new MobEffectInstance(MobEffects.REGENERATION, 6000, 1)).noCures())
        .addEffectEntry(((CuresModifiable) new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,6000,0)).noCures())
        .addEffectEntry(Attributes.MAX_ABSORPTION,
            new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "regeneration_max_absorption"),
                4,
                AttributeModifier.Operation.ADD_VALUE))
        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.POISON, 900, 1)).noCures())
        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.WEAKNESS, 900, 1)).noCures())
        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 900, 1)).noCures())
        .setFailureChance(45)
        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.HUNGER, 1200, 1)).noCures())
        .setDuration(6000)
        .build();

    /**
     * Only abilities are granted here. The failure effect lasts a single tick, so
     * TELEPORT_SICKNESS must act at once when applied. At 60 this failure chance is the highest
     * value set in this file, and the 40-tick slowness after-effect lasts two seconds.
     */
    public static final Supplier<Serum> PHASE_SHIFT = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "phase_shift_serum"))
        .addEffectEntry(AbilityRegistry.GRAB_ENTITY)
        .addEffectEntry(AbilityRegistry.FOLLOW_ENTITY)
        .addEffectEntry(AbilityRegistry.NO_FALL_DAMAGE_PASSIVE)

        .addFailureEffect(((CuresModifiable) new MobEffectInstance(EffectRegistry.TELEPORT_SICKNESS, 1, 0)).noCures())
        .setFailureChance(60)

        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1)).noCures())

        .setDuration(6000)
        .build();

    /**
     * HARM is an instant effect in vanilla, so its 100-tick duration adds nothing; the amplifier
     * of 80 is what sets the damage.
     */
    public static final Supplier<Serum> CHRONO_SERUM = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "chrono_serum"))
        .addEffectEntry(AbilityRegistry.TIME_STOP)
        .addEffectEntry(AbilityRegistry.REGEN_BLOCKS)
        .addEffectEntry(AbilityRegistry.STOP_PROJECTILES)
        .addEffectEntry(AbilityRegistry.FAST_FORWARD)

        .addFailureEffect(((CuresModifiable) new MobEffectInstance(MobEffects.HARM, 100, 80)).noCures())
        .setFailureChance(50)

        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 800, 1)).noCures())

        .setDuration(6000)
        .build();

    /**
     * Grants five AbilityRegistry abilities. Loss of control lasts 400 ticks, or 20 seconds, and
     * the after-effect fatigue 600 ticks, or 30 seconds.
     */
    public static final Supplier<Serum> PSIONIC_AWAKENING_SERUM = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "psionic_awakening_serum"))
        .addEffectEntry(AbilityRegistry.PROJECTILE_REFLECTION)
        .addEffectEntry(AbilityRegistry.PUSH_ENTITY)
        .addEffectEntry(AbilityRegistry.PULL_ENTITY)
        .addEffectEntry(AbilityRegistry.HOLD_ENTITY)
        .addEffectEntry(AbilityRegistry.SLOW_AREA)


        .addFailureEffect(((CuresModifiable) new MobEffectInstance(EffectRegistry.LOSS_OF_CONTROL, 400, 0)).noCures())
        .setFailureChance(45)

        .addAfterEffect(((CuresModifiable) new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 600, 0)).noCures())

        .setDuration(6000)
        .build();

    /**
     * At 10 this failure chance is the lowest value set in this file. Hallucinations last 1300
     * ticks, or 65 seconds, and the blindness after-effect lasts 500 ticks, or 25 seconds.
     */
    public static final Supplier<Serum> AETHER_VISION_SERUM = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "aether_vision_serum"))
        .addEffectEntry(AbilityRegistry.GLOW_INVISIBLE)
        .addEffectEntry(((CuresModifiable)new MobEffectInstance(MobEffects.NIGHT_VISION, 6000, 90)).noCures())

        .addFailureEffect(((CuresModifiable)new MobEffectInstance(EffectRegistry.HALLUCINATIONS, 1300 ,0)).noCures())
        .setFailureChance(10)

        .addAfterEffect(((CuresModifiable)new MobEffectInstance(MobEffects.BLINDNESS, 500, 0)).noCures())

        .setDuration(6000)


        .build();

    /**
     * Like PHASE_SHIFT, the failure effect lasts one tick, so UNSTABLE_REACTION takes effect on
     * application; the weakness after-effect lasts 30 seconds.
     */
    public static final Supplier<Serum> PLASMA_INFUSION_SERUM = () -> new Serum.Builder()
        .setId(ResourceLocation.fromNamespaceAndPath("gifted", "plasma_infusion_serum"))
        .addEffectEntry(AbilityRegistry.PLASMA_FISTS)
        .addEffectEntry(AbilityRegistry.FIRE_RESISTANCE)
        .addEffectEntry(AbilityRegistry.ENGULF)
        .addEffectEntry(AbilityRegistry.PLASMA_ABSORPTION)
        .addEffectEntry(AbilityRegistry.PLASMA_DISCHARGE)

        .addFailureEffect(((CuresModifiable)new MobEffectInstance(EffectRegistry.UNSTABLE_REACTION, 1, 0)).noCures())
        .setFailureChance(40)

        .addAfterEffect(((CuresModifiable)new MobEffectInstance(MobEffects.WEAKNESS, 600, 1)).noCures())

        .setDuration(6000)
        .build();




    /**
     * Runs on every lookup, and each addSerum call builds a full Serum just to read its id, so one
     * call builds nine serums. Further calls leave the map as it was.
     */
    public static void init()
    {
        addSerum(ADRENALINE_BOOST);
        addSerum(TITAN_STRENGTH);
        addSerum(NEURAL_ENHANCEMENT);
        addSerum(REGENERATION);
        addSerum(PHASE_SHIFT);
        addSerum(CHRONO_SERUM);
        addSerum(PSIONIC_AWAKENING_SERUM);
        addSerum(AETHER_VISION_SERUM);
        addSerum(PLASMA_INFUSION_SERUM);
    }



    public static void addSerum(Supplier<Serum> serumSupplier)
    {
        // putIfAbsent keeps the first supplier for an id, so a later serum that reuses an existing
        // id is silently not added.
        SERUMS.putIfAbsent(serumSupplier.get().id(), serumSupplier);
    }


    /**
     * Returns the live map, not a copy, so changes a caller makes to it change what getSerum
     * finds.
     */
    public static HashMap<ResourceLocation, Supplier<Serum>> getAllSerums()
    {
        init();
        return SERUMS;
    }

    /**
     * HashMap.get returns null for an id with no registered serum, and callers must handle that.
     */
    public static Supplier<Serum> getSerum(ResourceLocation resourceLocation)
    {
        init();
        return SERUMS.get(resourceLocation);
    }


}
