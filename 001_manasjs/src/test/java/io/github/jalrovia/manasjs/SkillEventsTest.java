/*
 * Runs skill events through SkillsStorageWrapper, SkillAPI and the core SkillEvents invokers.
 * Handlers targeted at test:fireball or test:stone_skin see the arguments, rewrite holders, change
 * or suppress messages, and cancel. Listeners pile up within a test, so cancel listeners added
 * late run beside the earlier ones. TestHost.reset runs before each test. The damage-phase
 * handlers are untargeted and chain, each seeing the amount the previous phase left.
 */
package io.github.jalrovia.manasjs;

import static io.github.jalrovia.manasjs.TestHost.FIREBALL_ID;
import static io.github.jalrovia.manasjs.TestHost.STONE_SKIN_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.architectury.event.EventResult;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manascore.skill.api.SkillEvents;
import io.github.jalrovia.manascore.skill.api.Skills;
import io.github.jalrovia.manasjs.event.SkillActivatedKubeEvent;
import io.github.jalrovia.manasjs.event.SkillCooldownKubeEvent;
import io.github.jalrovia.manasjs.event.SkillDamageKubeEvent;
import io.github.jalrovia.manasjs.event.SkillGainedKubeEvent;
import io.github.jalrovia.manasjs.event.SkillLostKubeEvent;
import io.github.jalrovia.manasjs.event.SkillMasteryKubeEvent;
import io.github.jalrovia.manasjs.event.SkillReleasedKubeEvent;
import io.github.jalrovia.manasjs.event.SkillScrolledKubeEvent;
import io.github.jalrovia.manasjs.event.SkillTickKubeEvent;
import io.github.jalrovia.manasjs.event.SkillToggledKubeEvent;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillsStorageWrapper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkillEventsTest {
    private final Player player = TestHost.player();
    private final SkillsStorageWrapper skills = new SkillsStorageWrapper(player);

    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    /**
     * Received chat messages as plain strings, in the order they arrived.
     */
    private List<String> messages() {
        return player.getReceivedMessages().stream().map(Component::getString).toList();
    }

    @Test
    void skillGainedAndLostAreTargetedCarryTheMessageAndCancel() {
        List<String> seen = new ArrayList<>();
        TestHost.targeted("skillGained").<SkillGainedKubeEvent>listen(FIREBALL_ID, e -> {
            seen.add(e.getEntity() + " " + e.getSkill().getId() + " " + e.getMessage());
            e.setMessage("Learned " + e.getSkill().getName());
        });
        TestHost.targeted("skillGained").<SkillGainedKubeEvent>listen(STONE_SKIN_ID, SkillGainedKubeEvent::cancel);
        TestHost.targeted("skillLost").<SkillLostKubeEvent>listen(FIREBALL_ID, e -> e.setMessage(""));

        // Learning fireball passes "hello" to the handler, which replaces it with "Learned
        // fireball". Learning stone skin is cancelled, so it returns false and the skill is
        // absent.
        assertTrue(skills.learn("test:fireball", "hello"));
        assertFalse(skills.learn(STONE_SKIN_ID));
        assertEquals(List.of(player + " test:fireball hello"), seen);
        assertEquals(List.of("Learned fireball"), messages());
        assertFalse(skills.has("test:stone_skin"));

        // The lost handler sets the message to "", so "bye" is never sent and the message list is
        // unchanged.
        skills.forget("test:fireball", "bye");
        assertFalse(skills.has("test:fireball"));
        assertEquals(List.of("Learned fireball"), messages());

        skills.learn("test:fireball");
        TestHost.targeted("skillLost").<SkillLostKubeEvent>listen(FIREBALL_ID, SkillLostKubeEvent::cancel);
        // With skillLost cancelled, forgetting leaves fireball learned.
        skills.forget("test:fireball");
        assertTrue(skills.has("test:fireball"));
    }

    @Test
    void skillActivatedReleasedToggledAndScrolledChangeTheHoldersAndCancel() {
        skills.learn("test:fireball");
        skills.learn("test:stone_skin");
        SkillInstanceWrapper stoneSkin = skills.get("test:stone_skin");
        TestHost.targeted("skillActivated").<SkillActivatedKubeEvent>listen(FIREBALL_ID, e -> {
            assertEquals(List.of(2, 1), List.of(e.getKeyNumber(), e.getMode()));
            e.setSkill(stoneSkin);
        });
        // Holding fireball on key 2, mode 1 fires its activation handler, which swaps in stone
        // skin, so the held list shows stone skin instead.
        assertTrue(skills.startHold("test:fireball", 2, 1));
        assertEquals(List.of("test:stone_skin"), skills.getHeld().stream().map(SkillInstanceWrapper::getId).toList());

        ManasSkillInstance fireball = skills.get("test:fireball").getRaw();
        TestHost.targeted("skillReleased").<SkillReleasedKubeEvent>listen(FIREBALL_ID, e -> {
            assertEquals(12, e.getHeldTicks());
            e.setHeldTicks(20);
            e.setSkill(stoneSkin);
        });
        Changeable<ManasSkillInstance> released = Changeable.of(fireball);
        Changeable<Integer> heldTicks = Changeable.of(12);
        // The release handler swaps the skill and raises held ticks from 12 to 20. It does not
        // cancel, so evaluation continues.
        assertFalse(SkillEvents.RELEASE_SKILL.invoker().releaseSkill(released, player, 2, 1, heldTicks).interruptsFurtherEvaluation());
        assertSame(stoneSkin.getRaw(), released.get());
        assertEquals(20, heldTicks.get());

        TestHost.targeted("skillToggled").<SkillToggledKubeEvent>listen(FIREBALL_ID, e -> e.setSkill(stoneSkin));
        Changeable<ManasSkillInstance> toggled = Changeable.of(fireball);
        // The toggle handler swaps the holder's skill to stone skin.
        SkillEvents.TOGGLE_SKILL.invoker().toggleSkill(toggled, player);
        assertSame(stoneSkin.getRaw(), toggled.get());

        TestHost.targeted("skillScrolled").<SkillScrolledKubeEvent>listen(FIREBALL_ID, e -> {
            e.setMode(e.getMode() + 1);
            e.setDelta(-e.getDelta());
        });
        Changeable<Integer> mode = Changeable.of(0);
        Changeable<Double> delta = Changeable.of(1.5);
        // The scroll handler turns mode 0 into 1 and delta 1.5 into -1.5.
        SkillEvents.SKILL_SCROLL.invoker().scroll(Changeable.of(fireball), player, mode, delta);
        assertEquals(List.of(1, -1.5), List.of(mode.get(), delta.get()));

        TestHost.targeted("skillActivated").<SkillActivatedKubeEvent>listen(STONE_SKIN_ID, SkillActivatedKubeEvent::cancel);
        TestHost.targeted("skillReleased").<SkillReleasedKubeEvent>listen(STONE_SKIN_ID, SkillReleasedKubeEvent::cancel);
        TestHost.targeted("skillToggled").<SkillToggledKubeEvent>listen(STONE_SKIN_ID, SkillToggledKubeEvent::cancel);
        TestHost.targeted("skillScrolled").<SkillScrolledKubeEvent>listen(STONE_SKIN_ID, SkillScrolledKubeEvent::cancel);
        Changeable<ManasSkillInstance> stone = Changeable.of(stoneSkin.getRaw());
        // Every stone-skin event now has a cancel listener: holding fails, and release, toggle and
        // scroll each return false.
        assertFalse(skills.startHold("test:stone_skin"));
        assertTrue(SkillEvents.RELEASE_SKILL.invoker().releaseSkill(stone, player, 0, 0, Changeable.of(1)).isFalse());
        assertTrue(SkillEvents.TOGGLE_SKILL.invoker().toggleSkill(stone, player).isFalse());
        assertTrue(SkillEvents.SKILL_SCROLL.invoker().scroll(stone, player, mode, delta).isFalse());
    }

    @Test
    void skillTicksMasteryAndCooldownReachScripts() {
        skills.learn("test:fireball");
        SkillInstanceWrapper fireball = skills.get("test:fireball");
        // Mode 1 starts with a 5-tick cooldown for the trace below.
        fireball.setCooldown(5, 1);
        List<String> seen = new ArrayList<>();
        TestHost.targeted("skillPreTick").<SkillTickKubeEvent>listen(FIREBALL_ID, e -> seen.add("pre " + e.getSkill().getCooldown(1)));
        TestHost.targeted("skillPostTick").<SkillTickKubeEvent>listen(FIREBALL_ID, e -> seen.add("post " + e.getSkill().getCooldown(1)));
        TestHost.targeted("skillCooldownUpdated").<SkillCooldownKubeEvent>listen(FIREBALL_ID, e -> {
            seen.add("cooldown mode " + e.getMode() + " " + e.getCurrentCooldown() + " -> " + e.getNewCooldown());
            e.setNewCooldown(2);
        });
        TestHost.targeted("skillMasteryChanged").<SkillMasteryKubeEvent>listen(FIREBALL_ID, e -> {
            seen.add("mastery " + e.getNewMastery());
            e.setNewMastery(e.getNewMastery() + 5);
        });

        SkillAPI.getSkillsFrom(player).tick();
        fireball.addMasteryPoint(10);
        // Pre-tick sees 5. The core would lower the cooldown to 4, but the handler forces 2, which
        // post-tick sees. Adding 10 mastery shows 10.0, and the handler adds 5 to make 15.
        assertEquals(List.of("pre 5", "cooldown mode 1 5 -> 4", "post 2", "mastery 10.0"), seen);
        assertEquals(2, fireball.getCooldown(1));
        assertEquals(15.0, fireball.getMastery());

        TestHost.targeted("skillPreTick").<SkillTickKubeEvent>listen(FIREBALL_ID, SkillTickKubeEvent::cancel);
        TestHost.targeted("skillMasteryChanged").<SkillMasteryKubeEvent>listen(FIREBALL_ID, SkillMasteryKubeEvent::cancel);
        seen.clear();
        SkillAPI.getSkillsFrom(player).tick();
        fireball.addMasteryPoint(10);
        // Pre-tick is cancelled, so no cooldown update runs and 2 stays. The mastery handler sees
        // 25.0, but the cancel keeps mastery at 15.
        assertEquals(List.of("pre 2", "mastery 25.0"), seen);
        assertEquals(2, fireball.getCooldown(1));
        assertEquals(15.0, fireball.getMastery());
    }

    @Test
    void skillDamagePhasesEachReachTheirHandler() {
        Skills storage = SkillAPI.getSkillsFrom(player);
        List<String> phases = new ArrayList<>();
        for (String name : List.of("skillDamagePreCalculating", "skillDamageCalculating", "skillDamagePostCalculating")) {
            TestHost.handler(name).<SkillDamageKubeEvent>listen(e -> {
                // The storage handed to scripts unwraps to the very storage passed to the invoker.
                assertSame(storage, e.getStorage().getRaw());
                phases.add(e.getPhase() + " " + e.getAmount());
                e.setAmount(e.getAmount() * 2);
            });
        }
        Changeable<Float> amount = Changeable.of(3.0F);
        var source = player.damageSources().generic();
        SkillEvents.SKILL_DAMAGE_PRE_CALCULATION.invoker().calculate(storage, player, source, amount);
        SkillEvents.SKILL_DAMAGE_CALCULATION.invoker().calculate(storage, player, source, amount);
        EventResult post = SkillEvents.SKILL_DAMAGE_POST_CALCULATION.invoker().calculate(storage, player, source, amount);
        // Each phase doubles what the one before left: 3 to 6 to 12, and post leaves 24.
        assertEquals(List.of("pre 3.0", "calc 6.0", "post 12.0"), phases);
        assertEquals(24.0F, amount.get());
        assertFalse(post.interruptsFurtherEvaluation());

        TestHost.handler("skillDamageCalculating").<SkillDamageKubeEvent>listen(SkillDamageKubeEvent::cancel);
        // A cancel listener on the calculating phase makes that invoker return false.
        assertTrue(SkillEvents.SKILL_DAMAGE_CALCULATION.invoker().calculate(storage, player, source, amount).isFalse());
    }
}
