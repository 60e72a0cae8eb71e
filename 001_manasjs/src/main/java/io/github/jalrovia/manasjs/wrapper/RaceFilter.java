package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable predicate over races with two optional parts: a race tag and an upper-case difficulty
 * name. A null part places no constraint.
 */
final class RaceFilter {
    @Nullable
    private final TagKey<ManasRace> tag;
    @Nullable
    private final String difficulty;

    private RaceFilter(@Nullable TagKey<ManasRace> tag, @Nullable String difficulty) {
        this.tag = tag;
        this.difficulty = difficulty;
    }

    /**
     * Null matches every race. A bare string or ResourceLocation is read as a tag id. Any other
     * value must be a map, or asMap throws. In a map, a "tag" key is parsed whenever present, so a
     * null value there makes parseId throw.
     */
    static RaceFilter from(@Nullable Object filter) {
        if (filter == null) {
            return new RaceFilter(null, null);
        }
        if (filter instanceof CharSequence || filter instanceof ResourceLocation) {
            return new RaceFilter(SkillTypeTags.raceTag(ManasJSUtils.parseId(filter)), null);
        }
        Map<String, Object> options = ManasJSUtils.asMap(filter);
        TagKey<ManasRace> filterTag = null;
        if (options.containsKey("tag")) {
            filterTag = SkillTypeTags.raceTag(ManasJSUtils.parseId(options.get("tag")));
        }
        String difficulty = ManasJSUtils.getString(options, "difficulty");
        // Upper-cased so it compares with the enum constant name; for example "hard" is compared
        // as "HARD".
        return new RaceFilter(filterTag, difficulty == null ? null : difficulty.toUpperCase());
    }

    /**
     * Tests a fresh default instance of the race, not one held by an entity. The tag is checked
     * first and the difficulty second, and both must pass.
     */
    boolean matches(ManasRace race) {
        ManasRaceInstance instance = race.createDefaultInstance();
        if (tag != null && !instance.is(tag)) {
            return false;
        }
        return difficulty == null || instance.getDifficulty().name().equals(difficulty);
    }
}
