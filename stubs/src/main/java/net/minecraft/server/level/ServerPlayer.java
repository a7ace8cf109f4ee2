// Stand-in for Minecraft's ServerPlayer: the server side of the player, whose moves come from the client.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    /** Where the client last put the player; a different position (or none, after a teleport) means the server moved it. */
    private Vec3 lastClientPosition = Vec3.ZERO;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void sendSystemMessage(Component message) {
        standin.Host.get().printMessage(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        sendSystemMessage(message);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // The level argument is ignored, unlike Minecraft, which moves the player to that level
        // when it differs.
        moveTo(x, y, z, yRot, xRot);
        resetFallDistance();
        lastClientPosition = null;
    }

    /**
     * Stand-in helper, the move packet: takes the client player's position, rotation, motion and
     * input flags; the fall distance and exhaustion follow from the move as on a real server.
     */
    public void absorbClientMove(Player client) {
        if (!position().equals(lastClientPosition)) {
            // The server moved the player since the client last reported; the client has not
            // seen that move yet, so this stale position is ignored (as an awaited teleport is).
            return;
        }
        double dx = client.getX() - getX();
        double dy = client.getY() - getY();
        double dz = client.getZ() - getZ();
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = getYRot();
        xRotO = getXRot();
        setPos(client.getX(), client.getY(), client.getZ());
        setYRot(client.getYRot());
        setXRot(client.getXRot());
        setYHeadRot(client.getYHeadRot());
        setYBodyRot(client.yBodyRot);
        setDeltaMovement(client.getDeltaMovement());
        setShiftKeyDown(client.isShiftKeyDown());
        if (client.isSprinting() != isSprinting()) {
            setSprinting(client.isSprinting());
        }
        horizontalCollision = client.horizontalCollision;
        verticalCollision = client.verticalCollision;
        verticalCollisionBelow = client.verticalCollisionBelow;
        boolean wasOnGround = onGround();
        setOnGround(client.onGround());
        if (!noPhysics) {
            checkFallDamage(dy, client.onGround(), level().getBlockState(getOnPosLegacy()), getOnPosLegacy());
        }
        if (wasOnGround && !client.onGround() && dy > 0.0) {
            causeFoodExhaustion(isSprinting() ? 0.2F : 0.05F);
        }
        checkMovementStatistics(dx, dy, dz);
        lastClientPosition = position();
    }

    /**
     * Takes over what a new player object keeps from the old one: everything after leaving the
     * End (keepEverything), else (after death) only the experience if levels are kept by the
     * host's rules (not here: a dead player starts again with nothing).
     */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        if (keepEverything) {
            that.getInventory().copyTo(getInventory());
            setHealth(that.getHealth());
            that.getFoodData().copyTo(getFoodData());
            experienceLevel = that.experienceLevel;
            totalExperience = that.totalExperience;
            experienceProgress = that.experienceProgress;
        }
    }

    @Override
    public void die(DamageSource source) {
        boolean wasDead = dead;
        super.die(source);
        if (dead && !wasDead) {
            // Sent to this player only and whatever the showDeathMessages rule, unlike Minecraft,
            // which broadcasts it.
            sendSystemMessage(source.getLocalizedDeathMessage(this));
        }
    }

    /**
     * Stand-in helper: what the client learns about its own player from the server. Health,
     * food, experience, effects, attributes, inventory and fire always; motion only when the
     * server pushed the player (hurtMarked); position only when the server moved it.
     */
    @Override
    public void copyStateTo(Entity twin) {
        if (!(twin instanceof Player client)) {
            super.copyStateTo(twin);
            return;
        }
        if (!position().equals(lastClientPosition)) {
            client.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
            client.fallDistance = fallDistance;
            lastClientPosition = position();
        }
        if (hurtMarked) {
            client.setDeltaMovement(getDeltaMovement());
            hurtMarked = false;
        }
        boolean shift = client.isShiftKeyDown();
        boolean sprint = client.isSprinting();
        int clientTicks = client.tickCount;
        copyFlagsTo(client);
        client.setShiftKeyDown(shift);
        client.setSprinting(sprint);
        client.tickCount = clientTicks;
        copyLivingStateTo((LivingEntity) client);
        getEntityData().copyTo(client.getEntityData());
    }
}
