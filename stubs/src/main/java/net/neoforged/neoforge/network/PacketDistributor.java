// Stand-in for NeoForge's PacketDistributor: sends payloads between the server and the (single) client.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import standin.network.Payloads;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** Client to server. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Payloads.sendToServer(payload);
        for (CustomPacketPayload more : payloads) {
            Payloads.sendToServer(more);
        }
    }

    /** Server to that player's client. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Payloads.sendToPlayer(player, payload);
        for (CustomPacketPayload more : payloads) {
            Payloads.sendToPlayer(player, more);
        }
    }

    /** Server to every connected client. */
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Payloads.sendToAllPlayers(payload);
        for (CustomPacketPayload more : payloads) {
            Payloads.sendToAllPlayers(more);
        }
    }
}
