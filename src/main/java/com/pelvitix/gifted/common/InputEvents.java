/*
 * Turns the client's key input into ability actions. The toggle keys change the slot index or
 * ability mode and send the whole serialized abilities attachment to the server. A slot key fires
 * CAST on press and RELEASE on release, both locally through AbilityManager.fireAbilityEvent and
 * to the server as a UseAbilityPacket. The tick handler fires CONTINUOUS on every tick once a slot
 * key has been held for HOLD_DURATION. The press and release handlers share keyPressStartTime with
 * the tick handler, so init must register all three for continuous casting to start.
 */
package com.pelvitix.gifted.common;

import com.pelvitix.bjornlib.BjornLibImpl;
import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.common.networking.UpdatePlayerAbilitiesPacket;
import com.pelvitix.gifted.common.networking.UseAbilityPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.KeyRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;

public class InputEvents {
    /**
     * Press time of the latest slot key in epoch milliseconds, or -1 when none is held. One value
     * serves all five slots, so releasing any slot key clears it for all of them.
     */
    private static long keyPressStartTime = -1;
    // Milliseconds an ability key must be held before it counts as continuous casting
    private static final long HOLD_DURATION = 200;

    /**
     * Registers both key handlers and the pre-tick handler on the NeoForge game bus at normal
     * priority, without receiving cancelled events.
     */
    public static void init() {
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, InputEvent.Key.class, InputEvents::onKeyClicked);
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, InputEvent.Key.class, InputEvents::onKeyInput);
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ClientTickEvent.Pre.class, InputEvents::onClientTick);
    }

    @OnlyIn(Dist.CLIENT)
    public static void onKeyClicked(InputEvent.Key event) {
        Player player = Minecraft.getInstance().player;
        Screen screen = Minecraft.getInstance().screen;
        if (player != null && screen == null) {
            PlayerAbilitiesAttachment playerAbilitiesAttachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
            // consumeClick takes one queued click per call, so each toggle moves at most one step
            // per key event, and the full attachment NBT is sent with the string UUID after every
            // change.
            if (KeyRegistry.abilities_up.consumeClick()) {
                playerAbilitiesAttachment.addSlotIndex(1);
                PacketDistributor.sendToServer(new UpdatePlayerAbilitiesPacket(playerAbilitiesAttachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
            }
            if (KeyRegistry.abilities_down.consumeClick()) {
                playerAbilitiesAttachment.addSlotIndex(-1);
                PacketDistributor.sendToServer(new UpdatePlayerAbilitiesPacket(playerAbilitiesAttachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
            }
            if (KeyRegistry.ability_mode.consumeClick()) {
                playerAbilitiesAttachment.setAbilityMode(!playerAbilitiesAttachment.isAbilityMode());
                PacketDistributor.sendToServer(new UpdatePlayerAbilitiesPacket(playerAbilitiesAttachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
            }
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Screen screen = Minecraft.getInstance().screen;
        // A release still goes through with a screen open, so a held ability is not left casting.
        if (screen != null && event.getAction() != GLFW_RELEASE) {
            return;
        }
        // Only the five slot keys go further; each is matched by the raw key code of its mapping.
        if (event.getKey() == KeyRegistry.ability_slot_0.getKey().getValue() || event.getKey() == KeyRegistry.ability_slot_1.getKey().getValue() || event.getKey() == KeyRegistry.ability_slot_2.getKey().getValue() || event.getKey() == KeyRegistry.ability_slot_3.getKey().getValue() || event.getKey() == KeyRegistry.ability_slot_4.getKey().getValue()) {
            if (event.getAction() == GLFW_PRESS) {

                if (Minecraft.getInstance().player == null) return;
                // The time is stamped before the empty-slot check, so pressing an empty slot's key
                // still starts the hold timer.
                keyPressStartTime = System.currentTimeMillis();
                PlayerAbilitiesAttachment playerAbilitiesAttachment = Minecraft.getInstance().player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
                // Slots whose ability id equals AbilityType.EMPTY's id fire no event and send no
                // packet. The slot index here is never -1, since the outer test already matched
                // one of the five keys.
                if (!playerAbilitiesAttachment.getAbilityAtSlot(getIdFromKey(event.getKey())).type.getId().equals(AbilityType.EMPTY.getId())) {
                    AbilityManager.fireAbilityEvent(Minecraft.getInstance().player, playerAbilitiesAttachment, playerAbilitiesAttachment.getAbilityAtSlot(getIdFromKey(event.getKey())).type, getIdFromKey(event.getKey()), BjornLibImpl.SkillEvent.CAST);
                    PacketDistributor.sendToServer(new UseAbilityPacket(BjornLibImpl.SkillEvent.CAST, getIdFromKey(event.getKey())));
                }

            }
            if (event.getAction() == GLFW_RELEASE) {

                if (Minecraft.getInstance().player == null) return;
                // Clearing the timer stops onClientTick from firing CONTINUOUS, even if another
                // slot key is still down.
                keyPressStartTime = -1;
                PlayerAbilitiesAttachment playerAbilitiesAttachment = Minecraft.getInstance().player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
                if (!playerAbilitiesAttachment.getAbilityAtSlot(getIdFromKey(event.getKey())).type.getId().equals(AbilityType.EMPTY.getId())) {
                    AbilityManager.fireAbilityEvent(Minecraft.getInstance().player, playerAbilitiesAttachment,playerAbilitiesAttachment.getAbilityAtSlot(getIdFromKey(event.getKey())).type, getIdFromKey(event.getKey()), BjornLibImpl.SkillEvent.RELEASE);
                    PacketDistributor.sendToServer(new UseAbilityPacket(BjornLibImpl.SkillEvent.RELEASE, getIdFromKey(event.getKey())));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            return;
        }

        // When several slot keys are down, the lowest-numbered one is taken.
        int heldSlot = -1;
        if (KeyRegistry.ability_slot_0.isDown()) {
            heldSlot = 0;
        } else if (KeyRegistry.ability_slot_1.isDown()) {
            heldSlot = 1;
        } else if (KeyRegistry.ability_slot_2.isDown()) {
            heldSlot = 2;
        } else if (KeyRegistry.ability_slot_3.isDown()) {
            heldSlot = 3;
        } else if (KeyRegistry.ability_slot_4.isDown()) {
            heldSlot = 4;
        }

        if (heldSlot == -1) return;

        // Example: a key pressed at 1000 ms and a tick at 1150 gives 150 < 200, so nothing fires;
        // a tick at 1250 gives 250 and fires CONTINUOUS. It then fires on every later tick until a
        // release resets the timer to -1.
        if (keyPressStartTime != -1 && (System.currentTimeMillis() - keyPressStartTime) >= HOLD_DURATION) {
            if (Minecraft.getInstance().player == null) return;
            PlayerAbilitiesAttachment playerAbilitiesAttachment = Minecraft.getInstance().player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
            if (!playerAbilitiesAttachment.getAbilityAtSlot(heldSlot).type.getId().equals(AbilityType.EMPTY.getId())) {
                AbilityManager.fireAbilityEvent(Minecraft.getInstance().player, playerAbilitiesAttachment, playerAbilitiesAttachment.getAbilityAtSlot(heldSlot).type, heldSlot, BjornLibImpl.SkillEvent.CONTINUOUS);
                PacketDistributor.sendToServer(new UseAbilityPacket(BjornLibImpl.SkillEvent.CONTINUOUS, heldSlot));
            }
        }
    }

    /**
     * Checks slots in order 0 to 4, so if two slots share a key the lower slot wins; -1 means no
     * slot is bound to the key.
     */
    public static int getIdFromKey(int key) {
        if (key == KeyRegistry.ability_slot_0.getKey().getValue()) {
            return 0;
        } else if (key == KeyRegistry.ability_slot_1.getKey().getValue()) {
            return 1;
        } else if (key == KeyRegistry.ability_slot_2.getKey().getValue()) {
            return 2;
        } else if (key == KeyRegistry.ability_slot_3.getKey().getValue()) {
            return 3;
        } else if (key == KeyRegistry.ability_slot_4.getKey().getValue()) {
            return 4;
        }
        return -1;
    }
}
