/*
 * Event that carries a player and their new tier; listeners can replace the tier.
 */
package com.pelvitix.gifted.core.events;

import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.ChangedTierEventToClientPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.PacketDistributor;

public class ChangedTierEvent extends Event {
    private PlayerTierAttachment.Tier tier;
    private final Player player;

    public ChangedTierEvent(Player player, PlayerTierAttachment.Tier tier) {
        this.tier = tier;
        this.player = player;

        // On the server, constructing the event immediately sends the tier to that player's
        // client. This happens before any listener runs, so a later setTier change is not sent.
        // The cast requires a server-side player to be a ServerPlayer.
        if (!player.level().isClientSide)
            PacketDistributor.sendToPlayer((ServerPlayer) player, new ChangedTierEventToClientPacket(tier));
    }

    public PlayerTierAttachment.Tier getTier() {
        return tier;
    }

    public void setTier(PlayerTierAttachment.Tier tier) {
        this.tier = tier;
    }

    public Player getPlayer() {
        return player;
    }
}
