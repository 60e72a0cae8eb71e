// Stand-in for Minecraft's DamageSource: a kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record DamageSource(String type, @Nullable Entity getDirectEntity, @Nullable Entity getEntity) {
    public String getMsgId() {
        return type;
    }
}
