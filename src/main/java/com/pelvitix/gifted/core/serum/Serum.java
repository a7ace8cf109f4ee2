/*
 * Defines a serum: a list of effect entries (attribute modifier, ability, mob effect, in any mix),
 * failure effects with a chance, after-effects and a tick timer, each with a Codec for saved data
 * and a StreamCodec for the network. applySerum grants every entry to a player. removeSerum takes
 * the entries back, keeping any ability still supplied by the player's tier or by another held
 * serum, and then adds the after-effects. The timer is mutable state inside the otherwise
 * immutable record: tickSerum advances it and getTimeRemaining turns it into a clock string.
 * Builder assembles a serum with defaults for anything not set.
 */
package com.pelvitix.gifted.core.serum;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.abilities.GiftedAbilityType;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.UpdatePlayerAbilitiesPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Record components are final, but the SerumTimer they point to is mutable, so ticking changes the
 * serum's state without replacing the record.
 */
public record Serum(ResourceLocation id, List<EffectEntry> effectEntries, FailureEffectEntry failureEffectEntry, AfterEffectEntry afterEffectEntry, SerumTimer serumTimer) {
    /**
     * The timer component is stored under the key "timer", not "serumTimer"; all five keys are
     * required, though the list may be empty.
     */
    public static final Codec<Serum> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("id").forGetter(Serum::id),
            EffectEntry.CODEC.listOf().fieldOf("effectEntries").forGetter(Serum::effectEntries),
            FailureEffectEntry.CODEC.fieldOf("failureEffectEntry").forGetter(Serum::failureEffectEntry),
            AfterEffectEntry.CODEC.fieldOf("afterEffectEntry").forGetter(Serum::afterEffectEntry),
            SerumTimer.CODEC.fieldOf("timer").forGetter(Serum::serumTimer)
    ).apply(i, Serum::new));

    /**
     * Fields are written and read in exactly this order, so both sides must share this layout.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Serum> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, Serum::id,
            EffectEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), Serum::effectEntries,
            FailureEffectEntry.STREAM_CODEC, Serum::failureEffectEntry,
            AfterEffectEntry.STREAM_CODEC, Serum::afterEffectEntry,
            SerumTimer.STREAM_CODEC, Serum::serumTimer,
            Serum::new);

    /**
     * Only the effect entries are applied here, in list order; failure and after-effects are not
     * touched. syncToClient is passed to each entry and matters only for ability entries.
     */
    public void applySerum(Player player, boolean syncToClient) {
        this.effectEntries.forEach(effectEntry -> effectEntry.apply(player, syncToClient));
    }

    /**
     * Entries are removed before after-effects are added. Passing this serum lets each entry leave
     * it out when checking whether other held serums still grant the same ability.
     */
    public void removeSerum(Player player) {
        this.effectEntries.forEach(effectEntry -> effectEntry.remover(player, this));
        this.afterEffectEntry.apply(player);
    }

    /**
     * Each call adds one to the timer; getTimeRemaining reads that count as ticks at 20 per
     * second. The arguments are not read.
     */
    public void tickSerum(PlayerSerumsAttachment serumsAttachment, Player player) {
        this.serumTimer.addTime();
    }

    /**
     * Each of the three parts is optional, so one entry can carry any mix; an entry decoded with
     * all three missing does nothing in apply or remover.
     */
    public static class EffectEntry {
        private Optional<AttributeEntry> attributeEntry = Optional.empty();
        private Optional<Holder<AbilityType>> abilityHolder = Optional.empty();
        private Optional<MobEffectInstance> mobEffectInstance = Optional.empty();

        /**
         * Used by both codecs to keep the Optionals exactly as decoded, including empty ones.
         */
        private EffectEntry(Optional<AttributeEntry> attributeEntry, Optional<Holder<AbilityType>> abilityHolder, Optional<MobEffectInstance> mobEffectInstance) {
            this.attributeEntry = attributeEntry;
            this.abilityHolder = abilityHolder;
            this.mobEffectInstance = mobEffectInstance;
        }

        /**
         * All three parts are required here; Optional.of throws NullPointerException if any
         * argument is null.
         */
        public EffectEntry(AttributeEntry attributeEntry, Holder<AbilityType> abilityHolder, MobEffectInstance mobEffectInstance) {
            this.attributeEntry = Optional.of(attributeEntry);
            this.abilityHolder = Optional.of(abilityHolder);
            this.mobEffectInstance = Optional.of(mobEffectInstance);
        }

        /**
         * The single-part constructors below are the ones Builder uses, so builder-made entries
         * carry exactly one part.
         */
        public EffectEntry(AttributeEntry attributeEntry) {
            this.attributeEntry = Optional.of(attributeEntry);
            this.abilityHolder = Optional.empty();
            this.mobEffectInstance = Optional.empty();
        }

        public EffectEntry(Holder<AbilityType> abilityHolder) {
            this.attributeEntry = Optional.empty();
            this.abilityHolder = Optional.of(abilityHolder);
            this.mobEffectInstance = Optional.empty();
        }

        public EffectEntry(MobEffectInstance mobEffectInstance) {
            this.attributeEntry = Optional.empty();
            this.abilityHolder = Optional.empty();
            this.mobEffectInstance = Optional.of(mobEffectInstance);
        }

        public Optional<AttributeEntry> getAttributeEntry() {
            return attributeEntry;
        }

        public Optional<Holder<AbilityType>> getAbilityHolder() {
            return abilityHolder;
        }

        public Optional<MobEffectInstance> getMobEffectInstance() {
            return mobEffectInstance;
        }

        /**
         * The mob effect is stored under the key "effects" even though it holds a single instance;
         * each key may be absent.
         */
        public static final Codec<EffectEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                AttributeEntry.CODEC.optionalFieldOf("attributeEntry")
                        .forGetter(EffectEntry::getAttributeEntry),
                GiftedAbilityType.CODEC.get().optionalFieldOf("abilityHolder").forGetter(EffectEntry::getAbilityHolder),
                MobEffectInstance.CODEC.optionalFieldOf("effects").forGetter(EffectEntry::getMobEffectInstance)
        ).apply(i, (attributeOpt, abilityOpt, mobEffectOpt) -> new EffectEntry(attributeOpt, abilityOpt, mobEffectOpt)));

        /**
         * ByteBufCodecs.optional writes a presence flag before each value, so an absent part costs
         * one boolean on the wire.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, EffectEntry> STREAM_CODEC =
                StreamCodec.composite(
                        AttributeEntry.STREAM_CODEC.apply(ByteBufCodecs::optional), EffectEntry::getAttributeEntry,
                        GiftedAbilityType.STREAM_CODEC.apply(ByteBufCodecs::optional), EffectEntry::getAbilityHolder,
                        MobEffectInstance.STREAM_CODEC.apply(ByteBufCodecs::optional), EffectEntry::getMobEffectInstance,
                        (attributeOpt, abilityOpt, mobEffectOpt) -> new EffectEntry(attributeOpt, abilityOpt, mobEffectOpt)
                );

        /**
         * Attribute and mob effect are applied first; the player gets a copy of the mob effect, so
         * the entry's own instance is not ticked down. The ability is always granted at its maximum
         * level.
         */
        public void apply(Player player, boolean syncToClient) {
            this.attributeEntry.ifPresent(att -> att.apply(player));
            this.mobEffectInstance.ifPresent(effect -> player.addEffect(new MobEffectInstance(effect)));
            this.abilityHolder.ifPresent((abilityTypeHolder -> {
                // The ability goes into the player's abilities attachment at its maximum level,
                // whatever level it held before.
                PlayerAbilitiesAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
                AbilityType abilityType = abilityTypeHolder.value();

                int maxLevel = abilityType.getMaxLevel();
                attachment.addAbility(abilityType, maxLevel);

                // The isClientSide check keeps the ServerPlayer cast on the server. The packet
                // carries the whole serialized attachment, so the client's full ability set is
                // replaced, not just the one added.
                if (syncToClient && !player.level().isClientSide) {
                    PacketDistributor.sendToPlayer((ServerPlayer) player, new UpdatePlayerAbilitiesPacket(attachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
                }
            }));
        }


        /**
         * The attribute modifier is removed without looking at other sources; only the ability
         * goes through the tier and other-serum check below.
         */
        public void remover(Player player, Serum currentSerum) {
            this.attributeEntry.ifPresent(att -> player.getAttribute(att.attribute).removeModifier(att.modifier));

            this.abilityHolder.ifPresent((abilityTypeHolder -> {
                PlayerAbilitiesAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
                PlayerTierAttachment tierAttachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
                PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
                AbilityType abilityType = abilityTypeHolder.value();

                // Abilities are compared by getId, not by holder identity, so two holders for the
                // same id count as a match.
                boolean noneMatchTierAbilities = tierAttachment.getTier().getTierAbilities().abilityTypes().stream()
                        .noneMatch(holder -> holder.value().getId().equals(abilityType.getId()));

                // Example: the player holds serums A and B, both granting ability X. Removing A
                // filters A out by id, B still yields X, so this is false and X stays. Any other
                // held serum sharing A's id is skipped as well.
                boolean noneMatchSerumAbilities = serumsAttachment.getSerums().stream()
                        // Pomijamy obecnie usuwane serum
                        .filter(serum -> !serum.id.equals(currentSerum.id))
                        // Pobierz efekty, pomijające puste
                        .flatMap(serum -> serum.effectEntries().stream())
                        .map(EffectEntry::getAbilityHolder)
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .map(holder -> holder.value().getId())
                        .noneMatch(id -> id.equals(abilityType.getId()));

                // Only remove if not in Tier and not in any other Serum
                if (noneMatchTierAbilities && noneMatchSerumAbilities) {
                    // Removal happens only when neither the tier nor any other serum supplies the
                    // ability.
                    attachment.removeAbility(abilityType);

                    // Unlike apply, this sync does not depend on a flag: every server-side removal
                    // sends the full attachment to that player.
                    if (!player.level().isClientSide) {
                        PacketDistributor.sendToPlayer((ServerPlayer) player, new UpdatePlayerAbilitiesPacket(attachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
                    }
                }
            }));

        }


    }

    /**
     * Pairs an attribute with one modifier; the modifier's id identifies it on the player's
     * attribute.
     */
    public record AttributeEntry(Holder<Attribute> attribute, AttributeModifier modifier) {
        /**
         * The modifier's fields are merged into the same object as "type" because MAP_CODEC is
         * used instead of a nested field.
         */
        public static final Codec<AttributeEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Attribute.CODEC.fieldOf("type").forGetter(AttributeEntry::attribute),
                AttributeModifier.MAP_CODEC.forGetter(AttributeEntry::modifier)
        ).apply(i, AttributeEntry::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, AttributeEntry> STREAM_CODEC = StreamCodec.composite(
                Attribute.STREAM_CODEC, AttributeEntry::attribute,
                AttributeModifier.STREAM_CODEC, Serum.AttributeEntry::modifier,
                AttributeEntry::new);

        /**
         * True only when both the attribute holder and the modifier id match.
         */
        public boolean matches(Holder<Attribute> attribute, ResourceLocation id) {
            return attribute.equals(this.attribute) && modifier.is(id);
        }

        /**
         * Applying twice is harmless because an existing modifier with this id is left in place. A
         * transient modifier is not saved with the player's attributes, so it must be applied
         * again after loading.
         */
        public void apply(Player player) {
            if(!player.getAttribute(this.attribute).hasModifier(modifier.id()))
                player.getAttribute(this.attribute).addTransientModifier(this.modifier);
        }

        /**
         * Removes by the modifier held in this entry, matching what apply added.
         */
        public void remover(Player player) {
            player.getAttribute(this.attribute).removeModifier(this.modifier);
        }
    }

    /**
     * chance is stored and sent with the serum but not read by apply; apply always adds every
     * listed effect.
     */
    public record FailureEffectEntry (List<MobEffectInstance> effects, double chance) {
        public static final Codec<FailureEffectEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                MobEffectInstance.CODEC.listOf().fieldOf("effects")
                        .forGetter(FailureEffectEntry::effects),
                Codec.DOUBLE.fieldOf("chance")
                        .forGetter(FailureEffectEntry::chance)
        ).apply(i, FailureEffectEntry::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, FailureEffectEntry> STREAM_CODEC = StreamCodec.composite
                (
                        MobEffectInstance.STREAM_CODEC.apply(ByteBufCodecs.list()), FailureEffectEntry::effects,
                        ByteBufCodecs.DOUBLE, FailureEffectEntry::chance,
                        FailureEffectEntry::new
                );

        /**
         * Passes the stored instances themselves to the player, unlike EffectEntry.apply, which
         * passes a copy.
         */
        public void apply(Player player) {
            this.effects.forEach(player::addEffect);
        }
    }

    /**
     * Effects added at the end of removeSerum, once every effect entry has been taken back.
     */
    public record AfterEffectEntry (List<MobEffectInstance> effects) {
        public static final Codec<AfterEffectEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                MobEffectInstance.CODEC.listOf().fieldOf("effects")
                        .forGetter(AfterEffectEntry::effects)
                ).apply(i, AfterEffectEntry::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, AfterEffectEntry> STREAM_CODEC = StreamCodec.composite
                (
                        MobEffectInstance.STREAM_CODEC.apply(ByteBufCodecs.list()), AfterEffectEntry::effects,
                        AfterEffectEntry::new
                );


        public void apply(Player player) {
            this.effects.forEach(player::addEffect);
        }
    }

    /**
     * Counts elapsed ticks against maxTime; it has no upper limit, so timer can run past maxTime.
     */
    public static class SerumTimer {
        /**
         * Private because only Serum.CODEC uses it; the stream codec is public.
         */
        private static final Codec<SerumTimer> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("timer").forGetter(SerumTimer::getTimer),
                Codec.INT.fieldOf("maxTime").forGetter(SerumTimer::getMaxTime)
        ).apply(i, SerumTimer::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, SerumTimer> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.INT, SerumTimer::getTimer,
                ByteBufCodecs.INT, SerumTimer::getMaxTime,
                SerumTimer::new);

        /**
         * Elapsed ticks since the serum started; public, so other code can change it without the
         * setters.
         */
        public int timer;
        public int maxTime;

        /**
         * timer starts at the int default of 0.
         */
        public SerumTimer(int maxTime) {
            this.maxTime = maxTime;
        }

        public SerumTimer(int timer, int maxTime) {
            this.timer = timer;
            this.maxTime = maxTime;
        }

        public int getTimer() {
            return this.timer;
        }

        public int getMaxTime() {
            return this.maxTime;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }

        public void setMaxTime(int maxTime) {
            this.maxTime = maxTime;
        }

        /**
         * Returns this for chaining; only the count changes, expiry is not checked here.
         */
        public SerumTimer addTime() {
            this.timer++;
            return this;
        }

        /**
         * Example: maxTime 76200 and timer 1200 leave 75000 ticks, that is 3750 seconds, 62
         * minutes and 1 hour; after the remainders this gives "1:02:30".
         */
        public String getTimeRemaining() {
            int ticksRemaining = maxTime - timer;

            // Once timer passes maxTime, the result stays "0" instead of going negative.
            if (ticksRemaining < 0) {
                ticksRemaining = 0;
            }

            // Integer division drops partial seconds, so 39 ticks left shows as "1" and 19 ticks
            // as "0".
            int seconds = ticksRemaining / 20;
            int minutes = seconds / 60;
            int hours = minutes / 60;

            seconds = seconds % 60;
            minutes = minutes % 60;

            // Hours are not wrapped, so 30 hours left prints as "30:00:00".
            if (hours > 0) {
                return String.format("%d:%02d:%02d", hours, minutes, seconds);
            } else if (minutes > 0) {
                return String.format("%d:%02d", minutes, seconds);
            } else {
                // Under a minute only unpadded seconds are shown, such as "45".
                return String.format("%d", seconds);
            }
        }
    }

    /**
     * Defaults: no failure chance, no failure or after-effects, and a one-tick duration; id stays
     * null unless setId is called.
     */
    public static class Builder {
        private ResourceLocation id;
        private final List<EffectEntry> effectEntries = new ArrayList<>();
        private final List<MobEffectInstance> failureEffects = new ArrayList<>();
        private double failureChance = 0.0;
        private final List<MobEffectInstance> afterEffects = new ArrayList<>();
        private int maxTime = 1;

        public Builder setId(ResourceLocation id) {
            this.id = id;
            return this;
        }

        public Builder addEffectEntry(AttributeEntry attributeEntry) {
            this.effectEntries.add(new EffectEntry(attributeEntry));
            return this;
        }

        /**
         * Convenience form that wraps the pair in an AttributeEntry first.
         */
        public Builder addEffectEntry(Holder<Attribute> attribute, AttributeModifier modifier) {
            this.effectEntries.add(new EffectEntry(new AttributeEntry(attribute, modifier)));
            return this;
        }

        public Builder addEffectEntry(Holder<AbilityType> abilityHolder) {
            this.effectEntries.add(new EffectEntry(abilityHolder));
            return this;
        }

        public Builder addEffectEntry(MobEffectInstance mobEffectInstance) {
            this.effectEntries.add(new EffectEntry(mobEffectInstance));
            return this;
        }

        public Builder setFailureChance(double chance) {
            this.failureChance = chance;
            return this;
        }

        public Builder addFailureEffect(MobEffectInstance effect) {
            this.failureEffects.add(effect);
            return this;
        }

        public Builder addAfterEffect(MobEffectInstance effect) {
            this.afterEffects.add(effect);
            return this;
        }

        /**
         * Takes ticks directly, whereas setDurationSeconds multiplies by 20.
         */
        public Builder setDuration(int durationTicks) {
            this.maxTime = durationTicks;
            return this;
        }

        /**
         * Example: 90 seconds becomes 1800 ticks.
         */
        public Builder setDurationSeconds(int durationSeconds) {
            this.maxTime = durationSeconds * 20;
            return this;
        }

        /**
         * Each build creates a new SerumTimer starting at zero, so separately built serums never
         * share a timer.
         */
        public Serum build() {
            FailureEffectEntry failureEffectEntry = new FailureEffectEntry(failureEffects, failureChance);
            AfterEffectEntry afterEffectEntry = new AfterEffectEntry(afterEffects);
            SerumTimer serumTimer = new SerumTimer(maxTime);

            return new Serum(id, effectEntries, failureEffectEntry, afterEffectEntry, serumTimer);
        }
    }
}
