/*
 * Turns a quick double tap of a movement key into one of two actions: a short dash in that key's
 * direction, or, for players holding the Phase Shift serum, a request to teleport five blocks that
 * way. The client key handler times presses per key, picks the branch, stores an EvadeDashData in
 * the shared map and sends it to the server. The tick handler then counts the data's timer down,
 * and while it is above zero each living entity overlapping the player takes 2 damage per tick.
 * Both the dash and the teleport pay stamina and set a cooldown of 40 through the ability manager.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.networking.evadeDash.EvadeDashTpCastPacket;
import com.pelvitix.gifted.common.networking.evadeDash.SyncEvadeDashDataPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "gifted",bus = EventBusSubscriber.Bus.GAME)
public class EvadeDash extends GiftedAbilityType
{
    public static int maxLevel = 1;
    public static final EvadeDash INSTANCE = new EvadeDash();

    /**
     * Two presses of the same key at most this far apart count as a double tap. Presses at 1000
     * and 1250 ms are 250 apart and trigger the action; presses at 1000 and 1400 are 400 apart and
     * do nothing.
     */
    private static final long DOUBLE_CLICK_THRESHOLD = 300; // Milliseconds
    public static final double TP_DISTANCE = 5; // Blocks a phase-shifted dash teleports
    /**
     * Last press time per GLFW key code, kept on the client. It is updated after every
     * movement-key press whether or not an action fired, so a third quick tap pairs with the
     * second and can dash again.
     */
    private static final Map<Integer, Long> lastPressTimes = new HashMap<>();

    public EvadeDash()
    {
        super(ResourceLocation.fromNamespaceAndPath("gifted","evade_dash"),maxLevel, 25, 0,4,false, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyPress(InputEvent.Key event)
    {
        // Only initial presses count; GLFW repeat and release actions are ignored.
        if (event.getAction() == GLFW.GLFW_PRESS)
        {
            int key = event.getKey();
            long currentTime = System.currentTimeMillis();
            Player player = Minecraft.getInstance().player;

            if(player == null) return;
            AbilityManager manager = getAbilityManager(player);
            // The gate is checked here and again inside doDash and doTeleport, and key times are
            // only recorded while it passes.
            if(manager.canUseMovementAbility(INSTANCE))
            {
                // Check if the key is one of the relevant keys for dashing
                if (key == Minecraft.getInstance().options.keyUp.getKey().getValue() ||
                        key == Minecraft.getInstance().options.keyDown.getKey().getValue() ||
                        key == Minecraft.getInstance().options.keyLeft.getKey().getValue() ||
                        key == Minecraft.getInstance().options.keyRight.getKey().getValue())
                {

                    // Detect double click for dash
                    if (lastPressTimes.containsKey(key) && (currentTime - lastPressTimes.get(key)) <= DOUBLE_CLICK_THRESHOLD)
                    {
                        PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
                        // A serum whose id matches Phase Shift switches the press to the teleport
                        // branch instead of the dash.
                        if(serumsAttachment.getSerums().stream().noneMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id())))
                        {
                            doDash(key);
                            // A timer of 13 gives up to 13 ticks of contact damage after the dash.
                            EvadeDashData dashData = new EvadeDashData().setTimer(13);
                            EvadeDash.data.put(player, dashData);
                            PacketDistributor.sendToServer(new SyncEvadeDashDataPacket(dashData, player.getStringUUID()));
                        }
                        else
                        {
                            doTeleport(key);
                            // The teleport branch stores timer 0, so it deals no contact damage
                            // but still replaces any dash timer that is running.
                            EvadeDashData dashData = new EvadeDashData().setTimer(0);
                            EvadeDash.data.put(player, dashData);
                            PacketDistributor.sendToServer(new SyncEvadeDashDataPacket(dashData, player.getStringUUID()));
                        }
                    }
                    // Update the last press time for the key
                    lastPressTimes.put(key, currentTime);
                }
            }
        }
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Pre event)
    {
        // There is no side check here, so this ticks whichever side's map holds an entry for the
        // player.
        if(data.containsKey(event.getEntity()))
        {
            EvadeDashData dashData = data.get(event.getEntity());
            dashData.tick(event.getEntity());
        }
    }

    /**
     * Computes a point TP_DISTANCE blocks from the player's position along the pressed key's
     * horizontal direction and asks the server to move the player there; this method moves nothing
     * itself. E.g. at yaw 0, pressing forward targets position plus (0, 0, 5).
     */
    @OnlyIn(Dist.CLIENT)
    private static void doTeleport(int key)
    {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;

        if (player == null) return;

        AbilityManager manager = getAbilityManager(player);
        if(!manager.canUseMovementAbility(INSTANCE)) return;
        // Get the yaw of the player's view in degrees and calculate the forward direction
        float yaw = player.getYRot();
        Vec3 dashVector = Vec3.ZERO;

        // Determine direction based on direction keys pressed
        int keyUp = mc.options.keyUp.getKey().getValue();
        int keyDown = mc.options.keyDown.getKey().getValue();
        int keyLeft = mc.options.keyLeft.getKey().getValue();
        int keyRight = mc.options.keyRight.getKey().getValue();

        // Calculate the direction vector based on the key pressed
        if (key == keyUp)
        {
            // Moving forward
            dashVector = getDirectionVector(yaw);
        }
        else if (key == keyDown)
        {
            // Moving backward (opposite of forward)
            dashVector = getDirectionVector(yaw + 180);
        }
        else if (key == keyRight)
        {
            // Moving right (rotate 90 degrees to the right)
            dashVector = getDirectionVector(yaw + 90);
        }
        else if (key == keyLeft)
        {
            // Moving left (rotate 90 degrees to the left)
            dashVector = getDirectionVector(yaw - 90);
        }
        Vec3 target = player.position().add(dashVector.scale(TP_DISTANCE));
        PacketDistributor.sendToServer(new EvadeDashTpCastPacket(target, player.getStringUUID()));
        // Cost and cooldown are applied on the client right after the request is sent.
        manager.applyStaminaCost(INSTANCE.getCost());
        manager.applyCD(INSTANCE, 40);
    }

    /**
     * Sets the player's velocity outright rather than adding to it: 1.5 blocks per tick
     * horizontally in the key's direction, which also replaces any vertical motion with zero.
     */
    @OnlyIn(Dist.CLIENT)
    private static void doDash(int key)
    {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;

        if (player == null) return;

        AbilityManager manager = getAbilityManager(player);
        if(!manager.canUseMovementAbility(INSTANCE)) return;
        // Get the yaw of the player's view in degrees and calculate the forward direction
        float yaw = player.getYRot();
        Vec3 dashVector = Vec3.ZERO;
        double speed = 1.5; // Adjust dash speed as desired

        // Determine direction based on direction keys pressed
        int keyUp = mc.options.keyUp.getKey().getValue();
        int keyDown = mc.options.keyDown.getKey().getValue();
        int keyLeft = mc.options.keyLeft.getKey().getValue();
        int keyRight = mc.options.keyRight.getKey().getValue();

        // Calculate the direction vector based on the key pressed
        if (key == keyUp)
        {
            // Moving forward
            dashVector = getDirectionVector(yaw).scale(speed);
        }
        else if (key == keyDown)
        {
            // Moving backward (opposite of forward)
            dashVector = getDirectionVector(yaw + 180).scale(speed);
        }
        else if (key == keyRight)
        {
            // Moving right (rotate 90 degrees to the right)
            dashVector = getDirectionVector(yaw + 90).scale(speed);
        }
        else if (key == keyLeft)
        {
            // Moving left (rotate 90 degrees to the left)
            dashVector = getDirectionVector(yaw - 90).scale(speed);
        }

        // Apply the dash movement to the player
        player.setDeltaMovement(dashVector);
        manager.applyStaminaCost(INSTANCE.getCost());
        manager.applyCD(INSTANCE, 40);
    }

    // Helper method to calculate direction vector based on yaw
    private static Vec3 getDirectionVector(float yaw) {
        // Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0), which matches the game's facing, so
        // adding 90 to the view yaw yields the player's right-hand side.
        double radians = Math.toRadians(yaw);
        return new Vec3(-Math.sin(radians), 0, Math.cos(radians));  // Ignore pitch for horizontal direction
    }

    /**
     * Keyed by Player object; each dash or teleport replaces the entry, and nothing in this class
     * removes it.
     */
    public static ConcurrentHashMap<Player, EvadeDashData> data = new ConcurrentHashMap<>();

    public static class EvadeDashData
    {
        public int timer;

        /**
         * Carries only the timer, written as an int and read back through the int constructor.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, EvadeDashData> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.INT,EvadeDashData::getTimer, EvadeDashData::new);

        public EvadeDashData(int timer)
        {
            this.timer = timer;
        }

        public EvadeDashData()
        {
            this.timer = 0;
        }

        public EvadeDashData setTimer(int timer)
        {
            this.timer = timer;
            return this;
        }

        public int getTimer()
        {
            return this.timer;
        }

        public void tick(Player player)
        {
            // Does nothing once the timer reaches 0. Each positive tick deals damage and then
            // counts down by one, so a timer of 13 means 13 damaging ticks.
            if(timer > 0)
            {
                // Gathers living entities inside the player's box grown by 10 blocks, then keeps
                // only those whose own box, grown by 0.2, overlaps the player's.
                List<LivingEntity> entities = player.level().getNearbyEntities(LivingEntity.class,TargetingConditions.forNonCombat(), player, player.getBoundingBox().inflate(10));
                for(LivingEntity e : entities)
                {
                    if(player.getBoundingBox().intersects(e.getBoundingBox().inflate(0.2)))
                    {
                        // Each overlapping entity takes 2 damage per tick, credited to the player
                        // as a player attack.
                        e.hurt(player.damageSources().playerAttack(player), 2);
                    }
                }

                timer--;
            }
        }
    }
}
