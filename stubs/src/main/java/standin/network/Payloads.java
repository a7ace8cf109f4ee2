// Stand-in host: the registered payload types and their delivery between the server and the single client.
package standin.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import standin.Host;
import standin.registry.Registration;

/**
 * Each payload is encoded through its registered StreamCodec when it is sent and decoded on the receiving side,
 * whose handler then runs with that side's player. Delivery is synchronous: a payload sent from outside any
 * handler is handled before the send returns; one sent from inside a handler is handled right after that handler,
 * in sending order (as the network would deliver it, without recursion).
 */
public final class Payloads {
    private static final Logger LOGGER = LoggerFactory.getLogger("Payloads");
    private static final Map<ResourceLocation, Entry<?>> ENTRIES = new LinkedHashMap<>();
    private static final ArrayDeque<Runnable> QUEUE = new ArrayDeque<>();
    private static final List<Runnable> WAITING_FOR_CLIENT = new ArrayList<>();
    private static boolean draining;

    private record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                        IPayloadHandler<T> handler, boolean toServer, boolean toClient, String version) {
    }

    private record Context(Player player) implements IPayloadContext {
        /**
         * enqueueWork runs the task at once on the calling thread and returns an already completed
         * or failed future, unlike NeoForge, which hands the work to the receiving side's main
         * thread and completes the future only once that work has run there.
         */
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LOGGER.error("Failed to process the work of a payload on {}", player, e);
                return CompletableFuture.failedFuture(e);
            }
        }
    }

    private Payloads() {
    }

    /** Called by PayloadRegistrar (while the host posts RegisterPayloadHandlersEvent). */
    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                IPayloadHandler<T> handler, boolean toServer, boolean toClient, String version) {
        // The version is stored but never compared between the sides in this stub, unlike
        // NeoForge, which checks the payload versions when a client connects.
        if (ENTRIES.putIfAbsent(type.id(), new Entry<>(type, codec, handler, toServer, toClient, version)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
    }

    public static boolean isRegistered(ResourceLocation id) {
        return ENTRIES.containsKey(id);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Entry<?> entry = entry(payload, true);
        RegistryFriendlyByteBuf buf = encode(entry, payload);
        submit(() -> {
            Player player = Host.get().serverPlayer();
            if (player == null) {
                LOGGER.warn("Dropped payload {} to the server: no player is connected", entry.type().id());
                return;
            }
            handle(entry, buf, player);
        });
    }

    /** Reaches the client only when the player is the one connected (same UUID as the host's server player). */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Entry<?> entry = entry(payload, false);
        ServerPlayer connected = Host.get().serverPlayer();
        if (connected == null || !connected.getUUID().equals(player.getUUID())) {
            return;
        }
        sendToClient(entry, encode(entry, payload));
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        Entry<?> entry = entry(payload, false);
        if (Host.get().serverPlayer() == null) {
            return;
        }
        sendToClient(entry, encode(entry, payload));
    }

    /** Delivers what was sent to the client while it had no LocalPlayer yet; the host calls it once the client has joined. */
    public static void flushPending() {
        if (Host.get().localPlayer() == null || WAITING_FOR_CLIENT.isEmpty()) {
            return;
        }
        List<Runnable> waiting = new ArrayList<>(WAITING_FOR_CLIENT);
        WAITING_FOR_CLIENT.clear();
        waiting.forEach(Payloads::submit);
    }

    private static void sendToClient(Entry<?> entry, RegistryFriendlyByteBuf buf) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                Player player = Host.get().localPlayer();
                if (player == null) {
                    WAITING_FOR_CLIENT.add(this);
                    return;
                }
                handle(entry, buf, player);
            }
        };
        flushPending();
        submit(delivery);
    }

    private static Entry<?> entry(CustomPacketPayload payload, boolean toServer) {
        ResourceLocation id = payload.type().id();
        Entry<?> entry = ENTRIES.get(id);
        if (entry == null) {
            throw new IllegalStateException("Payload " + id + " was sent but never registered");
        }
        if (toServer ? !entry.toServer() : !entry.toClient()) {
            throw new IllegalStateException("Payload " + id + " may not be sent to the " + (toServer ? "server" : "client"));
        }
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> RegistryFriendlyByteBuf encode(Entry<T> entry, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), Registration.access());
        entry.codec().encode(buf, (T) payload);
        return buf;
    }

    private static <T extends CustomPacketPayload> void handle(Entry<T> entry, RegistryFriendlyByteBuf buf, Player player) {
        try {
            T decoded = entry.codec().decode(buf);
            if (buf.readableBytes() > 0) {
                LOGGER.error("Payload {} was larger than its codec read: {} bytes extra", entry.type().id(), buf.readableBytes());
            }
            entry.handler().handle(decoded, new Context(player));
        } catch (RuntimeException e) {
            LOGGER.error("Failed to handle payload {} on {}", entry.type().id(), player, e);
        }
    }

    private static void submit(Runnable delivery) {
        QUEUE.add(delivery);
        if (draining) {
            return;
        }
        draining = true;
        try {
            while (!QUEUE.isEmpty()) {
                QUEUE.poll().run();
            }
        } finally {
            draining = false;
        }
    }
}
