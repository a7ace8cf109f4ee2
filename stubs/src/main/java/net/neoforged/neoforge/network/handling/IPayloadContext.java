// Stand-in for NeoForge's IPayloadContext: where a payload was received (the receiving side's player).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** On the server the sending ServerPlayer, on the client the LocalPlayer. */
    Player player();

    /** Runs the work on that side's main thread (here: at once) and reports its end. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
