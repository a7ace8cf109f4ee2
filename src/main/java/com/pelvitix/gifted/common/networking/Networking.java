/*
 * Registers every payload of the mod's network channel with NeoForge, binding each payload type
 * and stream codec to a direction and a handler. registerHandler receives the registration event,
 * builds a registrar under the "gifted" namespace tagged with a protocol version, and passes it to
 * registerPackets. Four client-bound payloads go to ClientPayloadHandler. Every other payload,
 * server-bound and bidirectional included, goes to PayloadHandler.
 */
package com.pelvitix.gifted.common.networking;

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

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Networking {
    /**
     * Holds the version string "1". versioned() attaches it to the registrar, and peers that
     * report a different version for this channel do not match, so this value must change whenever
     * any payload's encoding changes.
     */
    private static final String PROTOCOL_VERSION = Integer.toString(1);

    /**
     * The registrar namespace "gifted" matches the namespace used in each payload id shown here.
     */
    @SubscribeEvent
    public static void registerHandler(RegisterPayloadHandlersEvent event) {
        registerPackets(event.registrar("gifted").versioned(PROTOCOL_VERSION));
    }

    /**
     * Each call fixes a direction. playToClient payloads go only from server to client, and
     * playToServer payloads only from client to server. playBidirectional payloads go both ways,
     * running the same handler on whichever side receives them.
     */
    public static void registerPackets(PayloadRegistrar registrar) {


        // ClientPayloadHandler reposts the tier as a ChangedTierEvent on the client.
        registrar.playToClient(ChangedTierEventToClientPacket.TYPE, ChangedTierEventToClientPacket.CODEC, (packet, context) -> ClientPayloadHandler.handleChangedTier(packet, context));
        registrar.playToClient(PlayerTierSyncPacket.TYPE, PlayerTierSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerTier(packet, context));
        registrar.playToClient(PlayerStaminaSyncPacket.TYPE, PlayerStaminaSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerStamina(packet, context));
        registrar.playToClient(PlayerBurnoutSyncPacket.TYPE, PlayerBurnoutSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerBurnout(packet, context));
        // Both sides can send ability updates, and one handler receives them on the server and on
        // the client.
        registrar.playBidirectional(UpdatePlayerAbilitiesPacket.TYPE, UpdatePlayerAbilitiesPacket.CODEC, (packet, context) -> PayloadHandler.handlePlayerAbilities(packet, context));
        // Animation has a server-bound packet handled by PayloadHandler and a client-bound packet
        // on the next line. The client-bound packet carries a player id string, layer and fade
        // that ClientPayloadHandler applies to that player.
        registrar.playToServer(PlayerAnimationSyncToServerPacket.TYPE, PlayerAnimationSyncToServerPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerAnimation(packet, context));
        registrar.playToClient(PlayerAnimationSyncToAllClientsPacket.TYPE, PlayerAnimationSyncToAllClientsPacket.CODEC, (packet, context) -> ClientPayloadHandler.handleSyncPlayerAnimation(packet,context));
        registrar.playToServer(SyncEvadeDashDataPacket.TYPE, SyncEvadeDashDataPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncEvadeDash(packet,context));
        registrar.playToClient(PlayerSerumsSyncPacket.TYPE, PlayerSerumsSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerSerum(packet,context));
        // Registered as client-bound, so this payload travels from server to client, where
        // ClientPayloadHandler stores it into Thunderclap.data.
        registrar.playToClient(ThunderclapSyncToServerPacket.TYPE, ThunderclapSyncToServerPacket.CODEC, (packet, context) -> ClientPayloadHandler.handleSyncThunderclap(packet,context));
        registrar.playBidirectional(ThunderclapCastToServerPacket.TYPE, ThunderclapCastToServerPacket.CODEC, (packet, context) -> PayloadHandler.handleCastThunderclap(packet,context));
        registrar.playBidirectional(PlayerBodyPartsSyncPacket.TYPE, PlayerBodyPartsSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerParts(packet,context));
        registrar.playToClient(PlayerComplexAnimSyncPacket.TYPE, PlayerComplexAnimSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerComplexAnim(packet,context));
        registrar.playToClient(FollowEntitySyncPacket.TYPE, FollowEntitySyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerFollowEntityData(packet,context));
        registrar.playToClient(GrabEntitySyncPacket.TYPE, GrabEntitySyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlayerGrabEntityData(packet,context));
        registrar.playToServer(FollowEntityCastToServerPacket.TYPE, FollowEntityCastToServerPacket.CODEC, (packet, context) -> PayloadHandler.handleFollowEntityCast(packet,context));
        registrar.playToServer(EvadeDashTpCastPacket.TYPE, EvadeDashTpCastPacket.CODEC, (packet, context) -> PayloadHandler.handleEvadeDashTpCast(packet,context));
        registrar.playToClient(TimeStopSyncPacket.TYPE, TimeStopSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncTimeStop(packet,context));
        registrar.playToServer(PullEntityCastPacket.TYPE, PullEntityCastPacket.CODEC, (packet, context) -> PayloadHandler.handlePullEntityCast(packet,context));
        registrar.playToClient(PlasmaFistsSyncPacket.TYPE, PlasmaFistsSyncPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncPlasmaFistsData(packet,context));
        // Follows the thunderclap pattern: the sync data flows only from server to client, while
        // the cast packet on the next line goes both ways.
        registrar.playToClient(TitanStompSyncToServerPacket.TYPE, TitanStompSyncToServerPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncTitanStomp(packet,context));
        registrar.playBidirectional(TitanStompCastToServerPacket.TYPE, TitanStompCastToServerPacket.CODEC, (packet, context) -> PayloadHandler.handleCastTitanStomp(packet,context));
        registrar.playToServer(UseAbilityPacket.TYPE, UseAbilityPacket.CODEC, (packet, context) -> PayloadHandler.handleUseAbility(packet,context));
        registrar.playToServer(PlayerBloodSyncPacket.TYPE, PlayerBloodSyncPacket.CODEC, (packet, context) -> PayloadHandler.handlePlayerBlood(packet,context));
        // Custom arms use two packets. Clients send arm data with this server-bound one, and a
        // separate client-bound packet delivers arm data to clients.
        registrar.playToServer(SyncCustomArmsToServerPacket.TYPE, SyncCustomArmsToServerPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncCustomPlayerArmToServer(packet,context));
        registrar.playToClient(SyncCustomArmsPacket.TYPE, SyncCustomArmsPacket.CODEC, (packet, context) -> PayloadHandler.handleSyncCustomPlayerArm(packet,context));
        // ClientPayloadHandler adds the named player to AbilityManager on the receiving client.
        registrar.playToClient(InitAbilityManagerPacket.TYPE, InitAbilityManagerPacket.CODEC, (packet, context) -> ClientPayloadHandler.handleInitAbilityManager(packet,context));
    }




}
