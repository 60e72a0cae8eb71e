package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manascore.skill.api.Skills;
import io.github.jalrovia.manascore.skill.impl.TickingSkill;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Per-creature skill storage wrapper around {@link Skills}.
 *
 * <p>This is the <b>single unified storage</b> for both permanent skills and temporary
 * (time-limited) skills. Both live in the same storage; temporary skills are flagged
 * as such.
 */
public class SkillsStorageWrapper {

    private final LivingEntity owner;
    private final Skills storage;

    /**
     * Creates a new storage wrapper for the given entity, resolving {@link Skills} via the API.
     *
     * @param owner the living entity to wrap
     */
    public SkillsStorageWrapper(LivingEntity owner) {
        this.owner = owner;
        this.storage = SkillAPI.getSkillsFrom(owner);
    }

    /**
     * Creates a new storage wrapper with explicit owner and storage references.
     *
     * @param owner the living entity
     * @param storage the backing {@link Skills} storage
     */
    public SkillsStorageWrapper(LivingEntity owner, Skills storage) {
        this.owner = owner;
        // SkillAPI is not consulted here. The caller must pair the storage with its own entity,
        // since getAll uses this owner for mastery checks.
        this.storage = storage;
    }

    /**
     * @return the entity this storage belongs to
     */
    public LivingEntity getOwner() {
        return owner;
    }

    /**
     * @return the raw {@link Skills} storage
     */
    public Skills getRaw() {
        return storage;
    }

    /**
     * Learns a skill by ID without a custom message.
     *
     * @param skillId the skill ID, or a {@code $ResourceLocation}
     * @return {@code true} if the skill was learned
     */
    public boolean learn(Object skillId) {
        return learn(skillId, null);
    }

    /**
     * Learns a skill by ID with a custom message.
     *
     * @param skillId the skill ID, or a {@code $ResourceLocation}
     * @param message the message, a {@code Component}, or {@code null} for default
     * @return {@code true} if the skill was learned
     */
    public boolean learn(Object skillId, @Nullable Object message) {
        ResourceLocation id = ManasJSUtils.parseId(skillId);
        // An ID that is not in the registry returns false without touching the storage.
        if (SkillAPI.getSkillRegistry().get(id) == null) return false;
        return storage.learnSkill(id, ManasJSUtils.parseMessage(message));
    }

    /**
     * Forgets a skill by ID.
     *
     * @param skillId the skill ID, or a {@code $ResourceLocation}
     */
    public void forget(Object skillId) {
        forget(skillId, null);
    }

    /**
     * Forgets a skill by ID with a custom notification.
     *
     * @param skillId the skill ID, or a {@code $ResourceLocation}
     * @param message the notification message, a {@code Component},
     * or {@code null} for default
     */
    public void forget(Object skillId, @Nullable Object message) {
        // Unlike learn, there is no registry check; the parsed ID goes straight to the storage.
        storage.forgetSkill(ManasJSUtils.parseId(skillId), ManasJSUtils.parseMessage(message));
    }

    /**
     * Checks whether the creature has the skill (works for both permanent & temporary skills).
     *
     * @param skillId the skill ID, or a {@code $ResourceLocation}
     * @return {@code true} if the skill is present
     */
    public boolean has(Object skillId) {
        // Temporary skills live in the same storage, so they count as present too.
        return storage.getSkill(ManasJSUtils.parseId(skillId)).isPresent();
    }

    /**
     * Retrieves a skill by ID.
     *
     * @param skillId the skill ID, or a {@code $ResourceLocation}
     * @return the skill, or {@code null} if the skill is not present
     */
    @Nullable
    public SkillInstanceWrapper get(Object skillId) {
        return storage.getSkill(ManasJSUtils.parseId(skillId))
                .map(inst -> new SkillInstanceWrapper(inst, owner))
                .orElse(null);
    }

    /**
     * Returns all learned skills (both permanent & temporary).
     *
     * @return the list
     */
    public List<SkillInstanceWrapper> getAll() {
        return getAll(null);
    }

