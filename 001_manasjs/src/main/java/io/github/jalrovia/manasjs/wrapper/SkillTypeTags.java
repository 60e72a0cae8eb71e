package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Known skill type tags and resolution helpers.
 */
public final class SkillTypeTags {

    private SkillTypeTags() {}

    /** The namespace used by Tensura's tags. */
    public static final String TENSURA_NAMESPACE = "tensura";

    /**
     * Keys are uppercase type names. The map is filled lazily by skillTypes, and that method
     * returns this same mutable map.
     */
    private static final Map<String, TagKey<?>> SKILL_TYPES = new HashMap<>();

    /**
     * Returns the map of known skill type tags (lazy-initialized on first call).
     *
     * @return a map from uppercase type name to tag key
     */
    public static Map<String, TagKey<?>> skillTypes() {
        // Emptiness marks the table as not yet built. After the first call it always holds the
        // seven entries below.
        if (SKILL_TYPES.isEmpty()) {
            register("COMMON", "common");
            register("EXTRA", "extra");
            register("UNIQUE", "unique");
            register("INTRINSIC", "intrinsic");
            register("ULTIMATE", "ultimate");
            register("RESISTANCE", "resistance");
            register("BATTLEWILL", "battlewill");
        }
        return SKILL_TYPES;
    }

    private static void register(String key, String path) {
        // The key is the uppercase name, and the tag path is the lowercase form under
        // TENSURA_NAMESPACE.
        SKILL_TYPES.put(key, TagKey.create(
                SkillAPI.getSkillRegistryKey(),
                ResourceLocation.fromNamespaceAndPath(TENSURA_NAMESPACE, path)));
    }

    /**
     * Resolves a JS-provided type filter to a skill tag key.
     *
     * @param type a namespaced tag ID (containing {@code ':'}), used directly; otherwise a
     * type name, looked up case-insensitively among the known types and else taken as a
     * tag path under the {@code tensura} namespace
     * @return the skill tag key, or {@code null} if {@code type} is {@code null}
     */
    public static TagKey<ManasSkill> resolveType(Object type) {
        if (type == null) return null;
        String s = type.toString();
        // Any ':' marks a full tag ID, which skips the type table. For example, "mymod:fire" is
        // used unchanged.
        if (s.contains(":")) {
            return skillTag(ManasJSUtils.parseId(s));
        }
        // Uppercasing makes the lookup case-insensitive, so "Ultimate" and "ultimate" both find
        // "ULTIMATE".
        String name = s.toUpperCase();
        TagKey<?> tag = skillTypes().get(name);
        // Unknown names never give null. For example, "Fire" becomes the path "fire" under
        // TENSURA_NAMESPACE.
        if (tag == null) {
            // Not a known type tag, so assume a tensura skill tag
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(TENSURA_NAMESPACE, s.toLowerCase());
            return TagKey.create(SkillAPI.getSkillRegistryKey(), id);
        }
        // The cast holds because register only creates keys for SkillAPI.getSkillRegistryKey().
        return (TagKey<ManasSkill>) tag;
    }

    /**
     * Creates a skill tag key for the given ID.
     *
     * @param id the tag ID
     * @return the skill tag key
     */
    public static TagKey<ManasSkill> skillTag(ResourceLocation id) {
        return TagKey.create(SkillAPI.getSkillRegistryKey(), id);
    }

    /**
     * Creates a race tag key for the given ID.
     *
     * @param id the tag ID
     * @return the race tag key
     */
    public static TagKey<ManasRace> raceTag(ResourceLocation id) {
        return TagKey.create(RaceAPI.getRaceRegistryKey(), id);
    }
}
