/*
 * Tracks a charged clap per player from client key input. Each consumed press of the slot-0 key
 * while on the ground adds 1 charge, up to 100. Releasing that key on the ground turns the charge
 * into a radius between 2 and 8. The release then zeroes the charge and marks the clap active at
 * the player's position. The state lives in the shared data map, and the codec writes all five
 * fields.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.KeyRegistry;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.InputEvent;
import org.lwjgl.glfw.GLFW;

public class ThunderclapOld extends GiftedAbilityType {

    public static int maxLevel = 1;
    public ThunderclapOld() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "thunderclap"), maxLevel, 0, 0, 16, AbilityType.AbilityCastType.VIEWING, BurnoutRegistry.MILD);
    }

    public static final ThunderclapOld INSTANCE = new ThunderclapOld();

    /**
     * Per-player clap state: the charge built up by presses, the radius picked on release, the
     * position to clap from, and whether a clap is in progress.
     */
    public static class ThunderclapData{
        public boolean isActive;
        public float currentRadius;
        public float maxRadius;
        public float charge;
        public Vec3 pos;

        static StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3 = StreamCodec.composite(
                ByteBufCodecs.DOUBLE, Vec3::x,
                ByteBufCodecs.DOUBLE, Vec3::y,
                ByteBufCodecs.DOUBLE, Vec3::z,
                Vec3::new);

        /**
         * The encoding order (flag, current radius, max radius, charge, position) must match the
         * five-argument constructor's parameter order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ThunderclapData> STREAM_CODEC  = StreamCodec.composite(
                ByteBufCodecs.BOOL, ThunderclapData::isActive,
                ByteBufCodecs.FLOAT, ThunderclapData::getCurrentRadius,
                ByteBufCodecs.FLOAT, ThunderclapData::getMaxRadius,
                ByteBufCodecs.FLOAT, ThunderclapData::getCharge,
                VEC3, ThunderclapData::getPos,
                ThunderclapData::new);

        public ThunderclapData(){

        }

        public ThunderclapData(boolean isActive, float currentRadius, float maxRadius, float charge, Vec3 pos){
            this.isActive = isActive;
            this.currentRadius = currentRadius;
            this.maxRadius = maxRadius;
            this.charge = charge;
            this.pos = pos;
        }

        /**
         * Only this setter returns this, so it can be chained on a new instance; the others return
         * nothing.
         */
        public ThunderclapData setCharge(float charge) {
            this.charge = charge;
            return this;
        }

        public float getCurrentRadius() {
            return currentRadius;
        }

        public float getCharge() {
            return charge;
        }

        public float getMaxRadius() {
            return maxRadius;
        }

        public Vec3 getPos() {
            return pos;
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        public void setPos(Vec3 pos) {
            this.pos = pos;
        }

        public void setMaxRadius(float maxRadius) {
            this.maxRadius = maxRadius;
        }
    }

    /**
     * Keyed by the Player object and read and written by the key handler below.
     */
    public static ConcurrentHashMap<Player, ThunderclapData> data = new ConcurrentHashMap<>();

    @OnlyIn(Dist.CLIENT)
    public static void onKeyInput(InputEvent.Key event){
        Player player = Minecraft.getInstance().player;
        if(player == null) return;

        AbilityManager abilityManager = getAbilityManager(player);
        // Uses the single-argument check with no slot, unlike the event-driven abilities.
        if(!abilityManager.canUseAbility(INSTANCE)) return;

        AnimationsController animationsController = AnimationsController.getController(player);

            // consumeClick takes one queued press, so each call adds at most one charge.
            if (KeyRegistry.ability_slot_0.consumeClick() && player.onGround()) {
                if (data.containsKey(player)) {
                    // A clap already in progress blocks further charging.
                    if(data.get(player).isActive) return;
                    // The entry is replaced with fresh data that carries only the new charge, so
                    // every other field resets. The cap holds it at 100; for example, 99 becomes
                    // 100 and 100 stays 100.
                    data.put(player, (new ThunderclapData().setCharge(Math.min(data.get(player).charge + 1, 100f))));
                } else {
                    data.putIfAbsent(player, (new ThunderclapData().setCharge(1f)));
                }

            } else if (event.getAction() == GLFW.GLFW_RELEASE && KeyRegistry.ability_slot_0.isActiveAndMatches(InputConstants.getKey(event.getKey(), event.getScanCode())) && player.onGround()) {
                // Releasing with no stored charge stores and claps a charge of 1.
                ThunderclapData thunderclapData = data.computeIfAbsent(player, p -> new ThunderclapData().setCharge(1f));

                if(thunderclapData.isActive) return;

                // Charge scales the radius linearly: 0 gives 2, 50 gives 2 + 0.5 × 6 = 5, and 100
                // gives 8.
                float range = (2 + ((thunderclapData.charge / 100f) * 6));
                // The radius is computed first, so zeroing the charge here does not affect it.
                thunderclapData.setCharge(0f);
                thunderclapData.setActive(true);
                thunderclapData.setMaxRadius(range);
                // The clap is anchored where the player stands at release time.
                thunderclapData.setPos(player.position());
            }
    }


}
