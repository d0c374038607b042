// Stand-in for the game: Brigadier's dispatcher, walking the registered builders word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = walk(words, words.length, arguments).getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source, arguments));
    }

    /** Suggestions for the last, partial word of the input. */
    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        String partial = words[words.length - 1];
        Map<String, Object> arguments = new HashMap<>();
        SuggestionsBuilder builder = new SuggestionsBuilder();
        try {
            List<ArgumentBuilder<S, ?>> choices =
                    words.length == 1 ? roots : walk(words, words.length - 1, arguments).getArguments();
            for (ArgumentBuilder<S, ?> child : choices) {
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    // This match is case-sensitive; Brigadier lower-cases both sides when
                    // suggesting literals.
                    if (literal.getLiteral().startsWith(partial)) builder.suggest(literal.getLiteral());
                } else if (child instanceof RequiredArgumentBuilder<?, ?> argument
                        && argument.getSuggestionsProvider() != null) {
                    ((SuggestionProvider<S>) argument.getSuggestionsProvider())
                            .getSuggestions(new CommandContext<>(source, arguments), builder);
                }
            }
        } catch (CommandSyntaxException ignored) {
            // an unknown command has nothing to suggest
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, Map<String, Object> arguments)
            throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> choices = roots;
        ArgumentBuilder<S, ?> node = null;
        for (int i = 0; i < count; i++) {
            node = match(choices, words[i], arguments);
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", words));
            choices = node.getArguments();
        }
        return node;
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> choices, String word, Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> child : choices)
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) return child;
        // Only the first argument child is taken; Brigadier tries every argument child and keeps
        // the best parse.
        for (ArgumentBuilder<S, ?> child : choices)
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                arguments.put(argument.getName(), argument.getType().parse(word));
                return child;
            }
        return null;
    }
}
