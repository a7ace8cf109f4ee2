// Stand-in for Minecraft's ServerLevel: the server's level; ticks chunks, entities and block entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import standin.Host;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false, new BlockStore());
        this.server = server;
    }

    /** Stand-in helper: the block storage a client level showing this level shares. */
    public BlockStore blockStore() {
        return blocks;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    @Override
    public TickRateManager tickRateManager() {
        return server.tickRateManager();
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entityList) {
            if (e.getUUID().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    /** Adds the entity to the level and has the host make its client twin. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || getEntity(entity.getId()) != null) {
            return false;
        }
        addEntityToLists(entity);
        if (Host.get() != null) {
            Host.get().onServerEntityAdded(entity);
        }
        return true;
    }

    /** Puts a logged-in player in the level (the host makes its client side). */
    public void addNewPlayer(ServerPlayer player) {
        addEntityToLists(player);
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** Stand-in helper: takes the player out of the level without a removal reason (log-out). */
    public void removePlayerImmediately(ServerPlayer player) {
        players.remove(player);
        removeEntityFromLists(player);
    }

    @Override
    protected void onEntityRemoved(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            players.remove(player);
            return;
        }
        if (Host.get() != null) {
            Host.get().onServerEntityRemoved(entity);
        }
    }

    /** Random and scheduled ticks of one loaded chunk (the stand-in's blocks have none). */
    public void tickChunk(LevelChunk chunk, int randomTickSpeed) {
    }

    /** One level tick: LevelTickEvent.Pre, time, chunks, entities, block entities, LevelTickEvent.Post. */
    @Override
    public void tick(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, this));
        boolean runsNormally = tickRateManager().runsNormally();
        if (runsNormally) {
            gameTime++;
            int randomTickSpeed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
            for (LevelChunk chunk : loadedChunks()) {
                tickChunk(chunk, randomTickSpeed);
            }
        }
        tickEntities();
        if (runsNormally) {
            tickBlockEntities();
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, this));
    }

    /**
     * Sends particles to the client as the particle packet would: with count 0 one particle moving
     * by the offsets times speed, else count particles spread by the offsets.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        ClientLevel client = Host.get() == null ? null : Host.get().clientLevel();
        if (client == null) {
            return 0;
        }
        if (count == 0) {
            client.addParticle(particle, x, y, z, xDist * speed, yDist * speed, zDist * speed);
            return 1;
        }
        for (int i = 0; i < count; i++) {
            double ox = random.nextGaussian() * xDist;
            double oy = random.nextGaussian() * yDist;
            double oz = random.nextGaussian() * zDist;
            double vx = random.nextGaussian() * speed;
            double vy = random.nextGaussian() * speed;
            double vz = random.nextGaussian() * speed;
            client.addParticle(particle, x + ox, y + oy, z + oz, vx, vy, vz);
        }
        // Gives the number of particles made, unlike Minecraft, which counts the players the
        // particles were sent to.
        return count;
    }

    @Override
    public String toString() {
        return "ServerLevel[overworld]";
    }
}
