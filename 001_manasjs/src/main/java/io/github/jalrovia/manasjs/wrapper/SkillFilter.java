package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Filter parameters for skill queries.
 *
 * <p>Holds an optional type tag, an optional custom tag, and optional owner-scoped flags.
 *
 * <p>Owner-scoped properties (e.g. mastered, toggled, onCooldown) are only evaluated
 * when the caller provides an owner via {@link #matchesInstance(ManasSkillInstance, LivingEntity)};
 * {@link #matchesRegistry(ManasSkill)} only checks the tag and temporary conditions.
 */
public final class SkillFilter {

    /** The type tag, or {@code null} to match all types. */
    @Nullable
    private final TagKey<ManasSkill> typeTag;

    /** The custom skill tag, or {@code null} not to filter by custom tag. */
    @Nullable
    private final TagKey<ManasSkill> tag;

    /** Required mastered status, or {@code null} not to filter. */
    @Nullable
    private final Boolean mastered;

    /** Required toggled status, or {@code null} not to filter. */
    @Nullable
    private final Boolean toggled;

    /** Required on-cooldown status, or {@code null} not to filter. */
    @Nullable
    private final Boolean onCooldown;

    /** Required temporary status, or {@code null} not to filter. */
    @Nullable
    private final Boolean temporary;

    /** Whether only learned skills should be included. */
    private final boolean learnedOnly;

    /**
     * Each Boolean flag has three states: null leaves it unconstrained, and TRUE or FALSE must
     * match exactly.
     */
    private SkillFilter(
            @Nullable TagKey<ManasSkill> typeTag,
            @Nullable TagKey<ManasSkill> tag,
            @Nullable Boolean mastered,
            @Nullable Boolean toggled,
            @Nullable Boolean onCooldown,
            @Nullable Boolean temporary,
            boolean learnedOnly) {
        this.typeTag = typeTag;
        this.tag = tag;
        this.mastered = mastered;
        this.toggled = toggled;
        this.onCooldown = onCooldown;
        this.temporary = temporary;
        this.learnedOnly = learnedOnly;
    }

    /**
     * Creates a filter from the given JS value.
     *
     * @param filter a string type name ({@code "ultimate"}, {@code "common"}), a
     * {@link ResourceLocation} custom tag, or a map with {@code type}, {@code tag},
     * {@code mastered}, {@code toggled}, {@code onCooldown}, {@code temporary} and
     * {@code learned} keys
     * @param learnedOnly whether only learned skills should be included
     * @return the parsed filter
     */
    public static SkillFilter from(@Nullable Object filter, boolean learnedOnly) {
        if (filter == null) {
            // A null filter sets no conditions, so every instance matches. Only learnedOnly
            // carries through.
            return new SkillFilter(null, null, null, null, null, null, learnedOnly);
        }
        // A bare string or ResourceLocation is stored as the type tag, not the custom tag. Both
        // tags are checked the same way in matchesInstance.
        if (filter instanceof CharSequence || filter instanceof ResourceLocation) {
            return new SkillFilter(SkillTypeTags.resolveType(filter), null, null, null, null, null, learnedOnly);
        }
        Map<String, Object> map = ManasJSUtils.asMap(filter);
        // If "type" is present but null, resolveType returns null and the type stays
        // unconstrained.
        TagKey<ManasSkill> type = map.containsKey("type") ? SkillTypeTags.resolveType(map.get("type")) : null;
        TagKey<ManasSkill> customTag = null;
        if (map.containsKey("tag")) {
            // This is parsed with parseId rather than resolveType, so bare type names are not
            // mapped to the known type tags.
            customTag = SkillTypeTags.skillTag(ManasJSUtils.parseId(map.get("tag")));
        }
        // A flag is constrained only when its key is present. The default passed to getBool is
        // used only for a present key whose value getBool can't read.
        return new SkillFilter(
                type,
                customTag,
                map.containsKey("mastered") ? ManasJSUtils.getBool(map, "mastered", false) : null,
                map.containsKey("toggled") ? ManasJSUtils.getBool(map, "toggled", false) : null,
                map.containsKey("onCooldown") ? ManasJSUtils.getBool(map, "onCooldown", false) : null,
                map.containsKey("temporary") ? ManasJSUtils.getBool(map, "temporary", false) : null,
                map.containsKey("learned") ? ManasJSUtils.getBool(map, "learned", true) : learnedOnly);
    }

    /**
     * Checks whether the filter's conditions match the given skill (registry-level).
     *
     * <p>Owner-scoped flags ({@code mastered}, {@code toggled}, {@code onCooldown}) are
     * <b>not</b> evaluated here.
     *
     * @param skill the skill
     * @return {@code true} if the skill matches all set conditions
     */
    public boolean matchesRegistry(ManasSkill skill) {
        // The owner is null, so mastered, toggled and onCooldown are skipped. The temporary flag
        // is still checked, against a fresh default instance.
        return matchesInstance(skill.createDefaultInstance(), null);
    }

    /**
     * Checks whether the filter's conditions match the given skill instance.
     *
     * @param instance the skill instance
     * @param owner the skill's owner (used for mastered, toggled and cooldown status), or
     * {@code null} to skip owner-scoped checks
     * @return {@code true} if the instance matches all set conditions
     */
    public boolean matchesInstance(ManasSkillInstance instance, @Nullable LivingEntity owner) {
        // The tag checks run first and do not depend on the owner.
        if (typeTag != null && !instance.is(typeTag)) return false;
        if (tag != null && !instance.is(tag)) return false;
        // Toggled and cooldown don't use the owner, but they are skipped along with mastered when
        // there is no owner.
        if (owner != null) {
            if (mastered != null && instance.isMastered(owner) != mastered) return false;
            if (toggled != null && instance.isToggled() != toggled) return false;
            if (onCooldown != null) {
                // One mode on cooldown is enough. For example, with 3 modes and only mode 2
                // cooling down, this is true. A skill with 0 modes is never on cooldown, so
                // onCooldown=true rejects it.
                boolean anyOnCooldown = false;
                for (int i = 0; i < instance.getModes(); i++) {
                    if (instance.onCoolDown(i)) {
                        anyOnCooldown = true;
                        break;
                    }
                }
                if (anyOnCooldown != onCooldown) return false;
            }
        }
        // The temporary flag is checked whether or not an owner is given.
        if (temporary != null && instance.isTemporarySkill() != temporary) return false;
        return true;
    }

    /**
     * @return whether only learned skills should be included
     */
    public boolean learnedOnly() {
        return learnedOnly;
    }

    /**
     * Checks whether the skill matches the given filter value at registry level.
     *
     * @param skill the skill
     * @param filter the filter value (string, {@link ResourceLocation}, or map)
     * @return {@code true} if the skill matches the filter
     */
    public static boolean isInRegistry(ManasSkill skill, @Nullable Object filter) {
        // learnedOnly doesn't affect matchesRegistry, so the false here has no effect on the
        // result.
        return from(filter, false).matchesRegistry(skill);
    }
}
