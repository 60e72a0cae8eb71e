/*
 * Script-facing view of one race instance tied to the living entity that owns it. Simple getters
 * turn ids, names and difficulty into strings. Intrinsic-skill edits resolve ids through the skill
 * registry first. Evolution queries pass the stored owner to the instance and wrap any races
 * returned.
 */
package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * The owner is fixed at construction and is the entity passed to every evolution and
 * intrinsic-learning call.
 */
public class RaceInstanceWrapper {
    private final ManasRaceInstance instance;
    private final LivingEntity owner;

    public RaceInstanceWrapper(ManasRaceInstance instance, LivingEntity owner) {
        this.instance = instance;
        this.owner = owner;
    }

    public ManasRaceInstance getRaw() {
        return instance;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    /**
     * Returns the full id as text, namespace included.
     */
    public String getId() {
        return instance.getRaceId().toString();
    }

    /**
     * Returns the display component flattened to plain text.
     */
    public String getName() {
        return instance.getDisplayName().getString();
    }

    /**
     * The description comes from the shared race definition, not from per-instance data.
     */
    public String getDescription() {
        return instance.getRace().getRaceDescription().getString();
    }

    public String getDifficulty() {
        // Returns the enum constant's name, the same form RaceFilter compares against.
        return instance.getDifficulty().name();
    }

    public int getCooldown() {
        return instance.getCooldown();
    }

    public boolean isOnCooldown() {
        return instance.isOnCooldown();
    }

    /**
     * Passes the value straight to the instance without range checks.
     */
    public void setCooldown(int cooldown) {
        instance.setCooldown(cooldown);
    }

    /**
     * Skills with a null registry name are skipped, so the list can be shorter than the set it
     * reads.
     */
    public List<String> getIntrinsicSkills() {
        List<String> result = new ArrayList<>();
        for (ManasSkill skill : instance.getObtainedIntrinsicSkills()) {
            ResourceLocation id = skill.getRegistryName();
            if (id != null) {
                result.add(id.toString());
            }
        }
        return result;
    }

    /**
     * An id missing from the registry returns false without touching the instance. A value that is
     * not a string or ResourceLocation makes parseId throw.
     */
    public boolean addIntrinsic(Object skillId) {
        ManasSkill skill = SkillAPI.getSkillRegistry().get(ManasJSUtils.parseId(skillId));
        return skill != null && instance.addIntrinsicSkill(skill);
    }

    /**
     * As with adding, an unknown skill id returns false and the instance is never asked.
     */
    public boolean removeIntrinsic(Object skillId) {
        ManasSkill skill = SkillAPI.getSkillRegistry().get(ManasJSUtils.parseId(skillId));
        return skill != null && instance.removeIntrinsicSkill(skill);
    }

    /**
     * Evolutions are computed relative to the owning entity.
     */
    public List<RaceWrapper> getNextEvolutions() {
        return wrapRaces(instance.getNextEvolutions(owner));
    }

    public List<RaceWrapper> getPreviousEvolutions() {
        return wrapRaces(instance.getPreviousEvolutions(owner));
    }

    /**
     * Null when the instance reports no default evolution for the owner.
     */
    @Nullable
    public RaceWrapper getDefaultEvolution() {
        ManasRace race = instance.getDefaultEvolution(owner);
        return race == null ? null : new RaceWrapper(race);
    }

    /**
     * An unregistered race id returns 0.0 instead of throwing.
     */
    public float getEvolutionProgress(Object raceId) {
        ManasRace race = RaceAPI.getRaceRegistry().get(ManasJSUtils.parseId(raceId));
        if (race == null) {
            return 0.0F;
        }
        return instance.getEvolutionProgress(owner, race);
    }

    /**
     * The id is turned into a race tag key before the membership check.
     */
    public boolean isInTag(Object id) {
        TagKey<ManasRace> tag = SkillTypeTags.raceTag(ManasJSUtils.parseId(id));
        return instance.is(tag);
    }

    /**
     * May return null when the instance holds no tag; use getOrCreateNbt to always get a compound.
     */
    @Nullable
    public CompoundTag getNbt() {
        return instance.getTag();
    }

    /**
     * Returns the instance's own compound, so changes made to it are changes to the instance's
     * data.
     */
    public CompoundTag getOrCreateNbt() {
        return instance.getOrCreateTag();
    }

    /**
     * Runs the instance's intrinsic-skill learning against the stored owner.
     */
    public void learnIntrinsicSkills() {
        instance.learnIntrinsicSkills(owner);
    }

    /**
     * Copies the races into a new list of wrappers in the same order, so callers never hold the
     * instance's own list.
     */
    private static List<RaceWrapper> wrapRaces(List<ManasRace> races) {
        List<RaceWrapper> result = new ArrayList<>();
        for (ManasRace race : races) {
            result.add(new RaceWrapper(race));
        }
        return result;
    }
}
