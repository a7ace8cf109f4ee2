/*
 * Registers the /gifted command tree and carries out its leaves: setting a player's tier, adding,
 * expiring or retiming serums, and setting or regenerating a body part's damage. Brigadier parses
 * each argument with the custom argument types, and the matching leaf lambda reads the values back
 * from the context. It then calls one private static handler, which loops over every selected
 * player. The body-part handlers change the player's attachments on the server, then send the
 * whole body-parts attachment and the regen animation state to all clients. Every handler reports
 * one success message per target.
 */
package com.pelvitix.gifted.common.command;

import com.pelvitix.gifted.client.animation.PlayerRegenAnimation;
import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerComplexAnimationAttachment;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.PlayerBodyPartsSyncPacket;
import com.pelvitix.gifted.common.networking.PlayerComplexAnimSyncPacket;
import com.pelvitix.gifted.core.events.ChangedTierEvent;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.ComplexAnimationRegistry;
import com.pelvitix.gifted.core.serum.Serum;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds no state; everything hangs off the static register entry point.
 */
public class GiftedCommand {

    /**
     * The root is open to every permission level, but each of the three branches requires
     * gamemaster level, so a non-operator can reach /gifted but none of its subcommands. A handler
     * only runs once every argument on a path such as /gifted serums setTime <targets> <serum>
     * <seconds> is present.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("gifted")
                .requires(source -> source.hasPermission(Commands.LEVEL_ALL))
                .then(Commands.literal("playerTier").requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes((context) -> {
                            // A bare branch or verb without arguments is accepted but does nothing
                            // and returns 0 with no message; the same holds for the other
                            // argument-less executes below.
                            return 0;
                        })
                        .then(Commands.literal("set")
                                .executes((context) -> {
                                    return 0;
                                })
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("tier", PlayerTierArgument.playerTiers())
                                                .executes((context) -> {
                                                    // EntityArgument.getPlayers throws a command error
                                                    // when the selector matches no player, so the
                                                    // handlers never receive an empty collection.
                                                    return setPlayerTier(
                                                            context.getSource(),
                                                            EntityArgument.getPlayers(context, "targets"),
                                                            PlayerTierArgument.getPlayerTier(context, "tier"));
                                                })))))
                .then(Commands.literal("bodyParts").requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes((context) -> {
                            return 0;
                        })
                        .then(Commands.literal("set")
                                .executes((context) -> {
                                    return 0;
                                })
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("part", BodyPartArgument.bodyPart())
                                        .then(Commands.argument("damage", BodyDamageArgument.bodyDamage())
                                        .executes((context) -> {
                                            // BodyPartArgument and BodyDamageArgument parse the
                                            // part and the damage; the damage comes back as a
                                            // DamageLevel from the regen animation's part model.
                                            return setPartDamage(
                                                    context.getSource(),
                                                    EntityArgument.getPlayers(context, "targets"),
                                                    BodyPartArgument.getBodyPart(context, "part"),
                                                    BodyDamageArgument.getPartDamage(context, "damage")
                                            );
                                        })))))
                        .then(Commands.literal("regenerate")
                                .executes((context) -> {
                                    return 0;
                                })
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("part", BodyPartArgument.bodyPart())
                                        .executes((context) -> {
                                            // Regenerate takes no damage argument; it only flags
                                            // the part, so the current damage level is kept.
                                            return regeneratePartDamage(
                                                    context.getSource(),
                                                    EntityArgument.getPlayers(context, "targets"),
                                                    BodyPartArgument.getBodyPart(context, "part")
                                            );
                                        })))))
                .then(Commands.literal("serums").requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes((context) -> {
                            return 0;
                        })
                        .then(Commands.literal("add")
                                .executes((context) -> {
                                    return 0;
                                })
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("serum", PlayerSerumArgument.playerSerums())
                                                .executes((context) -> {
                                                    return addSerum(
                                                            context.getSource(),
                                                            EntityArgument.getPlayers(context, "targets"),
                                                            PlayerSerumArgument.getPlayerSerum(context, "serum"));
                                                }))))
                        .then(Commands.literal("remove")
                                .executes((context) -> {
                                    return 0;
                                })
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("serum", PlayerSerumArgument.playerSerums())
                                                .executes((context) -> {
                                                    return removeSerum(
                                                            context.getSource(),
                                                            EntityArgument.getPlayers(context, "targets"),
                                                            PlayerSerumArgument.getPlayerSerum(context, "serum"));
                                                }))))
                        .then(Commands.literal("setTime")
                                .executes((context) -> {
                                    return 0;
                                })
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("serum", PlayerSerumArgument.playerSerums())
                                                .then(Commands.argument("seconds", IntegerArgumentType.integer(1))
                                                        .executes((context) -> {
                                                    return setSerumTime(
                                                            context.getSource(),
                                                            EntityArgument.getPlayers(context, "targets"),
                                                            PlayerSerumArgument.getPlayerSerum(context, "serum"),
                                                            IntegerArgumentType.getInteger(context, "seconds"));
                                                }))))))
        );

    }


    /**
     * Does not touch the tier attachment itself; it posts one ChangedTierEvent per player and
     * leaves the change to listeners on the NeoForge bus. The success message is sent right after
     * posting, whether or not any listener acted.
     */
    private static int setPlayerTier(CommandSourceStack pSource, Collection<ServerPlayer> pTargets, PlayerTierAttachment.Tier playerTier) throws CommandSyntaxException {
        for(ServerPlayer serverplayer : pTargets) {
            NeoForge.EVENT_BUS.post(new ChangedTierEvent(serverplayer, playerTier));
            pSource.sendSuccess(() -> Component.translatable("commands.tier.success.other", serverplayer.getDisplayName(), Component.literal(playerTier.getSerializedName())), true);
        }
        // Returns 0 whatever the number of targets, so the command's result value carries no
        // count; the other handlers do the same.
        return 0;
    }

