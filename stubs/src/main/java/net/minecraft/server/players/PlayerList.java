// Stand-in for Minecraft's PlayerList: the players logged in to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Stand-in helper, the log-in: gives the player its connection, lists it and puts it in its
     * level. The host posts the log-in event and makes the client side.
     */
    public void addPlayer(ServerPlayer player) {
        player.connection = new ServerGamePacketListenerImpl(server, player);
        players.add(player);
        player.serverLevel().addNewPlayer(player);
    }

    /** Stand-in helper, the log-out: unlisted and taken out of its level. */
    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.serverLevel().removePlayerImmediately(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) {
            if (p.getScoreboardName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }
}
