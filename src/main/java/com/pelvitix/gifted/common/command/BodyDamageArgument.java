/*
 * Implements a Brigadier argument type that reads a body damage level from command input by its
 * serialized name. parse turns the typed word into a DamageLevel or raises a syntax error, and
 * listSuggestions offers every level's name. getPartDamage fetches the parsed value back from a
 * command context by argument name.
 */
package com.pelvitix.gifted.common.command;

import com.pelvitix.gifted.client.animation.PlayerRegenAnimation;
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

public class BodyDamageArgument implements ArgumentType<PlayerRegenAnimation.Part.DamageLevel> {

    /**
     * Examples use the serialized names that parse and suggestions use.
     */
    private static final Collection<String> EXAMPLES = Stream.of(PlayerRegenAnimation.Part.DamageLevel.NONE, PlayerRegenAnimation.Part.DamageLevel.MUSCLE).map(PlayerRegenAnimation.Part.DamageLevel::getSerializedName).collect(Collectors.toList());
    private static final DynamicCommandExceptionType ERROR_INVALID_VALUE = new DynamicCommandExceptionType((value) -> Component.translatableEscape("argument.damagelevel.invalid", value));

    public PlayerRegenAnimation.Part.DamageLevel parse(StringReader reader) throws CommandSyntaxException {
        // Reads up to the first character not allowed in an unquoted string, so for input abc def
        // it takes abc and leaves the cursor at the space.
        String s = reader.readUnquotedString();
        PlayerRegenAnimation.Part.DamageLevel damageLevel = PlayerRegenAnimation.Part.DamageLevel.byName(s);
        if (damageLevel != null) {
            return damageLevel;
        } else {
            // The error carries the reader's input and cursor, which now sits just past the
            // rejected word, so the message can point at it.
            throw ERROR_INVALID_VALUE.createWithContext(reader, s);
        }
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Only sources that are a SharedSuggestionProvider get suggestions, and suggest keeps just
        // the names that match what has been typed so far.
        return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.suggest(Arrays.stream(PlayerRegenAnimation.Part.DamageLevel.values()).toList().stream().map(PlayerRegenAnimation.Part.DamageLevel::getSerializedName), builder) : Suggestions.empty();
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    /**
     * The type has no fields, so every instance behaves the same.
     */
    public static BodyDamageArgument bodyDamage() {
        return new BodyDamageArgument();
    }
    public static PlayerRegenAnimation.Part.DamageLevel getPartDamage(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // name must match the one this argument was registered under in the command tree.
        PlayerRegenAnimation.Part.DamageLevel damageLevel = context.getArgument(name, PlayerRegenAnimation.Part.DamageLevel.class);
        if(damageLevel == null){
            throw ERROR_INVALID_VALUE.create(damageLevel.getSerializedName());
        }
        return damageLevel;
    }
}
