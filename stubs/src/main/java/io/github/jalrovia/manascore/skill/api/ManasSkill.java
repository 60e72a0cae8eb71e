// Stand-in for ManasCore's ManasSkill: a skill type. Content mods subclass it and register it in
// SkillAPI.getSkillRegistry(); the overridable methods give its rules.
package io.github.jalrovia.manascore.skill.api;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public abstract class ManasSkill {
    @Nullable
    public ResourceLocation getRegistryName() {
        return SkillAPI.getSkillRegistry().getKey(this);
    }

    /** The registry path as plain text, or null while unregistered. */
    @Nullable
    public MutableComponent getName() {
        ResourceLocation id = getRegistryName();
        return id == null ? null : Component.literal(id.getPath());
    }

    public Component getSkillDescription() {
        return Component.literal("");
    }

    @Nullable
    public ResourceLocation getSkillIcon() {
        ResourceLocation id = getRegistryName();
        return id == null ? null : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/skill/" + id.getPath() + ".png");
    }

    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }

    public int getMaxMastery() {
        return 100;
    }

    public int getModes() {
        return 1;
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity owner) {
        return false;
    }

    public boolean canInteractSkill(ManasSkillInstance instance, LivingEntity owner) {
        return true;
    }
}
