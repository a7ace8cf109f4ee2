/*
 * Lets a grounded player build up a jump charge by pressing a key, then spends it on the next jump
 * as extra height plus a horizontal push along the view direction. Key presses write per-player
 * ChargedJumpData into the shared static map. The jump handler reads and zeroes the charge and
 * applies burnout. The tick handler counts idle ticks, drops a stale charge after 30 of them, and
 * marks the landing once a jumped player touches ground or fluid. Each handler acts only on the
 * client side of the world.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.KeyRegistry;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "gifted",bus = EventBusSubscriber.Bus.GAME)
public class ChargedJump extends GiftedAbilityType
{
    public static int maxLevel = 1;
    public static final ChargedJump INSTANCE = new ChargedJump();

    public ChargedJump()
    {
        super(ResourceLocation.fromNamespaceAndPath("gifted","charged_jump"),maxLevel, 0, 0,4,false, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event)
    {
        Player player = Minecraft.getInstance().player;
        if(player == null) return;
        AnimationsController controller = AnimationsController.getController(player);
        AbilityManager manager = getAbilityManager(player);
        // All three conditions must hold. consumeClick runs first and takes one queued press of
        // the charge key, and the ability gate is only checked while the player stands on the
        // ground.
        if(KeyRegistry.chargeJump.consumeClick() && player.onGround() && manager.canUseMovementAbility(ChargedJump.INSTANCE))
        {
            if(ChargedJump.data.containsKey(player) )
            {
                // Each press replaces the entry with a fresh object one point higher, capped at
                // 100. That resets oldCharge and timer to zero and clears landed and jumped for
                // the coming jump; e.g. 3 becomes 4, and 100 stays 100.
                ChargedJump.data.put(player, new ChargedJumpData().setCharge(Math.min(ChargedJump.data.get(player).charge+1f, 100f)).setLanded(false).setJumped(false));
                // The first press only creates the entry at charge 1, so the charge animation
                // begins with the second press and is not restarted while it is still playing.
                if(!controller.isPlayingAnimation(controller.CHARGED_JUMP,"charge_jump"))
                {
                    controller.playAnimationWithFadeToAllClients(controller.CHARGED_JUMP,"charge_jump", 20, false,false);
                }
            }
            else
            {
                // The first press starts at charge 1 with every other field at its default, so
                // landed and jumped begin false.
                ChargedJump.data.putIfAbsent(player, new ChargedJumpData().setCharge(1f));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerJump(LivingEvent.LivingJumpEvent event)
    {
        if(event.getEntity() instanceof Player player)
        {
            if(player.level().isClientSide)
            {
                if(data.containsKey(player))
                {
                    // An entry whose charge is 0, whether spent or timed out, leaves ordinary
                    // jumps untouched.
                    if(data.get(player).charge > 0)
                    {
                        AnimationsController controller = AnimationsController.getController(player);
                        ChargedJumpData data = ChargedJump.data.get(player);
                        // The extra strength grows linearly with charge, up to 0.5 at full charge:
                        // with base strength J, charge 50 gives J + 0.25 and charge 100 gives J +
                        // 0.5.
                        float jump = (float) (player.getAttribute(Attributes.JUMP_STRENGTH).getValue()+ (0.5 * (data.charge / 100.0)));
                        data.setJumped(true);
                        Vec3 look = player.getViewVector(0);
                        // The full jump strength is added on top of the current vertical motion.
                        // The view vector's x and z add a horizontal push of at most one unit
                        // toward where the player looks, and it shrinks as the player looks up or
                        // down, since y is dropped.
                        player.setDeltaMovement(player.getDeltaMovement().add(0, jump, 0).add(look.x, 0, look.z));
                        controller.playAnimationToAllClients(controller.CHARGED_JUMP, "air_jump", false, false);
                        // Zeroing the charge keeps later jumps ordinary until the key is pressed
                        // again, while jumped stays true so the tick handler can detect the
                        // landing.
                        data.setCharge(0);

                        AbilityManager manager = getAbilityManager(player);
                        manager.applyBurnout(ChargedJump.INSTANCE);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event)
    {
        // Players who never pressed the charge key have no entry and are skipped.
        if(data.containsKey(event.getEntity()))
        {
            if(event.getEntity().level().isClientSide)
            {
                AnimationsController controller = AnimationsController.getController(event.getEntity());
                ChargedJumpData jumpData = ChargedJump.data.get(event.getEntity());
                jumpData.tick(controller);
                if(!jumpData.landed)
                {
                    // Landing only counts after a charged jump, and entering a fluid counts as
                    // landing too. Once landed is set, no second land animation plays until the
                    // next key press clears it.
                    if(jumpData.jumped && (event.getEntity().onGround() || event.getEntity().isInFluidType()))
                    {
                        jumpData.setLanded(true);
                        controller.playAnimationToAllClients(controller.CHARGED_JUMP,"land_jump",false,false);
                    }
                }
            }
        }
    }

    /**
     * Keyed by Player object and shared by all three handlers; no handler in this class removes
     * entries, it only replaces or zeroes them.
     */
    public static ConcurrentHashMap<Player, ChargedJumpData> data = new ConcurrentHashMap<>();

    /**
     * Per-player charge state. The setters return this so calls can be chained, and setCharge also
     * restarts the idle timer.
     */
    public static class ChargedJumpData
    {
        public float timer;
        public float charge;
        public float oldCharge;
        public boolean landed;
        public boolean jumped;

        public ChargedJumpData setLanded(boolean landed)
        {
            this.landed = landed;
            return this;
        }

        public ChargedJumpData setCharge(float charge)
        {
            this.timer = 0;
            this.charge = charge;
            return this;
        }

        public ChargedJumpData setTimer(float timer)
        {
            this.timer = timer;
            return this;
        }

        public ChargedJumpData setJumped(boolean jumped)
        {
            this.jumped = jumped;
            return this;
        }

        public boolean playerJumped()
        {
            return this.jumped;
        }

        public boolean landed()
        {
            return this.landed;
        }

        /**
         * Counts ticks in which the charge has not changed since the previous tick. E.g. a press
         * sets charge 5 with oldCharge 0: the first tick only records 5, the next 30 unchanged
         * ticks bring timer to 30, and the charge is then cleared.
         */
        public void tick(AnimationsController controller)
        {
            if(oldCharge == charge)
            {
                timer++;
            }

            oldCharge = charge;

            if(charge > 0 && timer >= 30)
            {
                charge = 0;
                // Only the charge animation is overridden; a jump or land animation that is
                // already playing is left alone.
                if(controller.isPlayingAnimation(controller.CHARGED_JUMP, "charge_jump"))
                {
                    controller.playAnimationToAllClients(controller.CHARGED_JUMP, "null", false, false);
                }
            }
        }
    }
}
