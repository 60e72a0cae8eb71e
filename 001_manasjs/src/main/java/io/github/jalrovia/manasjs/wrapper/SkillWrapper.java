package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

/**
 * Read-only wrapper around a {@link ManasSkill} (registry state).
 *
 * <p>Per-creature instance state (mastery, toggle state, cooldowns, NBT) lives on
 * {@link SkillInstanceWrapper}.
 */
public class SkillWrapper {

    private final ManasSkill skill;

    public SkillWrapper(ManasSkill skill) {
        this.skill = skill;
    }

    /**
     * @return the raw {@link ManasSkill}
     */
    public ManasSkill getRaw() {
        return skill;
    }

    /**
     * @return the skill's registry ID, or the empty string if it has none
     */
    public String getId() {
        ResourceLocation id = skill.getRegistryName();
        // The empty string stands in for a missing ID, and getName falls back to it.
        return id == null ? "" : id.toString();
    }

    /**
     * @return the skill's display name, or the ID string if the name is unavailable
     */
    public String getName() {
        MutableComponent name = skill.getName();
        // If there is neither a name nor an ID, this yields the empty string.
        return name == null ? getId() : name.getString();
    }

    /**
     * @return the skill's localized description
     */
    public String getDescription() {
        return skill.getSkillDescription().getString();
    }

    /**
     * @return the icon resource ID string, or {@code null} if the skill has no icon
     */
    @Nullable
    public String getIcon() {
        ResourceLocation icon = skill.getSkillIcon();
        return icon == null ? null : icon.toString();
    }

    /**
     * Checks whether the skill is in the given skill tag.
     *
     * @param tagId the tag ID, or a {@code $ResourceLocation}
     * @return {@code true} if the skill is in the tag
     */
    public boolean isInTag(Object tagId) {
        TagKey<ManasSkill> tag = SkillTypeTags.skillTag(ManasJSUtils.parseId(tagId));
        // Tag membership is tested through a new default instance, so each call creates one.
        return skill.createDefaultInstance().is(tag);
    }

    /**
     * Checks whether the skill matches the given type name (e.g. {@code "ultimate"}).
     *
     * @param type the type name
     * @return {@code true} if the skill is of the given type
     */
    public boolean isType(Object type) {
        TagKey<ManasSkill> tag = SkillTypeTags.resolveType(type);
        // Unknown names still resolve to a tag under TENSURA_NAMESPACE, so the null check only
        // matters when type is null.
        return tag != null && skill.createDefaultInstance().is(tag);
    }

    /**
     * Retrieves a skill wrapper by ID.
     *
     * @param id the skill ID
     * @return the skill wrapper, or {@code null} if the ID is invalid
     */
    @Nullable
    public static SkillWrapper of(@Nullable Object id) {
        // A null ID returns null before parseId is reached.
        if (id == null) return null;
        ManasSkill skill = SkillAPI.getSkillRegistry().get(ManasJSUtils.parseId(id));
        // An ID that is not in the skill registry also gives null.
        return skill == null ? null : new SkillWrapper(skill);
    }
}
