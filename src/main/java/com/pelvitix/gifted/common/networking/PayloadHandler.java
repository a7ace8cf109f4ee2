/*
 * Receives the mod's network payloads on both the server and the client and applies them on the
 * main thread, as each handler wraps its work in context.enqueueWork. Two helpers pick the target
 * player: syncTarget falls back to the receiver's own player when no UUID is given, and
 * namedPlayer resolves a UUID, but on the server only to the sender. Sync handlers copy data into
 * player attachments or into the abilities' static per-player data. Cast handlers act on the
 * sender or schedule a DelayedAction that stores data and echoes it back. Relay handlers
 * rebroadcast to all players.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.bjornlib.delayedaction.DelayedAction;
import com.pelvitix.bjornlib.misc.client.particle.ParticleBuilder;
import com.pelvitix.bjornlib.neo.delayedaction.DelayedActionManager;
import com.pelvitix.gifted.client.playerarms.CustomPlayerArm;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.abilities.EvadeDash;
import com.pelvitix.gifted.common.abilities.FollowEntity;
import com.pelvitix.gifted.common.abilities.GrabEntity;
import com.pelvitix.gifted.common.abilities.PlasmaFists;
import com.pelvitix.gifted.common.abilities.PullEntity;
import com.pelvitix.gifted.common.abilities.Thunderclap;
import com.pelvitix.gifted.common.abilities.TimeStop;
import com.pelvitix.gifted.common.abilities.TitanStomp;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.common.networking.evadeDash.EvadeDashTpCastPacket;
import com.pelvitix.gifted.common.networking.evadeDash.SyncEvadeDashDataPacket;
import com.pelvitix.gifted.common.networking.followEntity.FollowEntityCastToServerPacket;
import com.pelvitix.gifted.common.networking.followEntity.FollowEntitySyncPacket;
import com.pelvitix.gifted.common.networking.grabentity.GrabEntitySyncPacket;
import com.pelvitix.gifted.common.networking.plasmafists.PlasmaFistsSyncPacket;
import com.pelvitix.gifted.common.networking.pull.PullEntityCastPacket;
import com.pelvitix.gifted.common.networking.thunderClap.ThunderclapCastToServerPacket;
import com.pelvitix.gifted.common.networking.thunderClap.ThunderclapSyncToServerPacket;
import com.pelvitix.gifted.common.networking.timeStop.TimeStopSyncPacket;
import com.pelvitix.gifted.common.networking.titanStomp.TitanStompCastToServerPacket;
import com.pelvitix.gifted.common.networking.titanStomp.TitanStompSyncToServerPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.ParticleRegistry;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadHandler {

    /** The player a sync is for: the named one, or with no UUID the receiving side's own. */
    private static Optional<Player> syncTarget(IPayloadContext context, String playerUUID) {
        // An empty UUID goes straight to context.player() without parsing, so UUID.fromString
        // never sees it; a non-empty one goes through namedPlayer, and Optional.ofNullable turns
        // its null result (player not found, or a server-side mismatch) into an empty Optional, so
        // the caller does nothing.
        return Optional.ofNullable(playerUUID.isEmpty() ? context.player() : namedPlayer(context, playerUUID));
    }

    /** The player a packet names; a packet from a client counts only when it names its sender. */
    private static Player namedPlayer(IPayloadContext context, String playerUUID) {
        // Looks the UUID up among the players of the receiver's current level; UUID.fromString
        // throws IllegalArgumentException for a string that isn't a UUID, and a player in another
        // level yields null.
        Player player = context.player().level().getPlayerByUUID(UUID.fromString(playerUUID));
        // On the server (context.player() is a ServerPlayer) the result is kept only if it is the
        // sender itself, e.g. a packet from player A naming player B gives null; on a client any
        // player found is returned as is.
        return context.player() instanceof ServerPlayer && player != context.player() ? null : player;
    }

    public static void handleSyncPlayerTier(PlayerTierSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Copies the packet's tier into the player's existing attachment object instead of
            // replacing it; burnout and stamina below are handled the same way.
            syncTarget(context, msg.playerUUID()).ifPresent(player -> player.getData(AttachmentsRegistry.PLAYER_TIER).copyFrom(msg.playerTier()));
        });
    }

    public static void handleSyncPlayerBurnout(PlayerBurnoutSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            syncTarget(context, msg.playerUUID()).ifPresent(player -> player.getData(AttachmentsRegistry.PLAYER_BURNOUT).copyFrom(msg.playerBurnout()));
        });
    }

    public static void handleSyncPlasmaFistsData(PlasmaFistsSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Resolves the UUID directly in the receiver's level; if that player isn't loaded
            // there, nothing is stored.
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerUUID()));
            if (player != null) {
                // Puts a fresh PlasmaFistsData holding only the active flag under this player,
                // rather than updating the fields of any earlier entry.
                PlasmaFists.data.put(player, new PlasmaFists.PlasmaFistsData().setActive(msg.active()));
            }
        });
    }

    public static void handleSyncPlayerFollowEntityData(FollowEntitySyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerUUID()));
            if (player != null) {
                // Stores the decoded data object under this player key, as the grab, titan-stomp
                // and time-stop sync handlers do for their own abilities.
                FollowEntity.data.put(player, msg.followEntityData());
            }
        });
    }

    public static void handleSyncPlayerGrabEntityData(GrabEntitySyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerUUID()));
            if (player != null) {
                GrabEntity.data.put(player, msg.grabEntityData());
            }
        });
    }

    public static void handleSyncPlayerStamina(PlayerStaminaSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            syncTarget(context, msg.playerUUID()).ifPresent(player -> player.getData(AttachmentsRegistry.PLAYER_STAMINA).copyFrom(msg.playerStamina()));
        });
    }

    public static void handleSyncPlayerSerum(PlayerSerumsSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Unlike tier, burnout and stamina, serums are set as the packet's whole attachment
            // object, replacing the one the player held.
            syncTarget(context, msg.playerUUID()).ifPresent(player -> player.setData(AttachmentsRegistry.PLAYER_SERUMS, msg.playerSerums()));
        });
    }

    public static void handleSyncPlayerParts(PlayerBodyPartsSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Body parts go through namedPlayer, so a server accepts them only for the sending
            // player, while a client applies them to whichever loaded player is named.
            Player player = namedPlayer(context, msg.playerUUID());

            if (player != null) {
                player.setData(AttachmentsRegistry.PLAYER_BODY_PARTS, msg.playerBodyParts());
            }
        });
    }

    public static void handleSyncPlayerComplexAnim(PlayerComplexAnimSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerUUID()));
            if (player != null) {
                // Loads the tag into the player's existing complex-animation attachment, passing
                // the player's registry access for any registry-bound values in it.
                player.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION).deserializeNBT(player.registryAccess(), msg.tag());
            }
        });
    }

    public static void handleCastThunderclap(ThunderclapCastToServerPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = namedPlayer(context, msg.playerUUID());

            // The cast is dropped unless namedPlayer confirms that the sender named itself.
            if (player == null) return;

            // Defers storing the data and syncing it back until a DelayedAction with a timer of 28
            // runs in DelayedActionManager; titan stomp below uses setTimerInSeconds(2) instead.
            DelayedActionManager.delayedActions.add(new DelayedAction().setTimer(28).setDelayedCode(delayedAction -> {
                Thunderclap.data.put(player, msg.thunderclapData());
                // The cast to ServerPlayer holds on the server, where namedPlayer returns only the
                // sender; the echo goes to that one player.
                PacketDistributor.sendToPlayer((ServerPlayer) player, new ThunderclapSyncToServerPacket(msg.thunderclapData(), player.getStringUUID()));
                // Flags the action for removal once its work is done; titan stomp does the same
                // through markToRemove().
                delayedAction.markRemove = true;
            }));
        });
    }

    public static void handleSyncTitanStomp(TitanStompSyncToServerPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerUUID()));

            if (player == null) return;

            TitanStomp.data.put(player, msg.titanStompData());
        });
    }

    public static void handleSyncTimeStop(TimeStopSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player().level().getPlayerByUUID(UUID.fromString(msg.playerUUID()));

            if (player == null) return;

            TimeStop.data.put(player, msg.timeStopData());
        });
    }

    public static void handleCastTitanStomp(TitanStompCastToServerPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = namedPlayer(context, msg.playerUUID());

            if (player == null) return;

            DelayedActionManager.delayedActions.add(new DelayedAction().setTimerInSeconds(2).setDelayedCode(delayedAction -> {
                TitanStomp.data.put(player, msg.titanStompData());

                // Stores the data on the server first, then echoes the same data to the caster
                // only, so both sides hold it.
                PacketDistributor.sendToPlayer((ServerPlayer) player, new TitanStompSyncToServerPacket(msg.titanStompData(), player.getStringUUID()));
                delayedAction.markToRemove();
            }));
        });
    }

    public static void handleUseAbility(UseAbilityPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Uses the sender from the context rather than a UUID from the packet, so a player can
            // only fire abilities from its own attachment.
            PlayerAbilitiesAttachment attachment = context.player().getData(AttachmentsRegistry.PLAYER_ABILITIES);
            // Resolves the ability type from the slot at msg.index() and passes that type, the raw
            // index and the skill event to AbilityManager.
            AbilityManager.fireAbilityEvent(context.player(), attachment, attachment.getAbilityAtSlot(msg.index()).type, msg.index(), msg.skillEvent());
        });
    }

    public static void handlePlayerBlood(PlayerBloodSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // On the server namedPlayer accepts only the sender, and the (ServerLevel) casts below
            // hold there.
            Player player = namedPlayer(context, msg.playerUUID());
            if (player != null) {
                // Builds a blood-particle burst at the player's position in the player's server
                // level and repeats it server-side; the three builders that follow are identical,
                // so the burst is spawned four times per packet and any change must be made in all
                // four.
                ParticleBuilder.create(ParticleRegistry.BLOOD_PARTICLE.get())
                        .randomVelocity(0.2F, 0)
                        .setLifetime(50)
                        .enableGravity()
                        .setColor(14223114, 10354691)
                        .setScale(0.13F)
                        .randomOffset(2.4F, 0.3F)
                        .setOwner(player)
                        .repeatServer((ServerLevel) player.level(), player.position().x, player.position().y, player.position().z, 0, 1, 50);

                ParticleBuilder.create(ParticleRegistry.BLOOD_PARTICLE.get())
                        .randomVelocity(0.2F, 0)
                        .setLifetime(50)
                        .enableGravity()
                        .setColor(14223114, 10354691)
                        .setScale(0.13F)
                        .randomOffset(2.4F, 0.3F)
                        .setOwner(player)
                        .repeatServer((ServerLevel) player.level(), player.position().x, player.position().y, player.position().z, 0, 1, 50);

                ParticleBuilder.create(ParticleRegistry.BLOOD_PARTICLE.get())
                        .randomVelocity(0.2F, 0)
                        .setLifetime(50)
                        .enableGravity()
                        .setColor(14223114, 10354691)
                        .setScale(0.13F)
                        .randomOffset(2.4F, 0.3F)
                        .setOwner(player)
                        .repeatServer((ServerLevel) player.level(), player.position().x, player.position().y, player.position().z, 0, 1, 50);

                ParticleBuilder.create(ParticleRegistry.BLOOD_PARTICLE.get())
                        .randomVelocity(0.2F, 0)
                        .setLifetime(50)
                        .enableGravity()
                        .setColor(14223114, 10354691)
                        .setScale(0.13F)
                        .randomOffset(2.4F, 0.3F)
                        .setOwner(player)
                        .repeatServer((ServerLevel) player.level(), player.position().x, player.position().y, player.position().z, 0, 1, 50);

            }
        });
    }

    public static void handleSyncPlayerAnimation(PlayerAnimationSyncToServerPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Rebroadcasts only when namedPlayer accepts msg.playerId(), which on the server means
            // the sender named itself.
            if (namedPlayer(context, msg.playerId()) == null) return;
            // Copies every field unchanged into the all-clients packet and sends it to every
            // player, the sender included.
            PacketDistributor.sendToAllPlayers(new PlayerAnimationSyncToAllClientsPacket(msg.modifierLayer(), msg.animation(), msg.fade(), msg.firstPerson(), msg.showItems(), msg.playerId()));
        });
    }

    public static void handlePlayerAbilities(UpdatePlayerAbilitiesPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = namedPlayer(context, msg.actualPlayer());
            // A ServerPlayer marks the server side, where only the menu state is applied; on a
            // client the whole attachment is loaded from the tag.
            if (player instanceof ServerPlayer) {
                // From its client the server takes only the menu: the scroll offset and ability mode.
                PlayerAbilitiesAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
                // addSlotIndex takes a delta, so the difference from the current index is passed:
                // at slot 2 with abilityIndex 5 it is called with 3. A missing key reads as 0 here
                // and as false below.
                attachment.addSlotIndex(msg.compoundTag().getInt("abilityIndex") - attachment.getSlotIndex());
                attachment.setAbilityMode(msg.compoundTag().getBoolean("abilityMode"));
            } else if (player != null) {
                // On a client the tag replaces the attachment's contents through deserializeNBT
                // for whichever player it names.
                player.getData(AttachmentsRegistry.PLAYER_ABILITIES).deserializeNBT(player.registryAccess(), msg.compoundTag());
            }
        });
    }

    public static void handleSyncEvadeDash(SyncEvadeDashDataPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = namedPlayer(context, msg.playerUUID());
            if (player != null) {
                // Evade dash data is stored only for a player that namedPlayer accepts.
                EvadeDash.data.put(player, msg.evadeDashData());
            }
        });
    }

    public static void handleFollowEntityCast(FollowEntityCastToServerPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = namedPlayer(context, msg.playerUUID());
            if (player != null) {
                // Hands the accepted player and the packet's data to FollowEntity.followEntity,
                // which does the work.
                FollowEntity.followEntity(player, msg.followEntityData());
            }
        });
    }

    public static void handleEvadeDashTpCast(EvadeDashTpCastPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = namedPlayer(context, msg.playerUUID());
            // Only a player with the dash teleports, and no farther than it reaches, with a block's slack for the
            // player's movement since the client aimed it.
            if (player != null && player.getData(AttachmentsRegistry.PLAYER_ABILITIES).getAbility(EvadeDash.INSTANCE).isPresent()
                    && player.position().distanceTo(msg.position()) <= EvadeDash.TP_DISTANCE + 1) {
                // teleportTo uses the packet's coordinates as they are; only the ability and
                // distance checks above bound them.
                player.teleportTo(msg.position().x, msg.position().y, msg.position().z);
            }
        });
    }

    public static void handlePullEntityCast(PullEntityCastPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = namedPlayer(context, msg.playerUUID());
            if (player != null) {
                // PullEntity.pull works from the player alone; the packet contributes only the
                // UUID check.
                PullEntity.pull(player);
            }
        });
    }

    public static void handleSyncCustomPlayerArm(SyncCustomArmsPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Looks the entity up by its numeric id in the receiver's level.
            Entity entity = context.player().level().getEntity(msg.playerId());
            if (entity != null && entity instanceof Player player) {
                // Applies the arm effect to the named player; an id that resolves to something
                // other than a player is ignored.
                CustomPlayerArm.addEffect(player, msg.customPlayerArm(), msg.eventType(), false);
            }
        });
    }

    public static void handleSyncCustomPlayerArmToServer(SyncCustomArmsToServerPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            Entity entity = context.player().level().getEntity(msg.playerId());
            // Relays only when the id is the sender's own entity, then sends the packet to every
            // player, the sender included.
            if (entity != null && entity == context.player()) {
                PacketDistributor.sendToAllPlayers(new SyncCustomArmsPacket(msg.playerId(), msg.customPlayerArm(), msg.eventType()));
            }
        });
    }
}
