// Stand-in for Minecraft's ServerboundMovePlayerPacket: the client player's move, sent to the server.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.player.Player;

public abstract class ServerboundMovePlayerPacket {
    protected final double x;
    protected final double y;
    protected final double z;
    protected final float yRot;
    protected final float xRot;
    protected final boolean onGround;
    protected final boolean hasPos;
    protected final boolean hasRot;
    private Player source;

    protected ServerboundMovePlayerPacket(double x, double y, double z, float yRot, float xRot, boolean onGround, boolean hasPos, boolean hasRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.onGround = onGround;
        this.hasPos = hasPos;
        this.hasRot = hasRot;
    }

    /** Stand-in helper: the packet the client player's current state would produce, remembering that player. */
    public static ServerboundMovePlayerPacket fromClient(Player client) {
        ServerboundMovePlayerPacket packet = new PosRot(client.getX(), client.getY(), client.getZ(), client.getYRot(), client.getXRot(), client.onGround());
        packet.source = client;
        return packet;
    }

    /** Stand-in helper: the client player the packet came from, or null. */
    public Player getSource() {
        return source;
    }

    public double getX(double fallback) {
        return hasPos ? x : fallback;
    }

    public double getY(double fallback) {
        return hasPos ? y : fallback;
    }

    public double getZ(double fallback) {
        return hasPos ? z : fallback;
    }

    public float getYRot(float fallback) {
        return hasRot ? yRot : fallback;
    }

    public float getXRot(float fallback) {
        return hasRot ? xRot : fallback;
    }

    public boolean isOnGround() {
        return onGround;
    }

    /**
     * Only PosRot exists here, so the getters never fall back; Minecraft also has Pos, Rot and
     * StatusOnly.
     */
    public static class PosRot extends ServerboundMovePlayerPacket {
        public PosRot(double x, double y, double z, float yRot, float xRot, boolean onGround) {
            super(x, y, z, yRot, xRot, onGround, true, true);
        }
    }
}
