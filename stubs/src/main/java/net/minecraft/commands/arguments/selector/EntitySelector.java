// Stand-in for Minecraft's EntitySelector: a parsed target (@s, @p, @a or a player name) resolved against a source.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    /** 's', 'p' or 'a' for a selector; 0 for a player name. */
    private final char type;
    @Nullable
    private final String playerName;

    private EntitySelector(char type, @Nullable String playerName) {
        this.type = type;
        this.playerName = playerName;
    }

    public static EntitySelector ofType(char type) {
        return new EntitySelector(type, null);
    }

    public static EntitySelector ofName(String playerName) {
        return new EntitySelector((char) 0, playerName);
    }

    public boolean usesSelector() {
        return playerName == null;
    }

    /** The online players this selects; "@..." needs permission level 2. */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        if (usesSelector() && !source.hasPermission(Commands.LEVEL_GAMEMASTERS)) {
            throw EntityArgument.ERROR_SELECTORS_NOT_ALLOWED.create();
        }
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        if (playerName != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
            return player == null ? List.of() : List.of(player);
        }
        Entity self = source.getEntity();
        switch (type) {
            case 's':
                return self instanceof ServerPlayer player ? List.of(player) : List.of();
            case 'p':
                if (online.isEmpty()) {
                    return List.of();
                }
                // With no entity as the source, this stub takes the first online player, unlike
                // Minecraft, which picks the player nearest the source's position.
                if (self == null) {
                    return List.of(online.get(0));
                }
                return List.of(online.stream().min(Comparator.comparingDouble(p -> p.distanceToSqr(self))).get());
            default:
                return new ArrayList<>(online);
        }
    }
}
