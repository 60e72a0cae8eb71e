/*
 * Gives a living entity two script-facing accessors, each wrapping the entity itself in a new
 * skill or race storage wrapper per call; the manas$ prefix is remapped away for scripts, and
 * implementors must be LivingEntity instances for the cast to hold.
 */
package io.github.jalrovia.manasjs.core;

import dev.latvian.mods.rhino.util.RemapPrefixForJS;

import io.github.jalrovia.manasjs.wrapper.RaceStorageWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillsStorageWrapper;

import net.minecraft.world.entity.LivingEntity;

@RemapPrefixForJS("manas$")
public interface LivingEntityManasJS {
    default SkillsStorageWrapper manas$getManasSkills() {
        return new SkillsStorageWrapper((LivingEntity) this);
    }

    default RaceStorageWrapper manas$getManasRace() {
        return new RaceStorageWrapper((LivingEntity) this);
    }
}