    /**
     * Returns all learned skills matching the given filter.
     *
     * @param filter a filter value as accepted by {@link SkillFilter#from}, or {@code null} for all skills
     * @return the filtered list
     */
    public List<SkillInstanceWrapper> getAll(@Nullable Object filter) {
        // The learnedOnly argument is true, but the loop below always walks getLearnedSkills
        // regardless.
        SkillFilter skillFilter = SkillFilter.from(filter, true);
        List<SkillInstanceWrapper> result = new ArrayList<>();
        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            // The owner is passed, so mastered, toggled and onCooldown are enforced here, unlike
            // in matchesRegistry.
            if (skillFilter.matchesInstance(instance, owner)) {
                result.add(new SkillInstanceWrapper(instance, owner));
            }
        }
        return result;
    }

    /**
     * @return the number of all learned skills (permanent & temporary)
     */
    public int count() {
        return count(null);
    }

    /**
     * @param filter a filter value as accepted by {@link SkillFilter#from}, or {@code null} for all skills
     * @return the number of matching skills
     */
    public int count(@Nullable Object filter) {
        // This builds the full filtered list, one wrapper per match, just to count it.
        return getAll(filter).size();
    }

    /**
     * Starts holding a skill (by skill id) for the creature.
     *
     * <p>Default overload {@code startHold(skillId)} uses keyNumber = 0, mode = 0.
     *
     * @return {@code true} if the hold started
     */
    public boolean startHold(Object skillId) {
        return startHold(skillId, null, null);
    }

    /**
     * Starts holding a skill (by skill id) with an explicit keyNumber, mode = 0.
     *
     * @param keyNumber the key number (defaults to 0)
     * @return {@code true} if the hold started
     */
    public boolean startHold(Object skillId, @Nullable Object keyNumber) {
        return startHold(skillId, keyNumber, null);
    }

    /**
     * Starts holding a skill (by skill id) in the given mode.
     *
     * @param keyNumber the key number (defaults to 0)
     * @param mode the skill mode (defaults to 0)
     * @return {@code true} if the hold started
     */
    public boolean startHold(Object skillId, @Nullable Object keyNumber, @Nullable Object mode) {
        // keyNumber and mode must be Numbers, or the cast throws ClassCastException. intValue
        // truncates, so 2.9 becomes 2.
        int key = keyNumber == null ? 0 : ((Number) keyNumber).intValue();
        int skillMode = mode == null ? 0 : ((Number) mode).intValue();
        return storage.startHoldSkill(ManasJSUtils.parseId(skillId), key, skillMode);
    }

    /**
     * Returns the creature's currently-held skills.
     *
     * <p>Held skills are {@link TickingSkill}s; this resolves each back to a
     * {@link SkillInstanceWrapper} via the storage. Held skills that no longer resolve
     * are skipped.
     *
     * @return the list of held skill wrappers
     */
    public List<SkillInstanceWrapper> getHeld() {
        List<SkillInstanceWrapper> result = new ArrayList<>();
        for (TickingSkill held : storage.getHeldSkills()) {
            // A held skill whose ID no longer resolves in the storage is skipped rather than
            // returned as null.
            storage.getSkill(held.getSkill()).ifPresent(inst ->
                    result.add(new SkillInstanceWrapper(inst, owner)));
        }
        return result;
    }

    /**
     * Writes a skill instance's current state back to the storage, syncing it.
     *
     * @param instance the instance to update
     */
    public void update(SkillInstanceWrapper instance) {
        update(instance, null);
    }

    /**
     * Writes a skill instance's current state back to the storage, with an explicit
     * sync flag.
     *
     * @param instance the instance to update
     * @param sync whether to sync (defaults to {@code true})
     */
    public void update(SkillInstanceWrapper instance, @Nullable Object sync) {
        // A null sync means true. Otherwise only a case-insensitive "true" enables syncing, so
        // "yes" or 1 turn it off.
        boolean shouldSync = sync == null || Boolean.parseBoolean(sync.toString());
        storage.updateSkill(instance.getRaw(), shouldSync);
    }
}
