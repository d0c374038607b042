// Stand-in for the game: a player, with an offline-mode UUID made from its name; messages are printed.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    /** getName */
    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + name + (actionBar ? " action bar] " : "] ") + message.getString());
    }
}
