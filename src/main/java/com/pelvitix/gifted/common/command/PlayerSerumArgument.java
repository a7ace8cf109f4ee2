/*
 * Brigadier argument type for serums. Parsing accepts any well-formed resource location, and the
 * registry check happens only when getPlayerSerum turns the stored location into a Serum.
 * Suggestions and examples both come from the keys of SerumRegistry.
 */
package com.pelvitix.gifted.common.command;

import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.pelvitix.gifted.core.serum.Serum;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PlayerSerumArgument implements ArgumentType<ResourceLocation> {
    /**
     * Computed once when the class loads, so serums registered after that are missing from the
     * examples, though listSuggestions still offers them because it reads the registry on every
     * call.
     */
    private static final Collection<String> EXAMPLES = SerumRegistry.getAllSerums().keySet().stream().map(ResourceLocation::toString).collect(Collectors.toList());
    private static final DynamicCommandExceptionType ERROR_INVALID_VALUE = new DynamicCommandExceptionType(value -> Component.translatableEscape("argument.serum.invalid", value));

    public PlayerSerumArgument() {
    }

    @Override
    public ResourceLocation parse(StringReader pReader) throws CommandSyntaxException {
        // No validation here: an unknown id such as gifted:missing parses fine and only fails
        // later in getPlayerSerum with argument.serum.invalid.
        return ResourceLocation.read(pReader);
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> pContext, SuggestionsBuilder pBuilder) {
        // Suggestions are given only for sources that are a SharedSuggestionProvider; any other
        // source gets an empty list.
        return pContext.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.suggest(SerumRegistry.getAllSerums().keySet().stream().toList().stream().map(ResourceLocation::toString), pBuilder) : Suggestions.empty();
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    public static PlayerSerumArgument playerSerums() {
        return new PlayerSerumArgument();
    }

    public static Serum getPlayerSerum(CommandContext<CommandSourceStack> pContext, String serumName) throws CommandSyntaxException {
        ResourceLocation resourcelocation = pContext.getArgument(serumName, ResourceLocation.class);

        Supplier<Serum> serum = SerumRegistry.getSerum(resourcelocation);

        // A null supplier from the registry means the id is unknown; the error names the location
        // the player typed.
        if (serum == null) {
            throw ERROR_INVALID_VALUE.create(resourcelocation);
        } else {
            return serum.get();
        }
    }
}