    private static int addSerum(CommandSourceStack pSource, Collection<ServerPlayer> pTargets, Serum pSerum) throws CommandSyntaxException {
        for(ServerPlayer serverplayer : pTargets) {
            PlayerSerumsAttachment attachment = serverplayer.getData(AttachmentsRegistry.PLAYER_SERUMS);
            attachment.addSerum(pSerum, serverplayer);
            // The serum's display name is a translation key built from its id, e.g. an id
            // gifted:speed gives serum.gifted.speed.
            pSource.sendSuccess(() -> Component.translatable("commands.add_serum.success.other", Component.translatable("serum."+ pSerum.id().getNamespace() +"." + pSerum.id().getPath()), serverplayer.getDisplayName()), true);
        }
        return 0;
    }

    /**
     * Changes only serums the player already has, matched by id against the attachment's list. A
     * player without the serum gets no change but still produces a success message.
     */
    private static int setSerumTime(CommandSourceStack pSource, Collection<ServerPlayer> pTargets, Serum pSerum, int time) throws CommandSyntaxException {
        for(ServerPlayer serverplayer : pTargets) {
            PlayerSerumsAttachment attachment = serverplayer.getData(AttachmentsRegistry.PLAYER_SERUMS);

            attachment.getSerums().stream().filter(serum -> serum.id().equals(pSerum.id())).forEach(serum -> {
                // Seconds become ticks at 20 per second, e.g. 30 seconds sets a max time of 600.
                // Only the max is changed; the running timer value is left as it is.
                serum.serumTimer().setMaxTime(time * 20);
            });

            pSource.sendSuccess(() -> Component.translatable("commands.set_serum_time.success.other",
                    Component.translatable("serum."+ pSerum.id().getNamespace() +"." + pSerum.id().getPath()),
                    time,
                    serverplayer.getDisplayName()), true);
        }
        return 0;
    }

    /**
     * The serum stays in the attachment's list here; each entry with a matching id has its timer
     * set to its own max time. Players who lack the serum still get the success message.
     */
    private static int removeSerum(CommandSourceStack pSource, Collection<ServerPlayer> pTargets, Serum pSerum) throws CommandSyntaxException {
        for(ServerPlayer serverplayer : pTargets) {
            PlayerSerumsAttachment attachment = serverplayer.getData(AttachmentsRegistry.PLAYER_SERUMS);

            attachment.getSerums().stream().filter(serum -> serum.id().equals(pSerum.id())).forEach(serum -> {
                serum.serumTimer().setTimer(serum.serumTimer().getMaxTime());
            });

            pSource.sendSuccess(() -> Component.translatable("commands.remove_serum.success.other", Component.translatable("serum."+ pSerum.id().getNamespace() +"." + pSerum.id().getPath()), serverplayer.getDisplayName()), true);
        }
        return 0;
    }

    /**
     * For each player, sets the named part's damage level and syncs the body-parts attachment to
     * every connected client, then starts the regen animation and syncs that too. If the
     * attachment does not know the part name, the parts stay unchanged, yet the sync, animation
     * and message still happen.
     */
    private static int setPartDamage(CommandSourceStack pSource, Collection<ServerPlayer> pTargets, BodyPartArgument.BodyPart pBodyPart, PlayerRegenAnimation.Part.DamageLevel pDamageLevel) throws CommandSyntaxException {
        for (ServerPlayer serverplayer : pTargets) {

            PlayerBodyPartsAttachment bodyParts = serverplayer.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

            // Parts are looked up by the serialized name of the argument's enum value, so that
            // name must match the key the attachment stores.
            bodyParts.getPart(pBodyPart.getSerializedName()).ifPresent(partAttachment -> {
                partAttachment.setDamageLevel(pDamageLevel);
            });

            // Sent to all players, not only the target, so every client gets this player's parts;
            // the UUID string tells receivers whose parts they are.
            PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(bodyParts, serverplayer.getStringUUID()));

            PlayerComplexAnimationAttachment complex = serverplayer.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);

            // The animation must be set before it is serialized on the next line; otherwise the
            // packet would carry the previous animation state.
            complex.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_ANIMATION);
            PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(complex.serializeNBT(serverplayer.registryAccess()), serverplayer.getStringUUID()));

            pSource.sendSuccess(() -> Component.translatable("commands.set_part_damage.success.other", serverplayer.getDisplayName(), Component.literal(pBodyPart.getSerializedName()), Component.literal(pDamageLevel.getSerializedName())), true);
        }
        return 0;
    }

    /**
     * Same flow as setPartDamage, but it only flags the part as regenerating and keeps its damage
     * level.
     */
    private static int regeneratePartDamage(CommandSourceStack pSource, Collection<ServerPlayer> pTargets, BodyPartArgument.BodyPart pBodyPart) throws CommandSyntaxException {
        for (ServerPlayer serverplayer : pTargets) {
            PlayerBodyPartsAttachment bodyParts = serverplayer.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

            bodyParts.getPart(pBodyPart.getSerializedName()).ifPresent(partAttachment -> {
                partAttachment.setRegenerating(true);
            });

            PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(bodyParts, serverplayer.getStringUUID()));

            PlayerComplexAnimationAttachment complex = serverplayer.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);

            complex.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_ANIMATION);
            PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(complex.serializeNBT(serverplayer.registryAccess()), serverplayer.getStringUUID()));

            pSource.sendSuccess(() -> Component.translatable("commands.regenerate_part.success.other", serverplayer.getDisplayName(), Component.literal(pBodyPart.getSerializedName())), true);
        }
        return 0;
    }
}
