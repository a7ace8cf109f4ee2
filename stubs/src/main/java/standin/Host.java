// Stand-in host: the running game, a server and a client in one process, as single-player runs them.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import standin.client.ClientBoot;
import standin.network.Payloads;
import standin.registry.Registration;

public final class Host {
    private static Host instance;

    private final List<IEventBus> modBuses = new ArrayList<>();
    private Consumer<String> output = System.out::println;
    private MinecraftServer server;
    private Minecraft client;
    private Commands commands;
    private ServerPlayer serverPlayer;
    private LocalPlayer localPlayer;

    private Host() {
    }

    /** Loads the mods and starts the world once per process; later calls return the running host. */
    public static synchronized Host start() {
        if (instance == null) {
            instance = new Host();
            instance.boot();
        }
        return instance;
    }

    public static Host get() {
        return instance;
    }

    private void boot() {
        for (ModContainer mod : ModLoading.constructMods()) {
            modBuses.add(mod.getEventBus());
        }
        Registration.fireAll(modBuses.toArray(IEventBus[]::new));
        postModBus(new RegisterPayloadHandlersEvent());
        postModBus(new EntityAttributeCreationEvent());
        postModBus(new EntityAttributeModificationEvent());
        postModBus(new RegisterSpawnPlacementsEvent());
        FMLCommonSetupEvent commonSetup = postModBus(new FMLCommonSetupEvent());
        commonSetup.runEnqueuedWork();

        server = new MinecraftServer();
        commands = new Commands();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        client = new Minecraft(new ClientLevel());
        ClientBoot.fireSetupEvents(modBuses, client);
        logIn();
    }

    private <T extends Event & IModBusEvent> T postModBus(T event) {
        for (IEventBus bus : modBuses) {
            bus.post(event);
        }
        return event;
    }

    /** A player joins: a server player and its local twin with the same id and UUID. */
    public void logIn() {
        // This is always a fresh player named Dev at 0.5, 64, 0.5, where the game would load the
        // player's saved data and position.
        serverPlayer = new ServerPlayer(server, server.overworld(), "Dev");
        serverPlayer.setPos(0.5, 64.0, 0.5);
        server.getPlayerList().addPlayer(serverPlayer);
        joinClient();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
    }

