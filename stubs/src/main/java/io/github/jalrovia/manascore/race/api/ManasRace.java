// Stand-in for ManasCore's ManasRace: a race type. Content mods subclass it and register it in
// RaceAPI.getRaceRegistry(); the overridable methods give its intrinsic skills and evolutions.
package io.github.jalrovia.manascore.race.api;

import java.util.ArrayList;
import java.util.List;

import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.SkillAPI;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public abstract class ManasRace {
    public enum Difficulty { EASY, INTERMEDIATE, HARD, EXTREME }

    private final Difficulty difficulty;

    protected ManasRace(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Nullable
    public ResourceLocation getRegistryName() {
        return RaceAPI.getRaceRegistry().getKey(this);
    }

    /** The registry path as plain text, or null while unregistered. */
    @Nullable
    public MutableComponent getName() {
        ResourceLocation id = getRegistryName();
        return id == null ? null : Component.literal(id.getPath());
    }

    public Component getRaceDescription() {
        return Component.literal("");
    }

    @Nullable
    public ResourceLocation getRaceIcon() {
        ResourceLocation id = getRegistryName();
        return id == null ? null : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/race/" + id.getPath() + ".png");
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public ManasRaceInstance createDefaultInstance() {
        return new ManasRaceInstance(this);
    }

    /** Ticks the ability waits after a release. */
    public int getAbilityCooldown() {
        return 100;
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity owner) {
        return List.of();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity owner) {
        return List.of();
    }

    @Nullable
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity owner) {
        List<ManasRace> next = getNextEvolutions(instance, owner);
        return next.isEmpty() ? null : next.get(0);
    }

    /** The registered races that list this race among their next evolutions. */
    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity owner) {
        List<ManasRace> result = new ArrayList<>();
        for (ManasRace race : RaceAPI.getRaceRegistry()) {
            if (race.getNextEvolutions(race.createDefaultInstance(), owner).contains(this)) {
                result.add(race);
            }
        }
        return result;
    }

    /**
     * The share of the target's intrinsic skills that the owner has learned; 0 when the target is
     * not a next evolution of this race, 1 when it asks for none.
     */
    public float getEvolutionProgress(ManasRaceInstance instance, LivingEntity owner, ManasRace target) {
        if (!getNextEvolutions(instance, owner).contains(target)) {
            return 0.0F;
        }
        List<ManasSkill> required = target.getIntrinsicSkills(target.createDefaultInstance(), owner);
        if (required.isEmpty()) {
            return 1.0F;
        }
        long learned = required.stream()
                .filter(skill -> SkillAPI.getSkillsFrom(owner).getSkill(skill.getRegistryName()).isPresent())
                .count();
        return (float) learned / required.size();
    }
}
