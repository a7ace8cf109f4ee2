/*
 * Defines the client keybindings for charged jumping, ability selection and follow-entity, and
 * hands them to NeoForge when it fires RegisterKeyMappingsEvent. The class subscribes only on the
 * client distribution. The mappings are public static fields that other client code can read to
 * check key state. Static initialisation fills them before registerKeys can run.
 */
package com.pelvitix.gifted.core.registry;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import org.lwjgl.glfw.GLFW;

/**
 * Restricting the subscriber to Dist.CLIENT keeps KeyMapping and GLFW references out of
 * dedicated-server class loading.
 */
@EventBusSubscriber(modid = "gifted", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class KeyRegistry
{
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent evt)
    {
        // A mapping that is created but not registered here gets no entry in the controls screen
        // and no saved binding.
        evt.register(chargeJump);
        evt.register(abilities_up);
        evt.register(abilities_down);
        evt.register(ability_mode);
        evt.register(ability_slot_0);
        evt.register(ability_slot_1);
        evt.register(ability_slot_2);
        evt.register(ability_slot_3);
        evt.register(ability_slot_4);
        evt.register(follow_entity);
    }



    @OnlyIn(Dist.CLIENT)
    public static KeyMapping follow_entity = new KeyMapping("key.gifted.follow_entity", GLFW.GLFW_KEY_H, "key.gifted.category");

    /**
     * Charge jump defaults to Ctrl plus left Shift and, with IN_GAME, is active only while no
     * screen is open.
     */
    public static KeyMapping chargeJump = new KeyMapping("key.gifted.charge_jump", KeyConflictContext.IN_GAME, KeyModifier.CONTROL, InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_LEFT_SHIFT), "key.gifted.category");

    public static KeyMapping abilities_up = new KeyMapping("key.gifted.abilities_up", GLFW.GLFW_KEY_UP, "key.gifted.category");

    public static KeyMapping abilities_down = new KeyMapping("key.gifted.abilities_down", GLFW.GLFW_KEY_DOWN, "key.gifted.category");

    public static KeyMapping ability_mode = new KeyMapping("key.gifted.ability_mode", GLFW.GLFW_KEY_G, "key.gifted.category");

    /**
     * The five slot keys sit in keyboard row order, Z through B, matching slots 0 to 4.
     */
    public static KeyMapping ability_slot_0 = new KeyMapping("key.gifted.ability_slot_0", GLFW.GLFW_KEY_Z, "key.gifted.category");
    public static KeyMapping ability_slot_1 = new KeyMapping("key.gifted.ability_slot_1", GLFW.GLFW_KEY_X, "key.gifted.category");
    public static KeyMapping ability_slot_2 = new KeyMapping("key.gifted.ability_slot_2", GLFW.GLFW_KEY_C, "key.gifted.category");
    public static KeyMapping ability_slot_3 = new KeyMapping("key.gifted.ability_slot_3", GLFW.GLFW_KEY_V, "key.gifted.category");

    public static KeyMapping ability_slot_4 = new KeyMapping("key.gifted.ability_slot_4", GLFW.GLFW_KEY_B, "key.gifted.category");

}
