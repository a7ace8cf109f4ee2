/*
 * Tracks a player's stamina and its cap, saved by a codec with "stamina" and "maxStamina" fields.
 * On every player tick, two handlers change stamina: one adds a recharge scaled by the player's
 * tier, the other subtracts a tier-scaled drain while sprinting. addStamina clamps the result to
 * the range from -1 to the cap. Sync packets go to the owner on login, respawn and dimension
 * change, and to a tracking player with the target's UUID. Clone copies both values to the new
 * player entity.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.gifted.common.networking.PlayerStaminaSyncPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class PlayerStaminaAttachment {
    private float stamina;
    private float maxStamina;
    public static final Codec<PlayerStaminaAttachment> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.FLOAT.fieldOf("stamina").forGetter(s -> s.stamina),
            Codec.FLOAT.fieldOf("maxStamina").forGetter(s -> s.maxStamina)
    ).apply(inst, PlayerStaminaAttachment::new));

    /**
     * The holder is ignored; a new player starts at 100 stamina with a cap of 100.
     */
    public PlayerStaminaAttachment(IAttachmentHolder iAttachmentHolder){
        this(100f, 100f);
    }

    public PlayerStaminaAttachment(float stamina, float maxStamina) {
        this.stamina = stamina;
        this.maxStamina = maxStamina;
    }

    /**
     * Both fields are floats, so this copies values and the two attachments stay independent.
     */
    public void copyFrom(PlayerStaminaAttachment other) {
        if (other == null) {
            return;
        }

        this.stamina = other.stamina;
        this.maxStamina = other.maxStamina;
    }

    public float getStamina() {
        return stamina;
    }

    public void addStamina(float stamina) {
        // Clamps to the range [-1, maxStamina]. For example, 99 + 3 with a cap of 100 gives
        // min(102, 100) = 100, and 0.5 - 2 gives max(-1.5, -1) = -1, so the floor is -1, not 0.
        this.stamina = Math.max(Math.min(this.stamina + stamina, maxStamina), -1f);
    }

    /**
     * Takes an int and skips the clamp, so any value is stored as given.
     */
    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public float getMaxStamina() {
        return maxStamina;
    }

    /**
     * The current stamina is not clamped here. The next recharge pulls it down through the min in
     * addStamina, e.g. 100 becomes 50 once the cap is set to 50.
     */
    public void setMaxStamina(float maxStamina) {
        this.maxStamina = maxStamina;
    }


    /**
     * Scales the raw drain by the player's tier; a drain of 2 with a multiplier of 1.5 returns 3.
     */
    public static float calculateDrainStaminaByTier(Player player, float drainAmount) {
        PlayerTierAttachment.Tier tier = player.getData(AttachmentsRegistry.PLAYER_TIER).getTier();
        return drainAmount * tier.getStaminaDrainMultiplier();
    }

    /**
     * The base recharge is 1 per tick, times the tier's multiplier.
     */
    public static float calculateRechargeStaminaByTier(Player player) {
        PlayerTierAttachment.Tier tier = player.getData(AttachmentsRegistry.PLAYER_TIER).getTier();
        return 1 * tier.getStaminaRechargeMultiplier();
    }

    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
    private static class EventHandler{
        @SubscribeEvent
        public static void chargeStamina(PlayerTickEvent.Pre event){
            Player player = event.getEntity();
            PlayerStaminaAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_STAMINA);
            if(attachment != null && player.isAlive()){
                attachment.addStamina(calculateRechargeStaminaByTier(player));
            }
        }

        @SubscribeEvent
        public static void drainStamina(PlayerTickEvent.Pre event){
            Player player = event.getEntity();
            PlayerStaminaAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_STAMINA);
            if(attachment != null && player.isAlive()){
                boolean isSprinting = player.isSprinting();
                int staminaDrain = 0;
                if(isSprinting) staminaDrain += 2;
                attachment.addStamina(-calculateDrainStaminaByTier(player, staminaDrain));
            }
        }

        @SubscribeEvent
        public static void playerJoin(PlayerEvent.PlayerLoggedInEvent event){
            PlayerStaminaAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_STAMINA);
            if(event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerStaminaSyncPacket(attachment));
            }
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event){
            Player oldPlayer = event.getOriginal();
            oldPlayer.revive();
            PlayerStaminaAttachment old = oldPlayer.getData(AttachmentsRegistry.PLAYER_STAMINA);
            PlayerStaminaAttachment newdata = event.getEntity().getData(AttachmentsRegistry.PLAYER_STAMINA);
            newdata.copyFrom(old);
        }

        @SubscribeEvent
        public static void playerRespawn(PlayerEvent.PlayerRespawnEvent event){
            PlayerStaminaAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_STAMINA);
            if(event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerStaminaSyncPacket(attachment));
            }
        }

        @SubscribeEvent
        public static void onPlayerStartTrackingEvent(PlayerEvent.StartTracking event) {
            if (!(event.getTarget() instanceof Player)) {
                return;
            }

            if(event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                PlayerStaminaAttachment attachment = event.getTarget().getData(AttachmentsRegistry.PLAYER_STAMINA);
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerStaminaSyncPacket(attachment, event.getTarget().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
            PlayerStaminaAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_STAMINA);
            if(event.getEntity() instanceof ServerPlayer && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerStaminaSyncPacket(attachment));
            }
        }
    }
}
