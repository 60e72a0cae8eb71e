/*
 * Static lookups over the skill and race registries, returning wrapper objects. Each list method
 * walks the whole registry in its iteration order, tests every entry, and wraps the matches into a
 * new ArrayList on each call, so callers may change the result freely. Ids go through
 * ManasJSUtils.parseId, which throws on anything that is not a string or ResourceLocation.
 */
package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public final class ManasCoreBindings {
    private ManasCoreBindings() {
    }

    /**
     * Delegates straight to SkillTypeTags.
     */
    public static Map<String, ?> getSkillTypes() {
        return SkillTypeTags.skillTypes();
    }

    /**
     * Lookup and wrapping are left to SkillWrapper.of.
     */
    public static SkillWrapper getSkill(Object id) {
        return SkillWrapper.of(id);
    }

    public static RaceWrapper getRace(Object id) {
        return RaceWrapper.of(id);
    }

    /**
     * Forwards a null filter, so filter parsing happens in one place.
     */
    public static List<SkillWrapper> getAllSkills() {
        return getAllSkills(null);
    }

    public static List<SkillWrapper> getAllSkills(@Nullable Object filter) {
        // The filter is built once before the loop and then reused to test every registered skill.
        SkillFilter skillFilter = SkillFilter.from(filter, false);
        List<SkillWrapper> result = new ArrayList<>();
        for (ManasSkill skill : SkillAPI.getSkillRegistry()) {
            if (skillFilter.matchesRegistry(skill)) {
                result.add(new SkillWrapper(skill));
            }
        }
        return result;
    }

    public static List<RaceWrapper> getAllRaces() {
        return getAllRaces(null);
    }

    /**
     * The filter shapes accepted here are the ones handled by RaceFilter.from.
     */
    public static List<RaceWrapper> getAllRaces(@Nullable Object filter) {
        RaceFilter raceFilter = RaceFilter.from(filter);
        List<RaceWrapper> result = new ArrayList<>();
        for (ManasRace race : RaceAPI.getRaceRegistry()) {
            if (raceFilter.matches(race)) {
                result.add(new RaceWrapper(race));
            }
        }
        return result;
    }

    public static List<SkillWrapper> getSkillsInTag(Object id) {
        TagKey<ManasSkill> tag = SkillTypeTags.skillTag(ManasJSUtils.parseId(id));
        List<SkillWrapper> result = new ArrayList<>();
        for (ManasSkill skill : SkillAPI.getSkillRegistry()) {
            // Membership is tested on a fresh default instance for each registered skill, so one
            // call creates one instance per registered skill.
            if (skill.createDefaultInstance().is(tag)) {
                result.add(new SkillWrapper(skill));
            }
        }
        return result;
    }

    public static List<RaceWrapper> getRacesInTag(Object id) {
        List<RaceWrapper> result = new ArrayList<>();
        // The id is parsed before the registry walk, so a bad id throws even when the registry is
        // empty.
        TagKey<ManasRace> tag = SkillTypeTags.raceTag(ManasJSUtils.parseId(id));
        for (ManasRace race : RaceAPI.getRaceRegistry()) {
            // As with skills, each race's tag membership comes from a newly created default
            // instance.
            if (race.createDefaultInstance().is(tag)) {
                result.add(new RaceWrapper(race));
            }
        }
        return result;
    }

    /**
     * Returns the tag key typed as Object.
     */
    public static Object skillTag(Object id) {
        return SkillTypeTags.skillTag(ManasJSUtils.parseId(id));
    }

    public static Object raceTag(Object id) {
        return SkillTypeTags.raceTag(ManasJSUtils.parseId(id));
    }
}
