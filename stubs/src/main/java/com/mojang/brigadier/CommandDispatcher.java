// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a command line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Parses the whole line (without a leading slash) against the tree, as far as the source may go,
     * and runs the command of the node it ends on. Unread input or a node without a command is a
     * syntax error: the one argument error met there, or "unknown command" / "incorrect argument".
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parseNodes(root, reader, source, new LinkedHashMap<>(), null, false);
        reader.setCursor(parse.cursor());
        if (reader.canRead()) {
            if (parse.errors().size() == 1) {
                throw parse.errors().values().iterator().next();
            }
            throw (parse.nodeParsed() ? BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT
                    : BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND).createWithContext(reader);
        }
        if (parse.command() == null) {
            throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
        }
        // Only the one command is run; Brigadier's redirects and forks have no counterpart in this
        // stub.
        return parse.command().run(new CommandContext<>(source, input, parse.arguments()));
    }

    /** How far one path through the tree got: its arguments, last command, end cursor and the errors where it stopped. */
    private record Parse<S>(Map<String, Object> arguments, Command<S> command, boolean nodeParsed, int cursor,
                            Map<CommandNode<S>, CommandSyntaxException> errors) {
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
                                Command<S> command, boolean nodeParsed) {
        int start = reader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                reader.setCursor(start);
                continue;
            }
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, source, childArguments, child.getCommand(), true));
            } else {
                potentials.add(new Parse<>(childArguments, child.getCommand(), true, reader.getCursor(), Map.of()));
            }
            reader.setCursor(start);
        }
        if (potentials.isEmpty()) {
            return new Parse<>(arguments, command, nodeParsed, start, errors);
        }
        int length = reader.getTotalLength();
        potentials.sort(Comparator.<Parse<S>>comparingInt(p -> p.cursor() >= length ? 0 : 1)
                .thenComparingInt(p -> p.errors().isEmpty() ? 0 : 1));
        return potentials.get(0);
    }
}
