// Stand-in for Minecraft's MinecraftServer: the integrated server with one level, its players and its tick.
package net.minecraft.server;

import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.TickRateManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import standin.registry.Registration;

public class MinecraftServer {
    private final TickRateManager tickRateManager = new TickRateManager();
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
    }

    public RegistryAccess registryAccess() {
        return Registration.access();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        // Only the overworld exists here, whereas the game's server also holds the Nether and the
        // End.
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    /** One server tick: ServerTickEvent.Pre, each level's tick, ServerTickEvent.Post. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        tickRateManager.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        for (ServerLevel level : getAllLevels()) {
            level.tick(hasTimeLeft);
        }
        for (ServerPlayer player : playerList.getPlayers()) {
            if (player.connection != null) {
                player.connection.tick();
            }
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    /** Stand-in helper: one server tick with time to spare. */
    public void tick() {
        tickServer(() -> true);
    }
}
