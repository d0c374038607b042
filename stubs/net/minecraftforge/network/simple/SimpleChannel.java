// Stand-in for the game: Forge's channel; a packet is encoded, decoded and handled in this one process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored and packets are keyed by class; Forge uses the index as the
        // discriminator on the wire.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /** Handled here when the target is the local client's player; any other client is only reported. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.m_20148_().equals(target.player().m_20148_())) deliver(message, null);
        else System.out.println("[" + target.player().m_7755_().getString() + "'s client] received "
                + message.getClass().getSimpleName() + " on " + name);
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        deliver(message, mc.singleplayerServer.m_6846_().m_11259_(mc.f_91074_.m_20148_()));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> codec = (Message<M>) messages.get(message.getClass());
        if (codec == null) throw new IllegalStateException("Unregistered packet " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encoder().accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The packet is encoded, decoded and handled right away on the caller's thread, where
        // Forge would hand it to its network thread.
        codec.handler().accept(codec.decoder().apply(buf), () -> context);
    }
}
