/*
 * Lets players with the sans role save named positions and later move themselves, plus up to three
 * named players, to one of them. Positions are kept per UUID in SAVES and mirrored to a JSON file
 * that is loaded when the server starts, rewritten after every save or remove, and written again
 * on stop. Save, remove and goto each pass canUse first, which checks the role and spends stamina.
 * For goto, run then resolves target names through collectTarget and moves every target. Name
 * suggestions come from the caller's own saves.
 */
package com.yourname.yourmod;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yourmod")
public class ShortcutCommand {

    // player -> save name -> position
    private static final Map<UUID, Map<String, Vec3>> SAVES = new HashMap<>();

    private static final Gson GSON = new Gson();
    /**
     * The path is relative, so it resolves against the server process's working directory.
     */
    private static final File FILE = new File("config/shortcut_saves.json");

    // =====================
    // SAVE / LOAD
    // =====================

    private static void saveToDisk() {
        try {
            FILE.getParentFile().mkdirs();
            // FileWriter truncates the file, so each call rewrites the whole map rather than
            // appending to it.
            try (FileWriter w = new FileWriter(FILE)) {
                GSON.toJson(SAVES, w);
            }
        } catch (Exception e) {
            // Failures are only printed; the in-memory map is kept and the calling command still
            // reports success.
            e.printStackTrace();
        }
    }

