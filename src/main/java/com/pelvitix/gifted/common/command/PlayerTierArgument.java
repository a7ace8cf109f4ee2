/*
 * Brigadier argument type that turns one unquoted word into a PlayerTierAttachment.Tier through
 * Tier.byName. It fails with argument.player_class.invalid when no tier has that name. Suggestions
 * offer every tier's serialized name, while the examples list only the first two tiers.
 */
package com.pelvitix.gifted.common.command;

import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

public class PlayerTierArgument implements ArgumentType<PlayerTierAttachment.Tier>{

    /**
     * Only TIER_1 and TIER_2 appear here, though parse accepts any name that byName resolves.
     */
    private static final Collection<String> EXAMPLES = Stream.of(PlayerTierAttachment.Tier.TIER_1, PlayerTierAttachment.Tier.TIER_2).map(PlayerTierAttachment.Tier::getSerializedName).collect(Collectors.toList());
    private static final DynamicCommandExceptionType ERROR_INVALID_VALUE = new DynamicCommandExceptionType((value) -> Component.translatableEscape("argument.player_class.invalid", value));

    public PlayerTierArgument() {
    }

    @Override
    public PlayerTierAttachment.Tier parse(StringReader stringReader) throws CommandSyntaxException {
        // readUnquotedString stops at any character other than letters, digits and _-.+, so the
        // word ends there and only that prefix is looked up.
        String s = stringReader.readUnquotedString();
        PlayerTierAttachment.Tier playerTier = PlayerTierAttachment.Tier.byName(s);
        if (playerTier != null) {
            return playerTier;
        } else {
            // createWithContext attaches the reader, so the error message points at the input
            // position where the failing word ended.
            throw ERROR_INVALID_VALUE.createWithContext(stringReader, s);
        }
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Lists the serialized name of every Tier value, for suggestion-capable sources only;
        // other sources get no suggestions.
        return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.suggest(Arrays.stream(PlayerTierAttachment.Tier.values()).toList().stream().map(PlayerTierAttachment.Tier::getSerializedName), builder) : Suggestions.empty();
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    public static PlayerTierArgument playerTiers() {
        return new PlayerTierArgument();
    }

    /**
     * Reads back the Tier that parse already produced; since parse throws on unknown names, a
     * value stored under this argument name is already a resolved tier.
     */
    public static PlayerTierAttachment.Tier getPlayerTier(CommandContext<CommandSourceStack> pContext, String name) throws CommandSyntaxException {
        PlayerTierAttachment.Tier tier = pContext.getArgument(name, PlayerTierAttachment.Tier.class);
        if (tier == null) {
            throw ERROR_INVALID_VALUE.create(tier.getSerializedName());
        } else {
            return tier;
        }
    }
}
