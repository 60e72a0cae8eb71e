/*
 * Mixin applied to LivingEntity, so every living entity implements LivingEntityManasJS. Both
 * methods just delegate to that interface's default implementations. RemapPrefixForJS makes Rhino
 * expose them to scripts under their names without the manas$ prefix, for example getManasSkills.
 */
package io.github.jalrovia.manasjs.mixin;

import dev.latvian.mods.rhino.util.RemapPrefixForJS;

import io.github.jalrovia.manasjs.core.LivingEntityManasJS;
import io.github.jalrovia.manasjs.wrapper.RaceStorageWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillsStorageWrapper;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@RemapPrefixForJS("manas$")
@Mixin(LivingEntity.class)
public abstract class MixinLivingEntity implements LivingEntityManasJS {
    @Override
    public SkillsStorageWrapper manas$getManasSkills() {
        return LivingEntityManasJS.super.manas$getManasSkills();
    }

    @Override
    public RaceStorageWrapper manas$getManasRace() {
        return LivingEntityManasJS.super.manas$getManasRace();
    }
}
