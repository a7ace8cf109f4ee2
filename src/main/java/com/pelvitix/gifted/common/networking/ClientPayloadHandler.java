/*
 * Handles four payloads that reach the client. Each handler defers its work with enqueueWork, so
 * it runs on the client's main thread rather than the network thread. The three that target a
 * specific player look that player up by UUID in the receiving player's level before changing
 * animation, thunderclap or ability-manager state.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.abilities.Thunderclap;
import com.pelvitix.gifted.common.networking.thunderClap.ThunderclapSyncToServerPacket;
import com.pelvitix.gifted.core.events.ChangedTierEvent;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    public static void handleChangedTier(final ChangedTierEventToClientPacket msg, final IPayloadContext context){


        context.enqueueWork(() -> {
            // The event carries the local receiving player, not a player named in the packet.
            NeoForge.EVENT_BUS.post(new ChangedTierEvent(context.player(), msg.tier()));
        });
    }

    public static void handleSyncPlayerAnimation(final PlayerAnimationSyncToAllClientsPacket msg, final IPayloadContext context){
        context.enqueueWork(() -> {
            // The id arrives as a string, and UUID.fromString throws on a malformed value.
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerId()));
            // A player not loaded in this client's level is skipped silently, so nothing is
            // played.
            if (player == null) return;
            AnimationsController controller = AnimationsController.getController(player);
            // A fade of 0 selects the plain path. Any other value, for example 5, is passed to the
            // fading call.
            if (msg.fade() != 0) {
                controller.playAnimationWithFade(controller.getModifierLayer(msg.modifierLayer()), msg.animation(), msg.fade(), msg.firstperson(), msg.showItems());
            }else{
                controller.playAnimation(controller.getModifierLayer(msg.modifierLayer()), msg.animation(), msg.firstperson(), msg.showItems());
            }
        });
    }

    public static void handleSyncThunderclap(final ThunderclapSyncToServerPacket msg, final IPayloadContext context){
        context.enqueueWork(() -> {
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerUUID()));
            if (player == null) return;
            Thunderclap.data.put(player, msg.thunderclapData());
        });
    }

    public static void handleInitAbilityManager(final InitAbilityManagerPacket msg, final IPayloadContext context){
        context.enqueueWork(() -> {
            // This packet's id is already a UUID, so no string parsing is needed here.
            Player player = context.player().level().getPlayerByUUID(msg.player());
            if (player == null) return;
            AbilityManager.addPlayer(player);
        });
    }

}
