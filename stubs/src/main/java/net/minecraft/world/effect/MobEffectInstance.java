// Stand-in for Minecraft's MobEffectInstance: an effect on an entity with its duration, amplifier and cures.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.EffectCure;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;

    /**
     * Unlike Minecraft, this codec stores no ambient, show_particles or hidden effect fields, so a
     * decoded instance is always non-ambient and visible.
     */
    public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.MOB_EFFECT.holderByNameCodec().fieldOf("id").forGetter(MobEffectInstance::getEffect),
            Codec.INT.optionalFieldOf("amplifier", 0).forGetter(MobEffectInstance::getAmplifier),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(MobEffectInstance::getDuration),
            Codec.BOOL.optionalFieldOf("show_icon", true).forGetter(MobEffectInstance::showIcon),
            Codec.STRING.listOf().optionalFieldOf("neoforge:cures").forGetter(MobEffectInstance::cureNames)
    ).apply(i, MobEffectInstance::fromCodec));

    /**
     * Unlike Minecraft's stream codec, this one sends no hidden effect.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MobEffectInstance> STREAM_CODEC = new StreamCodec<>() {
        private final StreamCodec<RegistryFriendlyByteBuf, Holder<MobEffect>> effectCodec = ByteBufCodecs.holderRegistry(Registries.MOB_EFFECT);

        @Override
        public MobEffectInstance decode(RegistryFriendlyByteBuf buf) {
            Holder<MobEffect> effect = effectCodec.decode(buf);
            int amplifier = buf.readVarInt();
            int duration = buf.readVarInt();
            boolean ambient = buf.readBoolean();
            boolean visible = buf.readBoolean();
            boolean showIcon = buf.readBoolean();
            MobEffectInstance instance = new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon);
            int cureCount = buf.readVarInt();
            instance.cures = new HashSet<>();
            for (int n = 0; n < cureCount; n++) {
                instance.cures.add(EffectCure.get(buf.readUtf()));
            }
            return instance;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, MobEffectInstance instance) {
            effectCodec.encode(buf, instance.effect);
            buf.writeVarInt(instance.amplifier);
            buf.writeVarInt(instance.duration);
            buf.writeBoolean(instance.ambient);
            buf.writeBoolean(instance.visible);
            buf.writeBoolean(instance.showIcon);
            Set<EffectCure> cures = instance.getCures();
            buf.writeVarInt(cures.size());
            for (EffectCure cure : cures) {
                buf.writeUtf(cure.name());
            }
        }
    };

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    /** Null until first asked for; then the effect's default cures unless replaced. */
    public Set<EffectCure> cures;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.effect = other.effect;
        setDetailsFrom(other);
    }

    private static MobEffectInstance fromCodec(Holder<MobEffect> effect, int amplifier, int duration, boolean showIcon, java.util.Optional<List<String>> cureNames) {
        MobEffectInstance instance = new MobEffectInstance(effect, duration, amplifier, false, true, showIcon);
        cureNames.ifPresent(names -> {
            instance.cures = new HashSet<>();
            names.forEach(name -> instance.cures.add(EffectCure.get(name)));
        });
        return instance;
    }

    private java.util.Optional<List<String>> cureNames() {
        List<String> names = new ArrayList<>();
        getCures().forEach(cure -> names.add(cure.name()));
        return java.util.Optional.of(names);
    }

    private void setDetailsFrom(MobEffectInstance other) {
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.ambient = other.ambient;
        this.visible = other.visible;
        this.showIcon = other.showIcon;
        this.cures = other.cures == null ? null : new HashSet<>(other.cures);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean showIcon() {
        return showIcon;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public Set<EffectCure> getCures() {
        if (cures == null) {
            cures = new HashSet<>();
            effect.value().fillEffectCures(cures, this);
        }
        return cures;
    }

    /** Merges a re-applied instance into this one; true when something changed. */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (other.amplifier == this.amplifier && longerThan(other)) {
            this.duration = other.duration;
            changed = true;
        }
        if (other.ambient != this.ambient || other.visible != this.visible || other.showIcon != this.showIcon) {
            this.ambient = other.ambient;
            this.visible = other.visible;
            this.showIcon = other.showIcon;
            changed = true;
        }
        if (other.cures != null) {
            this.cures = new HashSet<>(other.cures);
        }
        return changed;
    }

    private boolean longerThan(MobEffectInstance other) {
        if (other.isInfiniteDuration()) {
            return !this.isInfiniteDuration();
        }
        return !this.isInfiniteDuration() && other.duration > this.duration;
    }

    /**
     * One tick on the entity: applies the effect when it asks for this tick, then counts the
     * duration down. Returns whether the effect is still running.
     */
    public boolean tick(LivingEntity entity, Runnable onExpirationRunnable) {
        if (duration > 0 || isInfiniteDuration()) {
            int tickArgument = isInfiniteDuration() ? entity.tickCount : duration;
            if (effect.value().shouldApplyEffectTickThisTick(tickArgument, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) {
                entity.removeEffect(effect);
            }
            if (!isInfiniteDuration()) {
                duration--;
            }
        }
        return duration > 0 || isInfiniteDuration();
    }

    public void onEffectStarted(LivingEntity entity) {
        effect.value().onEffectStarted(entity, amplifier);
    }

    public void onEffectAdded(LivingEntity entity) {
        effect.value().onEffectAdded(entity, amplifier);
    }

    public String getDescriptionId() {
        return effect.value().getDescriptionId();
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        // This orders by duration alone, so an infinite instance (-1) sorts before every finite
        // one; Minecraft also orders by the ambient flag, infinite duration and effect colour.
        return Integer.compare(duration, other.duration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MobEffectInstance other && duration == other.duration && amplifier == other.amplifier
                && ambient == other.ambient && visible == other.visible && showIcon == other.showIcon
                && effect.value() == other.effect.value();
    }

    @Override
    public int hashCode() {
        return Objects.hash(effect.value(), duration, amplifier, ambient);
    }

    @Override
    public String toString() {
        // Minecraft leaves out the " x n" part at amplifier 0 and notes when particles or the icon
        // are hidden; this always prints the amplifier.
        return getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + (isInfiniteDuration() ? "infinite" : String.valueOf(duration));
    }
}
