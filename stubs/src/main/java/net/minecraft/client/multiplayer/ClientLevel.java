// Stand-in for Minecraft's ClientLevel: the client's copy of the level (it shares the server level's blocks).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import standin.Host;

public class ClientLevel extends Level {
    private final RegistryAccess registryAccess;
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    /** Stand-in constructor: the client level showing the running host's server level. */
    public ClientLevel() {
        this(Host.get().serverLevel());
    }

    /** Stand-in constructor: the client level showing the given server level's blocks. */
    public ClientLevel(ServerLevel shown) {
        super(true, shown.blockStore());
        this.registryAccess = shown.registryAccess();
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public List<AbstractClientPlayer> players() {
        return players;
    }

    /** Adds an entity the server told the client about (a twin, or the local player). */
    public void addEntity(Entity entity) {
        removeEntity(entity.getId(), Entity.RemovalReason.DISCARDED);
        addEntityToLists(entity);
        if (entity instanceof AbstractClientPlayer player && !players.contains(player)) {
            players.add(player);
        }
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = getEntity(id);
        if (entity != null) {
            entity.remove(reason);
            removeEntityFromLists(entity);
            players.remove(entity);
        }
    }

    public Iterable<Entity> entitiesForRendering() {
        return getAllEntities();
    }

    /** Hands the particle to the client's particle engine. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft minecraft = Minecraft.getInstance();
        // Sends the particle straight to the engine, without the distance and particle-setting
        // checks the game applies first.
        if (minecraft != null && minecraft.particleEngine != null) {
            minecraft.particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
        }
    }

    /** One client level tick: LevelTickEvent.Pre, time, entities, block entities, LevelTickEvent.Post. */
    @Override
    public void tick(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, this));
        if (tickRateManager().runsNormally()) {
            gameTime++;
        }
        tickEntities();
        tickBlockEntities();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, this));
    }

    /** Stand-in helper: one client level tick. */
    public void tick() {
        tick(() -> true);
    }

    @Override
    public String toString() {
        return "ClientLevel";
    }
}
