// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server end of a player's connection.
package net.minecraft.server.network;

import java.util.Set;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final MinecraftServer server;
    private int tickCount;
    private int awaitingTeleport;
    private int awaitingTeleportTime;
    private Vec3 awaitingPositionFromClient;
    private double firstGoodX;
    private double firstGoodY;
    private double firstGoodZ;
    private double lastGoodX;
    private double lastGoodY;
    private double lastGoodZ;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    public void tick() {
        tickCount++;
    }

    /** Sends a payload to this player's client. */
    public void send(CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    /** Applies the client's move to the server player. */
    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        boolean runsNormally = player.serverLevel().tickRateManager().runsNormally();
        if (runsNormally) {
            firstGoodX = player.getX();
            firstGoodY = player.getY();
            firstGoodZ = player.getZ();
        }
        // Neither branch checks the move: the game rejects moves that are too fast or that land
        // inside blocks.
        if (packet.getSource() != null) {
            player.absorbClientMove(packet.getSource());
        } else {
            double x = packet.getX(player.getX());
            double y = packet.getY(player.getY());
            double z = packet.getZ(player.getZ());
            player.moveTo(x, y, z, packet.getYRot(player.getYRot()), packet.getXRot(player.getXRot()));
            player.setOnGround(packet.isOnGround());
        }
        lastGoodX = player.getX();
        lastGoodY = player.getY();
        lastGoodZ = player.getZ();
    }

    /** Moves the player on the server and tells its client (the host copies the position over). */
    public void teleport(double x, double y, double z, float yRot, float xRot, Set<RelativeMovement> relative) {
        awaitingPositionFromClient = new Vec3(x, y, z);
        awaitingTeleportTime = tickCount;
        awaitingTeleport++;
        // The relative set is ignored here, so the coordinates are always absolute. The game
        // treats the flagged coordinates as offsets.
        player.moveTo(x, y, z, yRot, xRot);
        // Cleared at once, so a move is never held back while a teleport is awaited, unlike the
        // game.
        awaitingPositionFromClient = null;
    }
}
