/*
 * Server-side grab-and-throw: handleGrab records one held entity per player by its int id and
 * zeroes its motion, and handleThrow finds it again in the player's level, launches it along the
 * look direction, and applies role effects. tickCleanup drops entries whose entity is gone or
 * dead. A grab must come before a throw; a throw with nothing held does nothing.
 */
package com.yourname.yourmod;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Uprimary {

    /**
     * Stores entity ids rather than references, so every use looks the entity up in a level, and
     * an id that no longer resolves is treated as released.
     */
    private static final HashMap<UUID, Integer> HELD = new HashMap<>();

    public static void handleGrab(ServerPlayer player, Entity target) {
        if (target == null) return;
        if (target == player) return;
        UUID id = player.m_20148_();
        // A second grab is ignored until the first is thrown or cleaned up.
        if (HELD.containsKey(id)) return;
        if (target.m_9236_() != player.m_9236_()) return;

        HELD.put(id, target.m_19879_());

        target.m_20242_(true);
        target.m_20334_(0, 0, 0);
        target.f_19789_ = 0f;
    }

    public static void handleThrow(ServerPlayer player) {
        UUID id = player.m_20148_();
        Integer entityId = HELD.get(id);
        if (entityId == null) return;

        ServerLevel level = player.m_284548_();
        Entity held = level.m_6815_(entityId);

        // Stale entries are removed, so the next grab is not blocked by the check in handleGrab.
        if (held == null || !held.m_6084_()) {
            HELD.remove(id);
            return;
        }
        if (held.m_9236_() != player.m_9236_()) {
            HELD.remove(id);
            return;
        }

        // The normalized look vector is scaled 3.2 horizontally and 1.2 vertically: looking level
        // along negative z gives (0, 0, -3.2).
        Vec3 dir = player.m_20154_().m_82541_();

        held.m_20242_(false);
        held.m_20334_(
                dir.f_82479_ * 3.2,
                dir.f_82480_ * 1.2,
                dir.f_82481_ * 3.2
        );
        held.f_19864_ = true;

        boolean undyne = Stats.hasRole(id, "undyne");
        boolean papyrus = Stats.hasRole(id, "papyrus");

        Vec3 pos = held.m_20182_();

        if (undyne) {
            double radius = 7.5;
            // The box is centred on the held entity's position and expanded by 7.5; it includes
            // the held entity if it is living. Each entity other than the thrower takes 10 damage
            // from a source built with the player in both positions, then an explosion of strength
            // 2.5 that does not affect blocks goes off at that point.
            List<LivingEntity> list = level.m_45976_(
                    LivingEntity.class,
                    new AABB(pos, pos).m_82400_(radius)
            );
            for (LivingEntity e : list) {
                if (e == player) continue;
                e.m_6469_(level.m_269111_().m_269036_(player, player), 10.0f);
            }
            level.m_254849_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2.5F, Level.ExplosionInteraction.NONE);
        }

        if (papyrus) {
            // Replaces the throw velocity with a straight upward push of 1.0.
            held.m_20334_(0, +1.0, 0);
            held.f_19864_ = true;
        }

        HELD.remove(id);
    }

    public static boolean isHolding(ServerPlayer player) {
        return HELD.containsKey(player.m_20148_());
    }

    public static void tickCleanup(ServerLevel level) {
        // Ids are resolved only in the given level, so an entry whose entity lives in another
        // level is removed as well.
        HELD.entrySet().removeIf(entry -> {
            Entity e = level.m_6815_(entry.getValue());
            return e == null || !e.m_6084_();
        });
    }
}