    /** The player leaves the game; logIn() lets a new player (fresh data) join. */
    public void logOut() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        server.getPlayerList().removePlayer(serverPlayer);
        client.level.removeEntity(localPlayer.getId(), Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    /** The player leaves and joins again: attachments go through their serializers as on a save. */
    public void relog() {
        CompoundTag saved = serverPlayer.serializeAttachments(Registration.access());
        logOut();
        ServerPlayer old = serverPlayer;
        serverPlayer = new ServerPlayer(server, server.overworld(), old.getName().getString());
        serverPlayer.setUUID(old.getUUID());
        serverPlayer.setPos(old.getX(), old.getY(), old.getZ());
        serverPlayer.restoreFrom(old, true);
        serverPlayer.deserializeAttachments(Registration.access(), saved);
        server.getPlayerList().addPlayer(serverPlayer);
        joinClient();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        // Saved health is loaded once the stats that raise the maximum are back.
        serverPlayer.setHealth(old.getHealth());
    }

    /** After death: a new player takes over what is carried over on respawn, then both sides see it. */
    public void respawn() {
        ServerPlayer old = serverPlayer;
        server.getPlayerList().removePlayer(old);
        client.level.removeEntity(localPlayer.getId(), Entity.RemovalReason.DISCARDED);
        serverPlayer = new ServerPlayer(server, server.overworld(), old.getName().getString());
        serverPlayer.setUUID(old.getUUID());
        // This is always the fixed spot, where the game would use the player's respawn point.
        serverPlayer.setPos(0.5, 64.0, 0.5);
        serverPlayer.restoreFrom(old, false);
        serverPlayer.copyAttachmentsFrom(old, Registration.access(), true);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(serverPlayer, old, true));
        server.getPlayerList().addPlayer(serverPlayer);
        joinClient();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(serverPlayer, false));
    }

    /** The client side's player for the current server player. */
    private void joinClient() {
        localPlayer = new LocalPlayer(client.level, serverPlayer.getName().getString());
        localPlayer.setId(serverPlayer.getId());
        localPlayer.setUUID(serverPlayer.getUUID());
        client.player = localPlayer;
        client.level.addEntity(localPlayer);
        serverPlayer.copyStateTo(localPlayer);
        Payloads.flushPending();
    }

    /** Right-click with a held item, on the client and then on the server, as the use packet does. */
    public void useItem(InteractionHand hand) {
        for (Player player : List.<Player>of(localPlayer, serverPlayer)) {
            if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)).isCanceled()) {
                ItemStack stack = player.getItemInHand(hand);
                player.setItemInHand(hand, stack.getItem().use(player.level(), player, hand).getObject());
            }
        }
        syncTwins();
    }

    /** The player breaks a block: BreakEvent first, then the block drops its loot. */
    public void breakBlock(BlockPos pos) {
        ServerLevel level = serverLevel();
        if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), serverPlayer)).isCanceled()) {
            level.destroyBlock(pos, true, serverPlayer);
        }
    }

    /** One game tick: the client tick, the local player's movement reaching the server, the server tick; a frame before and after. */
    public void tick() {
        // As in game (several frames a tick), a frame falls between any change since the last tick and the next client tick.
        client.renderFrame();
        client.tick();
        serverPlayer.connection.handleMovePlayer(ServerboundMovePlayerPacket.fromClient(localPlayer));
        server.tick();
        syncTwins();
        client.renderFrame();
    }

    /** A key event as the keyboard handler gives it: GLFW key by name (a, up, left_shift), action and modifiers. */
    public void key(String name, int action, int modifiers) {
        int code = InputConstants.getKey("key.keyboard." + name.replace('_', '.')).getValue();
        client.standinKeyInput(code, 0, action, modifiers);
    }

    public void syncTwins() {
        // Each entity's whole state is copied straight to its twin, where the game sends only
        // changed entity data to clients by packet.
        for (Entity entity : serverLevel().getAllEntities()) {
            Entity twin = twin(entity);
            if (twin != null) {
                entity.copyStateTo(twin);
            }
        }
    }

    /** Runs a command line as the player with permission level 4. */
    public void runCommand(String line) {
        commands.performPrefixedCommand(new CommandSourceStack(serverPlayer, serverLevel(), server, Commands.LEVEL_OWNERS), line);
    }

    /** The same entity on the other side (same id), or null. */
    public Entity twin(Entity entity) {
        if (entity.level().isClientSide()) {
            return serverLevel().getEntity(entity.getId());
        }
        return client.level.getEntity(entity.getId());
    }

    /** A server entity joined its level: its client twin appears with the same id and UUID. */
    public void onServerEntityAdded(Entity entity) {
        if (entity instanceof ServerPlayer || client == null) {
            return;
        }
        Entity twin = entity.getType().create(client.level);
        if (twin != null) {
            twin.setId(entity.getId());
            twin.setUUID(entity.getUUID());
            entity.copyStateTo(twin);
            client.level.addEntity(twin);
        }
    }

    /** A server entity left its level: its client twin goes too. */
    public void onServerEntityRemoved(Entity entity) {
        if (client != null && !(entity instanceof ServerPlayer)) {
            client.level.removeEntity(entity.getId(), entity.getRemovalReason() == null ? Entity.RemovalReason.DISCARDED : entity.getRemovalReason());
        }
    }

    /** What the player sees in chat: the console prints it. */
    public void printMessage(Component message) {
        print(message.toString());
    }

    /** Prints one line to the console (tests capture it through setOutput). */
    public void print(String line) {
        output.accept(line);
    }

    public void setOutput(Consumer<String> output) {
        this.output = output;
    }

    public Commands commands() {
        return commands;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel serverLevel() {
        return server.overworld();
    }

    public Minecraft client() {
        return client;
    }

    public ClientLevel clientLevel() {
        return client.level;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public LocalPlayer localPlayer() {
        return localPlayer;
    }

    public List<IEventBus> modBuses() {
        return modBuses;
    }
}