    private static void loadFromDisk() {
        try {
            if (!FILE.exists()) return;

            // The anonymous TypeToken subclass keeps the nested generic types, so Gson builds maps
            // keyed by UUID instead of raw maps.
            Type type = new TypeToken<Map<UUID, Map<String, Vec3>>>() {}.getType();

            try (FileReader r = new FileReader(FILE)) {
                Map<UUID, Map<String, Vec3>> loaded = GSON.fromJson(r, type);
                // This merges into SAVES and replaces entries with matching UUIDs; an empty file
                // makes Gson return null, which adds nothing.
                if (loaded != null) SAVES.putAll(loaded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Vec3> get(UUID id) {
        // Inserts an empty map on first access, so callers never get null and can put or remove
        // directly.
        return SAVES.computeIfAbsent(id, k -> new HashMap<>());
    }

    /**
     * The role check comes first, so a caller without the sans role loses no stamina. For sans,
     * the 5 stamina is spent here, before the action runs, even if the action then finds nothing.
     */
    private static boolean canUse(ServerPlayer player) {

        if (!Stats.getRole(player.m_20148_()).equalsIgnoreCase("sans")) {
            player.m_213846_(Component.m_237113_("❌ Only Sans can use this."));
            return false;
        }

        if (!Stats.useStamina(player.m_20148_(), 5)) {
            player.m_213846_(Component.m_237113_("❌ Needs 5 stamina."));
            return false;
        }

        return true;
    }

    // =====================
    // COMMAND REGISTER
    // =====================

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {

        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        // goto takes the save name and then zero to three optional player names. Each depth has
        // its own executes that passes the names given so far and null for the rest. Only remove
        // and goto suggest existing save names.
        d.register(
            Commands.m_82127_("shortcut")

                // SAVE
                .then(Commands.m_82127_("save")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> {

                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    if (!canUse(p)) return 0;

                                    // word() takes one unquoted token, so save names cannot
                                    // contain spaces.
                                    String name = StringArgumentType.getString(ctx, "name");
                                    get(p.m_20148_()).put(name, p.m_20182_());

                                    // The put above replaces any earlier position stored under the
                                    // same name.
                                    saveToDisk();

                                    p.m_213846_(Component.m_237113_("✔ Saved " + name));
                                    return 1;
                                })
                        )
                )

                // REMOVE
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .suggests(ShortcutCommand::suggest)
                                .executes(ctx -> {

                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    if (!canUse(p)) return 0;

                                    String name = StringArgumentType.getString(ctx, "name");
                                    // Map.remove returns the old value, so a non-null result means
                                    // the name existed.
                                    boolean removed = get(p.m_20148_()).remove(name) != null;

                                    saveToDisk();

                                    p.m_213846_(Component.m_237113_(
                                            removed ? "❌ Removed " + name : "❌ Not found"));
                                    // Both outcomes return 1, so a missing name still counts as
                                    // success.
                                    return 1;
                                })
                        )
                )

                // GOTO
                .then(Commands.m_82127_("goto")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .suggests(ShortcutCommand::suggest)

                                // ---- TARGETS ----
                                .executes(ctx -> run(ctx, null, null, null))

                                // 1 target
                                .then(Commands.m_82129_("t1", StringArgumentType.word())
                                        .executes(ctx -> run(ctx,
                                                StringArgumentType.getString(ctx, "t1"),
                                                null,
                                                null))
                                        // 2 targets
                                        .then(Commands.m_82129_("t2", StringArgumentType.word())
                                                .executes(ctx -> run(ctx,
                                                        StringArgumentType.getString(ctx, "t1"),
                                                        StringArgumentType.getString(ctx, "t2"),
                                                        null))
                                                // 3 targets
                                                .then(Commands.m_82129_("t3", StringArgumentType.word())
                                                        .executes(ctx -> run(ctx,
                                                                StringArgumentType.getString(ctx, "t1"),
                                                                StringArgumentType.getString(ctx, "t2"),
                                                                StringArgumentType.getString(ctx, "t3"))
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }

    // =====================
    // TELEPORT LOGIC
    // =====================

    private static int run(
        CommandContext<CommandSourceStack> ctx,
        String t1, String t2, String t3
    ) {
        // Any exception in the body becomes a printed trace and a result of 0.
        try {
            ServerPlayer owner = ctx.getSource().m_81375_();
            if (!canUse(owner)) return 0;

            // The save name is read from ctx here, which is why run takes the context.
            String saveName = StringArgumentType.getString(ctx, "name");
            Vec3 pos = get(owner.m_20148_()).get(saveName);

            if (pos == null) {
                owner.m_213846_(Component.m_237113_("❌ No save found: " + saveName));
                return 0;
            }

            List<ServerPlayer> targets = new ArrayList<>();
            // The caller is always moved. Each name adds at most one more player, and a repeated
            // name or the caller's own name adds the same player again.
            targets.add(owner);

            collectTarget(owner, t1, targets);
            collectTarget(owner, t2, targets);
            collectTarget(owner, t3, targets);

            // Targets move in list order to the saved x, y and z.
            for (ServerPlayer p : targets)
                p.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

            owner.m_213846_(Component.m_237113_("✔ Shortcut used: " + saveName));
            return 1;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static void collectTarget(
        ServerPlayer caller,
        String name,
        List<ServerPlayer> targets
    ) {
        // Null marks an argument that was not given.
        if (name == null) return;

        for (ServerPlayer p : caller.f_8924_.m_6846_().m_11314_()) {
            // The match ignores case; the first matching player wins and the search stops.
            if (p.m_7755_().getString().equalsIgnoreCase(name)) {
                targets.add(p);
                return;
            }
        }

        // An unmatched name only warns the caller; run continues with the targets already found.
        String role = Stats.getRole(caller.m_20148_());
        caller.m_213846_(
                Component.m_237113_("⚠ Player '" + name + "' not found (your role: " + role + ")"));
    }

    private static CompletableFuture<Suggestions> suggest(
        CommandContext<CommandSourceStack> ctx,
        SuggestionsBuilder b
    ) {
        // On any exception, the suggestions added so far are still returned.
        try {
            ServerPlayer p = ctx.getSource().m_81375_();
            for (String s : get(p.m_20148_()).keySet())
                b.suggest(s);
        } catch (Exception ignored) {}

        return b.buildFuture();
    }

    @SubscribeEvent
    public static void onStart(ServerStartedEvent e) {
        // Loads once at start, so saves are in memory before commands run.
        loadFromDisk();
    }

    @SubscribeEvent
    public static void onStop(ServerStoppingEvent e) {
        // A final write on shutdown, repeating what each save and remove already wrote.
        saveToDisk();
    }
}
