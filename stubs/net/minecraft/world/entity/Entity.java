// Stand-in for the game: an entity's plain state; no physics. The world is flat, with the ground at y = 64.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = new Vec3(0, 64, 0);
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    /**
     * Nothing here sets either rotation, so both stay 0 and the look angle is always (0, 0, 1),
     * unlike the game, where rotation follows the player.
     */
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean removed;

    /** fallDistance */
    public float f_19789_;
    /** hurtMarked */
    public boolean f_19864_;
    /** hasImpulse */
    public boolean f_19812_;
    /** tickCount */
    public int f_19797_;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getName */
    public Component m_7755_() {
        // The name here is "Entity " plus the id, where the game gives the type's name or a custom
        // name.
        return Component.m_237113_("Entity " + id);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** getX */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** onGround */
    public boolean m_20096_() {
        // This counts as on the ground whenever y is at most 64, with no blocks checked, while the
        // game keeps a flag that movement sets.
        return position.f_82480_ <= 64;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** getLookAngle: from the rotation in degrees; (0, 0) looks along +z */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        shiftKeyDown = down;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** kill */
    public void m_6074_() {
        removed = true;
    }

    /** hurt: a plain entity takes no damage */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}
