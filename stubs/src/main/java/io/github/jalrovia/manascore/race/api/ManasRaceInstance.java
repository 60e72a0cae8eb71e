// Stand-in for ManasCore's ManasRaceInstance: one entity's state of its race (ability cooldown,
// obtained intrinsic skills, NBT).
package io.github.jalrovia.manascore.race.api;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manascore.skill.api.Skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class ManasRaceInstance {
    private final ManasRace race;
    private final Set<ManasSkill> obtainedIntrinsicSkills = new LinkedHashSet<>();
    private int cooldown;
    @Nullable
    private CompoundTag tag;

    public ManasRaceInstance(ManasRace race) {
        this.race = race;
    }

    public ManasRace getRace() {
        return race;
    }

    public ResourceLocation getRaceId() {
        return race.getRegistryName();
    }

    public MutableComponent getDisplayName() {
        return race.getName() == null ? Component.literal(String.valueOf(getRaceId())) : race.getName().copy();
    }

    public ManasRace.Difficulty getDifficulty() {
        return race.getDifficulty();
    }

    public int getCooldown() {
        return cooldown;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public boolean isOnCooldown() {
        return cooldown > 0;
    }

    public Collection<ManasSkill> getObtainedIntrinsicSkills() {
        return List.copyOf(obtainedIntrinsicSkills);
    }

    public boolean addIntrinsicSkill(ManasSkill skill) {
        return obtainedIntrinsicSkills.add(skill);
    }

    public boolean removeIntrinsicSkill(ManasSkill skill) {
        return obtainedIntrinsicSkills.remove(skill);
    }

    /** Learns each of the race's intrinsic skills that the owner lacks and marks them obtained. */
    public void learnIntrinsicSkills(LivingEntity owner) {
        Skills skills = SkillAPI.getSkillsFrom(owner);
        for (ManasSkill skill : race.getIntrinsicSkills(this, owner)) {
            ResourceLocation id = skill.getRegistryName();
            if (skills.getSkill(id).isPresent() || skills.learnSkill(id, null)) {
                obtainedIntrinsicSkills.add(skill);
            }
        }
    }

    public List<ManasRace> getNextEvolutions(LivingEntity owner) {
        return race.getNextEvolutions(this, owner);
    }

    public List<ManasRace> getPreviousEvolutions(LivingEntity owner) {
        return race.getPreviousEvolutions(this, owner);
    }

    @Nullable
    public ManasRace getDefaultEvolution(LivingEntity owner) {
        return race.getDefaultEvolution(this, owner);
    }

    public float getEvolutionProgress(LivingEntity owner, ManasRace target) {
        return race.getEvolutionProgress(this, owner, target);
    }

    public boolean is(TagKey<ManasRace> tag) {
        return RaceAPI.getRaceRegistry().isInTag(tag, race);
    }

    @Nullable
    public CompoundTag getTag() {
        return tag;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }
}
