package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.skill.api.ManasSkill;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Per-entity wrapper around a {@link ManasSkillInstance}.
 *
 * <p>Allows reading/mutating mastery, toggle state, cooldowns, NBT, removal time,
 * and checking whether the skill can be activated, toggled or interacted with.
 */
public class SkillInstanceWrapper {

    /**
     * This may be null. Methods that only read stored state check for null; methods that need the
     * skill itself go through isValid.
     */
    @Nullable
    private final ManasSkillInstance instance;
    private final LivingEntity owner;

    /**
     * Creates a new wrapper.
     *
     * @param instance the underlying instance (may be {@code null})
     * @param owner the living entity that owns the skill
     */
    public SkillInstanceWrapper(ManasSkillInstance instance, LivingEntity owner) {
        this.instance = instance;
        this.owner = owner;
    }

    /**
     * @return the raw {@link ManasSkillInstance}, or {@code null} if there is none
     */
    public ManasSkillInstance getRaw() {
        return instance;
    }

    /**
     * @return the entity that owns this skill instance
     */
    public LivingEntity getOwner() {
        return owner;
    }

    /**
     * @return the skill ID, or the empty string if there is no instance
     */
    public String getId() {
        return instance == null ? "" : instance.getSkillId().toString();
    }

    /**
     * @return {@code true} if the instance's skill can still be resolved
     */
    public boolean isValid() {
        // This is stricter than a null check. It is also false when getSkill throws.
        return getSkillOrNull() != null;
    }

    /**
     * @return the skill's display name string
     */
    public String getName() {
        // With no resolvable skill this falls back to getId, which is "" when there is no
        // instance.
        return isValid() ? instance.getChatDisplayName(false).getString() : getId();
    }

    /**
     * @return the skill's localized description
     */
    public String getDescription() {
        ManasSkill skill = getSkillOrNull();
        return skill == null ? "" : skill.getSkillDescription().getString();
    }

    /**
     * @return the icon resource ID string, or {@code null} if the skill has no icon
     */
    @Nullable
    public String getIcon() {
        ManasSkill skill = getSkillOrNull();
        if (skill == null) return null;
        ResourceLocation icon = skill.getSkillIcon();
        return icon == null ? null : icon.toString();
    }

    /**
     * @return the current mastery level
     */
    public double getMastery() {
        // Only a null check, so mastery stays readable even when the skill no longer resolves.
        return instance == null ? 0.0 : instance.getMastery();
    }

    /**
     * @return the maximum mastery level for this skill
     */
    public int getMaxMastery() {
        // This is 0 both for no instance and for a skill that can't be resolved.
        return isValid() ? instance.getMaxMastery() : 0;
    }

    /**
     * @return {@code true} if the skill is mastered
     */
    public boolean isMastered() {
        return isValid() && instance.isMastered(owner);
    }

    /**
     * @return {@code true} if the skill is currently toggled on
     */
    public boolean isToggled() {
        return instance != null && instance.isToggled();
    }

    /**
     * Sets the toggled state.
     *
     * @param toggled the new toggled state
     */
    public void setToggled(boolean toggled) {
        if (instance != null) instance.setToggled(toggled);
    }

    /**
     * @return the number of modes this skill supports
     */
    public int getModes() {
        return isValid() ? instance.getModes() : 0;
    }

    /**
     * @param mode the mode index
     * @return the cooldown in ticks for the given mode
     */
    public int getCooldown(int mode) {
        // The mode index is passed through unchecked.
        return instance == null ? 0 : instance.getCoolDown(mode);
    }

    /**
     * @param mode the mode index
     * @return {@code true} if the skill is on cooldown for the given mode
     */
    public boolean isOnCooldown(int mode) {
        return instance != null && instance.onCoolDown(mode);
    }

