/*
 * Implements a Brigadier argument type for choosing one of six body parts by name, together with
 * the BodyPart enum that carries each part's serialized name and numeric id. The enum's codecs let
 * the same values travel as text through CODEC and as an integer through STREAM_CODEC. parse and
 * listSuggestions use the serialized names, and getBodyPart reads the parsed part back from a
 * command context.
 */
package com.pelvitix.gifted.common.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

public class BodyPartArgument implements ArgumentType<BodyPartArgument.BodyPart> {

    /**
     * Ids run from 0 to 5 in declaration order, and BY_ID depends on them staying gap-free and
     * unique.
     */
    public static enum BodyPart implements StringRepresentable {
        HEAD("head", 0),
        BODY("body", 1),
        LEFT_ARM("left_arm", 2),
        RIGHT_ARM("right_arm", 3),
        LEFT_LEG("left_leg", 4),
        RIGHT_LEG("right_leg", 5);

        private final String name;
        private final int id;

        BodyPart(String name, int id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        public int id() {
            return id;
        }

        @Nullable
        public static BodyPart byName(String name) {
            // Returns null for any name that matches no part's serialized name, and parse turns
            // that null into a syntax error.
            return CODEC.byName(name);
        }

        /**
         * Looks parts up by getSerializedName, so changing a name string changes what CODEC and
         * the command accept.
         */
        public static final EnumCodec<BodyPart> CODEC = StringRepresentable.fromEnum(BodyPart::values);
        /**
         * Ids outside 0 to 5 fall back to the first value, so BY_ID.apply(7) and BY_ID.apply(-1)
         * both give HEAD.
         */
        public static final IntFunction<BodyPart> BY_ID = ByIdMap.continuous(BodyPart::id, values(), ByIdMap.OutOfBoundsStrategy.ZERO);
        /**
         * Writes the id as a VarInt and reads it back through BY_ID, so an unknown id that arrives
         * decodes as HEAD.
         */
        public static final StreamCodec<ByteBuf, BodyPart> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, BodyPart::id);
    }

    /**
     * Examples are serialized names such as head, the forms parse accepts.
     */
    private static final Collection<String> EXAMPLES = Stream.of(BodyPart.HEAD, BodyPart.BODY).map(BodyPart::getSerializedName).collect(Collectors.toList());
    private static final DynamicCommandExceptionType ERROR_INVALID_VALUE = new DynamicCommandExceptionType((value) -> Component.translatableEscape("argument.bodypart.invalid", value));

    public BodyPart parse(StringReader reader) throws CommandSyntaxException {
        // Stops at the first character not allowed in an unquoted string, so left_arm is read
        // whole while the input left arm yields left.
        String s = reader.readUnquotedString();
        BodyPart bodyPart = BodyPart.byName(s);
        if (bodyPart != null) {
            return bodyPart;
        } else {
            throw ERROR_INVALID_VALUE.createWithContext(reader, s);
        }
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Suggests all six names, filtered against the typed text, but only when the source is a
        // SharedSuggestionProvider.
        return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.suggest(Arrays.stream(BodyPart.values()).toList().stream().map(BodyPart::getSerializedName), builder) : Suggestions.empty();
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    public static BodyPartArgument bodyPart() {
        return new BodyPartArgument();
    }
    public static BodyPart getBodyPart(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // name must be the one this argument was registered under.
        BodyPart bodyPart = context.getArgument(name, BodyPart.class);
        if(bodyPart == null){
            throw ERROR_INVALID_VALUE.create(bodyPart.getSerializedName());
        }
        return bodyPart;
    }
}
