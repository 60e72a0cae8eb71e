// Stand-in for Minecraft's Entity: position, velocity, rotations and a bounding box, moved by plain
// arithmetic each tick. No collision with blocks; the ground is flat.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final int id = ++nextId;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    public float yRotO;
    public boolean hasImpulse;
    public int invulnerableTime;
    private boolean removed;
    private final List<Component> receivedMessages = new ArrayList<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** The height at the given fraction of the entity's height above its feet. */
    public double getY(double scale) {
        return y + type.getHeight() * scale;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        // Always 85% of height here; Minecraft lets each type set its own eye height.
        return y + type.getHeight() * 0.85;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        this.deltaMovement = new Vec3(dx, dy, dz);
    }

    /** Adds to the current velocity. */
    public void push(double dx, double dy, double dz) {
        this.deltaMovement = deltaMovement.add(dx, dy, dz);
        this.hasImpulse = true;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getVisualRotationYInDegrees() {
        return yRot;
    }

    public AABB getBoundingBox() {
        double hw = type.getWidth() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + type.getHeight(), z + hw);
    }

    public double distanceToSqr(double tx, double ty, double tz) {
        double dx = x - tx;
        double dy = y - ty;
        double dz = z - tz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        // Only a flag here; Minecraft also takes the entity out of its level.
        removed = true;
    }

    public void sendSystemMessage(Component message) {
        // Kept in a list here; Minecraft's base Entity drops system messages.
        receivedMessages.add(message);
    }

    public List<Component> getReceivedMessages() {
        return receivedMessages;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** One game tick: the entity moves by its velocity. */
    public void tick() {
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        yRotO = yRot;
        // Minecraft's Entity.tick does not move anything; movement there runs through
        // collision-checked move calls, while here velocity is simply added.
        setPos(x + deltaMovement.x(), y + deltaMovement.y(), z + deltaMovement.z());
    }

    @Override
    public String toString() {
        return type.getDescriptionId() + "#" + id;
    }
}