    /**
     * Sets the cooldown for the given mode.
     *
     * @param ticks the cooldown duration in ticks
     * @param mode the mode index, or {@code null} to set cooldown for all modes
     */
    public void setCooldown(int ticks, @Nullable Object mode) {
        if (instance == null) return;
        if (mode == null) {
            // A null mode sets the same tick count on every mode through setCoolDowns.
            instance.setCoolDowns(ticks);
        } else {
            // The mode must be a Number, or the cast throws ClassCastException. intValue
            // truncates, so 1.7 becomes mode 1.
            instance.setCoolDown(ticks, ((Number) mode).intValue());
        }
    }

    /**
     * @return {@code true} if this is a temporary skill
     */
    public boolean isTemporary() {
        return instance != null && instance.isTemporarySkill();
    }

    /**
     * @return the remaining duration in ticks before a temporary skill is removed
     */
    public int getRemoveTime() {
        return instance == null ? 0 : instance.getRemoveTime();
    }

    /**
     * Sets how long a temporary skill lasts before being automatically removed.
     *
     * @param ticks the removal time in ticks
     */
    public void setRemoveTime(int ticks) {
        if (instance != null) instance.setRemoveTime(ticks);
    }

    /**
     * Checks whether the skill can be activated in the given mode.
     *
     * @param mode the mode index
     * @return {@code true} if the skill can activate
     */
    public boolean canActivate(int mode) {
        return isValid() && instance.canActivateSkill(owner, mode);
    }

    /**
     * @return {@code true} if the skill can be toggled on/off for the owner
     */
    public boolean canToggle() {
        return isValid() && instance.canBeToggled(owner);
    }

    /**
     * @return {@code true} if the skill can be interacted with
     */
    public boolean canInteract() {
        return isValid() && instance.canInteractSkill(owner);
    }

    /** Sets the mastery to an exact value. */
    public void setMastery(double mastery) {
        if (instance != null) instance.setMastery(mastery);
    }

    /**
     * Adds mastery points to the skill.
     * @param points optional explicit amount; if {@code null} uses the skill's default
     */
    public void addMasteryPoint(@Nullable Object points) {
        // Nothing happens when the skill can't be resolved.
        if (!isValid()) return;
        if (points == null) {
            instance.addMasteryPoint(owner);
        } else {
            // Points must be a Number, or the cast throws ClassCastException.
            instance.addMasteryPoint(owner, ((Number) points).doubleValue());
        }
    }

    /**
     * Checks whether the skill is in the given skill tag.
     *
     * @param tagId the tag ID
     * @return {@code true} if the skill has the tag
     */
    public boolean isInTag(Object tagId) {
        if (!isValid()) return false;
        TagKey<ManasSkill> tag = SkillTypeTags.skillTag(ManasJSUtils.parseId(tagId));
        return instance.is(tag);
    }

    /**
     * Checks whether the skill matches the given type name (e.g. {@code "ultimate"}).
     *
     * @param type the type name
     * @return {@code true} if the skill is of the given type
     */
    public boolean isType(Object type) {
        if (!isValid()) return false;
        TagKey<ManasSkill> tag = SkillTypeTags.resolveType(type);
        // resolveType returns null only for null input, so this guard only covers a null type.
        return tag != null && instance.is(tag);
    }

    /**
     * @return the skill's NBT tag, or {@code null} if no NBT tag is present
     */
    @Nullable
    public CompoundTag getNbt() {
        return instance == null ? null : instance.getTag();
    }

    /**
     * @return the instance's existing NBT tag, creating it if none existed, or a
     * detached empty tag if there is no instance
     */
    public CompoundTag getOrCreateNbt() {
        // With no instance the new tag is not attached to anything, so writes to it are lost.
        return instance == null ? new CompoundTag() : instance.getOrCreateTag();
    }

    private @Nullable ManasSkill getSkillOrNull() {
        if (instance == null) return null;
        // Any RuntimeException from getSkill counts as an unresolved skill, so callers get false
        // or empty values instead of the exception.
        try {
            return instance.getSkill();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

}
