// Stand-in for Minecraft's DamageSources factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null, null);
    }
}
