// Stand-in for ManasCore's ManasSkillInstance: one entity's state of a skill (mastery, toggle,
// per-mode cooldowns, temporary remove time, NBT).
package io.github.jalrovia.manascore.skill.api;

import dev.architectury.event.EventResult;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private final int[] cooldowns;
    private double mastery;
    private boolean toggled;
    /** Ticks left before a temporary skill is removed; 0 for a permanent skill. */
    private int removeTime;
    @Nullable
    private CompoundTag tag;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
        this.cooldowns = new int[Math.max(0, skill.getModes())];
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public ResourceLocation getSkillId() {
        return skill.getRegistryName();
    }

    public boolean is(TagKey<ManasSkill> tag) {
        return SkillAPI.getSkillRegistry().isInTag(tag, skill);
    }

    public MutableComponent getChatDisplayName(boolean withDescription) {
        MutableComponent name = skill.getName() == null ? Component.literal(String.valueOf(getSkillId())) : skill.getName().copy();
        return withDescription ? name.append(": " + skill.getSkillDescription().getString()) : name;
    }

    public double getMastery() {
        return mastery;
    }

    public void setMastery(double mastery) {
        this.mastery = mastery;
    }

    public int getMaxMastery() {
        return skill.getMaxMastery();
    }

    public boolean isMastered(LivingEntity owner) {
        return mastery >= getMaxMastery();
    }

    public void addMasteryPoint(LivingEntity owner) {
        addMasteryPoint(owner, 1.0);
    }

    /** Fires SKILL_MASTERY with the proposed mastery (capped at the maximum) and applies what the listeners leave. */
    public void addMasteryPoint(LivingEntity owner, double points) {
        Changeable<Double> newMastery = Changeable.of(Math.min(getMaxMastery(), mastery + points));
        EventResult result = SkillEvents.SKILL_MASTERY.invoker().masteryChange(this, owner, newMastery);
        if (result.isFalse() || newMastery.get() == null) {
            return;
        }
        mastery = newMastery.get();
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public int getModes() {
        return cooldowns.length;
    }

    public int getCoolDown(int mode) {
        return cooldowns[mode];
    }

    public boolean onCoolDown(int mode) {
        return cooldowns[mode] > 0;
    }

    public void setCoolDown(int ticks, int mode) {
        cooldowns[mode] = ticks;
    }

    public void setCoolDowns(int ticks) {
        java.util.Arrays.fill(cooldowns, ticks);
    }

    public boolean isTemporarySkill() {
        return removeTime > 0;
    }

    public int getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(int removeTime) {
        this.removeTime = removeTime;
    }

    public boolean canActivateSkill(LivingEntity owner, int mode) {
        return mode >= 0 && mode < getModes() && !onCoolDown(mode);
    }

    public boolean canBeToggled(LivingEntity owner) {
        return skill.canBeToggled(this, owner);
    }

    public boolean canInteractSkill(LivingEntity owner) {
        return skill.canInteractSkill(this, owner);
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
