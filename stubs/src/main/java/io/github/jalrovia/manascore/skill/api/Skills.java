// Stand-in for ManasCore's Skills: one entity's learned skills and the skills it holds down. Each
// operation fires its SkillEvents event and honours an interrupting listener.
package io.github.jalrovia.manascore.skill.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import dev.architectury.event.EventResult;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.impl.TickingSkill;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class Skills {
    private final LivingEntity owner;
    private final Map<ResourceLocation, ManasSkillInstance> learned = new LinkedHashMap<>();
    private final List<TickingSkill> held = new ArrayList<>();

    public Skills(LivingEntity owner) {
        this.owner = owner;
    }

    public Optional<ManasSkillInstance> getSkill(ResourceLocation id) {
        return Optional.ofNullable(learned.get(id));
    }

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return List.copyOf(learned.values());
    }

    /** Fires UNLOCK_SKILL; an unknown, already learned or interrupted skill is not learned. */
    public boolean learnSkill(ResourceLocation id, @Nullable MutableComponent message) {
        ManasSkill skill = SkillAPI.getSkillRegistry().get(id);
        if (skill == null || learned.containsKey(id)) {
            return false;
        }
        ManasSkillInstance instance = skill.createDefaultInstance();
        Changeable<MutableComponent> unlockMessage = Changeable.of(message);
        if (SkillEvents.UNLOCK_SKILL.invoker().unlockSkill(instance, owner, unlockMessage).isFalse()) {
            return false;
        }
        learned.put(id, instance);
        sendMessage(unlockMessage);
        return true;
    }

    /** Fires REMOVE_SKILL; an interrupting listener keeps the skill. */
    public void forgetSkill(ResourceLocation id, @Nullable MutableComponent message) {
        ManasSkillInstance instance = learned.get(id);
        if (instance == null) {
            return;
        }
        Changeable<MutableComponent> forgetMessage = Changeable.of(message);
        if (SkillEvents.REMOVE_SKILL.invoker().removeSkill(instance, owner, forgetMessage).isFalse()) {
            return;
        }
        learned.remove(id);
        held.removeIf(t -> t.getSkill().equals(id));
        sendMessage(forgetMessage);
    }

    /** Fires ACTIVATE_SKILL for a learned skill; the skill the listeners leave is the one held. */
    public boolean startHoldSkill(ResourceLocation id, int keyNumber, int mode) {
        ManasSkillInstance instance = learned.get(id);
        if (instance == null || !instance.canActivateSkill(owner, mode)) {
            return false;
        }
        Changeable<ManasSkillInstance> holder = Changeable.of(instance);
        EventResult result = SkillEvents.ACTIVATE_SKILL.invoker().activateSkill(holder, owner, keyNumber, mode);
        if (result.isFalse() || holder.get() == null) {
            return false;
        }
        held.add(new TickingSkill(holder.get().getSkillId()));
        return true;
    }

    public Collection<TickingSkill> getHeldSkills() {
        return List.copyOf(held);
    }

    /** Replaces the stored state of a learned skill with the given instance. */
    public void updateSkill(ManasSkillInstance instance, boolean sync) {
        learned.computeIfPresent(instance.getSkillId(), (id, old) -> instance);
    }

    /**
     * One tick: per learned skill the pre-tick event (an interrupt skips that skill), the cooldown
     * update per mode on cooldown (one tick lower, floored at 0, unless a listener interrupts), the
     * temporary countdown and the post-tick event.
     */
    public void tick() {
        for (ManasSkillInstance instance : getLearnedSkills()) {
            if (SkillEvents.SKILL_PRE_TICK.invoker().tick(instance, owner).isFalse()) {
                continue;
            }
            for (int mode = 0; mode < instance.getModes(); mode++) {
                int current = instance.getCoolDown(mode);
                if (current <= 0) {
                    continue;
                }
                Changeable<Integer> next = Changeable.of(Math.max(0, current - 1));
                EventResult result = SkillEvents.SKILL_UPDATE_COOLDOWN.invoker().cooldown(instance, owner, mode, current, next);
                if (!result.interruptsFurtherEvaluation()) {
                    instance.setCoolDown(next.get() == null ? current : next.get(), mode);
                }
            }
            if (instance.isTemporarySkill()) {
                instance.setRemoveTime(instance.getRemoveTime() - 1);
                if (!instance.isTemporarySkill()) {
                    forgetSkill(instance.getSkillId(), null);
                }
            }
            SkillEvents.SKILL_POST_TICK.invoker().tick(instance, owner);
        }
    }

    private void sendMessage(Changeable<MutableComponent> message) {
        if (message.get() != null) {
            owner.sendSystemMessage(message.get());
        }
    }
}
