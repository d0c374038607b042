// Stand-in for the game: a console host that loads the mod as Forge does and plays the game's part.
package console;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Usage: ConsoleHost NAME... (the first is the local client's player), then one verb a line:
 * chat, tab, tick, key, hurt, move, sneak, show, stop.
 */
public class ConsoleHost {
    private static final List<KeyMapping> KEYS = new ArrayList<>();
    private static boolean modLoaded;

    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Minecraft client = Minecraft.m_91087_();

    public ConsoleHost(String... names) throws Exception {
        if (!modLoaded) loadMod();
        modLoaded = true;
        for (String name : names) {
            ServerPlayer player = new ServerPlayer(server, level, name);
            level.m_7967_(player);
            server.m_6846_().m_11314_().add(player);
        }
        client.singleplayerServer = server;
        client.f_91074_ = new LocalPlayer(new Level(true), names[0]);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent());
    }

    /** Constructs the @Mod class, then registers the mod's @EventBusSubscriber classes on their buses. */
    private static void loadMod() throws Exception {
        Path root = Path.of(ConsoleHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ConsoleHost.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        modClass.getConstructor().newInstance();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modClass.getAnnotation(Mod.class).value())) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        modBus.post(new RegisterKeyMappingsEvent(KEYS));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ConsoleHost host = new ConsoleHost(args.length > 0 ? args : new String[] {"Steve"});
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank() && !host.run(line)) return;
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        host.run("stop");
    }

    /** Runs one verb; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "chat" -> chat(player(words[1]), line.trim().split(" +", 3)[2]);
            case "tab" -> System.out.println("Suggestions: " + dispatcher.getCompletionSuggestions(
                    line.stripLeading().split(" +", 3)[2].replaceFirst("^/", ""),
                    new CommandSourceStack(player(words[1]))).join().getList());
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "key" -> key(words[1]);
            case "hurt" -> player(words[1]).m_6469_(
                    new DamageSource(words.length > 3 ? player(words[3]) : null), Float.parseFloat(words[2]));
            case "move" -> player(words[1]).m_6021_(
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "sneak" -> player(words[1]).m_20260_(!player(words[1]).m_6144_());
            case "show" -> show(words[1].equals("client") ? client.f_91074_ : player(words[1]));
            case "stop" -> {
                MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
                return false;
            }
            default -> System.out.println("Verbs: chat, tab, tick, key, hurt, move, sneak, show, stop");
        }
        return true;
    }

    public ServerPlayer player(String name) {
        return server.m_6846_().m_11314_().stream().filter(p -> p.m_7755_().getString().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No player named " + name));
    }

    private void chat(ServerPlayer player, String text) {
        if (text.startsWith("/")) {
            try {
                dispatcher.execute(text.substring(1), new CommandSourceStack(player));
            } catch (CommandSyntaxException e) {
                player.m_213846_(Component.m_237113_(e.getMessage()));
            }
        } else if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)))) {
            for (ServerPlayer receiver : server.m_6846_().m_11314_())
                receiver.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + text));
        }
    }

    private static void postStartAndEnd(Function<TickEvent.Phase, TickEvent> event) {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(event.apply(phase));
    }

    private void tick() {
        // START and END of each event are posted back to back, with nothing updated between them;
        // in the game the level tick runs between the server tick's START and END.
        postStartAndEnd(phase -> new TickEvent.ServerTickEvent(phase, server));
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.f_19797_++;
            postStartAndEnd(phase -> new TickEvent.PlayerTickEvent(phase, player));
        }
        postStartAndEnd(phase -> new TickEvent.LevelTickEvent(phase, level));
        LocalPlayer local = client.f_91074_;
        ServerPlayer self = player(local.m_7755_().getString());
        // Only position, max health and health are copied to the client player here, while the
        // game keeps far more of the client in step by packets.
        local.m_6021_(self.m_20185_(), self.m_20186_(), self.m_20189_());
        local.m_21051_(Attributes.f_22276_).m_22100_(self.m_21233_());
        local.m_21153_(self.m_21223_());
        postStartAndEnd(TickEvent.ClientTickEvent::new);
    }

    /** The key is down for one tick, then up for one. */
    private void key(String letter) {
        KeyMapping key = KEYS.stream().filter(k -> k.getKey().getValue() == Character.toUpperCase(letter.charAt(0)))
                .findFirst().orElse(null);
        if (key == null) {
            System.out.println("No key is bound to " + letter);
            return;
        }
        key.m_7249_(true);
        tick();
        key.m_7249_(false);
        tick();
    }

    private static void show(LivingEntity e) {
        System.out.printf("%s at %s, motion %s, health %.1f/%.1f, on ground %b, alive %b, no gravity %b, fall %.1f, effects %s%n",
                e.m_7755_().getString(), e.m_20182_(), e.m_20184_(), e.m_21223_(), e.m_21233_(), e.m_20096_(),
                e.m_6084_(), e.m_20068_(), e.f_19789_, e.m_21220_());
    }
}
