/*
 * Tests the plugin's script-facing wrappers against the skills, races and tags that TestHost
 * registers. JUnit makes a new instance for each test method, so each test gets a new player and
 * new storage wrappers with no learned skills or race. The two storage wrappers share one player,
 * so what one changes the other sees. Script listeners are cleared before each test.
 */
package io.github.jalrovia.manasjs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.ManasCoreBindingObject;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;
import io.github.jalrovia.manasjs.wrapper.RaceStorageWrapper;
import io.github.jalrovia.manasjs.wrapper.RaceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillsStorageWrapper;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WrappersTest {
    private final Player player = TestHost.player();
    private final SkillsStorageWrapper skills = new SkillsStorageWrapper(player);
    private final RaceStorageWrapper race = new RaceStorageWrapper(player);

    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    /**
     * Turns a mixed list of wrappers into their id strings; any element that is neither a
     * SkillWrapper nor a RaceWrapper is cast to SkillInstanceWrapper.
     */
    private static List<String> ids(List<?> wrappers) {
        return wrappers.stream().map(w -> w instanceof SkillWrapper s ? s.getId() : w instanceof RaceWrapper r ? r.getId()
                : ((SkillInstanceWrapper) w).getId()).toList();
    }

    @Test
    void manasCoreBindingQueriesTheRegistries() {
        // The object the plugin bound under the global name ManasCore.
        ManasCoreBindingObject manas = (ManasCoreBindingObject) TestHost.BINDINGS.get("ManasCore");
        assertEquals("test:fireball", manas.getSkill("test:fireball").getId());
        assertNull(manas.getSkill("test:unknown"));
        assertEquals("HARD", manas.getRace("test:hero").getDifficulty());
        // Expected lists fix an order; registration order and id order both put fireball before
        // stone_skin.
        assertEquals(List.of("test:fireball", "test:stone_skin"), ids(manas.getAllSkills()));
        // "Extra" matches FIREBALL through the tensura:extra tag even though the case differs.
        assertEquals(List.of("test:fireball"), ids(manas.getAllSkills("Extra")));
        assertEquals(List.of("test:fireball"), ids(manas.getAllSkills(Map.of("tag", "test:fire"))));
        // Lower-case "hard" in the filter map still matches the HARD difficulty.
        assertEquals(List.of("test:hero"), ids(manas.getAllRaces(Map.of("difficulty", "hard"))));
        assertEquals(List.of("test:human"), ids(manas.getAllRaces("test:playable")));
        assertEquals(List.of("test:fireball"), ids(manas.getSkillsInTag("test:fire")));
        assertEquals(List.of("test:human"), ids(manas.getRacesInTag("test:playable")));
        assertEquals("test:fire", ((TagKey<?>) manas.skillTag("test:fire")).location().toString());
        assertEquals(7, manas.getSkillTypes().size());
    }

    @Test
    void skillsStorageWrapperLearnsHoldsUpdatesAndForgets() {
        // An unknown id returns false rather than throwing.
        assertFalse(skills.learn("test:unknown"));
        assertTrue(skills.learn("test:fireball"));
        assertTrue(skills.learn("test:stone_skin"));
        assertTrue(skills.has("test:fireball"));
        skills.get("test:stone_skin").setToggled(true);
        assertEquals(List.of("test:stone_skin"), ids(skills.getAll(Map.of("toggled", true))));
        // Only FIREBALL carries the extra tag, so the count is 1 of the 2 learned skills.
        assertEquals(1, skills.count("extra"));
        assertEquals(2, skills.count());

        // Holding works only for a learned skill; the unknown id returns false.
        assertTrue(skills.startHold("test:fireball", 1, 1));
        assertFalse(skills.startHold("test:unknown"));
        assertEquals(List.of("test:fireball"), ids(skills.getHeld()));

        // The replacement is a new default FIREBALL instance; update stores it in place of the
        // learned one, so get returns its mastery of 42.
        ManasSkillInstance replacement = TestHost.FIREBALL.createDefaultInstance();
        replacement.setMastery(42);
        skills.update(new SkillInstanceWrapper(replacement, player));
        assertEquals(42.0, skills.get("test:fireball").getMastery());

        // Forgetting also drops the skill from the held list.
        skills.forget("test:fireball");
        assertFalse(skills.has("test:fireball"));
        assertTrue(skills.getHeld().isEmpty());
        assertNull(skills.get("test:fireball"));
    }

    @Test
    void skillInstanceWrapperReadsAndChangesTheInstance() {
        skills.learn("test:fireball");
        SkillInstanceWrapper fireball = skills.get("test:fireball");
        // For test:fireball the name is the id path "fireball", and the icon is
        // textures/skill/fireball.png under the same namespace.
        assertEquals(List.of("fireball", "test:textures/skill/fireball.png"), List.of(fireball.getName(), fireball.getIcon()));
        assertEquals(List.of(2, 100), List.of(fireball.getModes(), fireball.getMaxMastery()));

        // Cooldown 30 goes on mode 1 only, so mode 0 stays at 0 and can still activate. A null
        // mode still puts mode 0 on cooldown.
        fireball.setCooldown(30, 1);
        assertEquals(List.of(0, 30), List.of(fireball.getCooldown(0), fireball.getCooldown(1)));
        assertTrue(fireball.canActivate(0));
        assertFalse(fireball.canActivate(1));
        fireball.setCooldown(5, null);
        assertTrue(fireball.isOnCooldown(0));

        // From 99, one addMasteryPoint call reaches the maximum of 100 read above.
        fireball.setMastery(99);
        fireball.addMasteryPoint(null);
        assertTrue(fireball.isMastered());
        // FIREBALL was built with toggling off.
        assertFalse(fireball.canToggle());
        assertTrue(fireball.canInteract());

        // Setting a remove time of 40 makes the instance temporary.
        fireball.setRemoveTime(40);
        assertTrue(fireball.isTemporary());
        assertTrue(fireball.isInTag("test:fire"));
        // Type checks ignore case, and FIREBALL is in no ultimate tag.
        assertTrue(fireball.isType("EXTRA"));
        assertFalse(fireball.isType("ultimate"));

        // NBT is null until getOrCreateNbt; writing into the returned tag shows up on the next
        // getNbt.
        assertNull(fireball.getNbt());
        fireball.getOrCreateNbt().putInt("charges", 3);
        assertEquals(3, fireball.getNbt().getInt("charges"));
    }

    @Test
    void raceStorageWrapperSetsAndEvolves() {
        // With no race set, set of an unknown id, has and evolveDefault all return false.
        assertFalse(race.set("test:unknown"));
        assertFalse(race.has());
        assertFalse(race.evolveDefault());
        // Setting with evolution false leaves the previous-evolution list empty.
        assertTrue(race.set("test:human", Map.of("evolution", false)));
        assertEquals(List.of("test:hero"), ids(race.nextEvolutions()));
        assertTrue(race.previousEvolutions().isEmpty());

        // Teaches HUMAN's intrinsic stone_skin, which the skills wrapper over the same player then
        // sees.
        race.learnIntrinsicSkills();
        assertTrue(skills.has("test:stone_skin"));
        // HERO's only intrinsic skill is fireball, so progress toward it goes from 0.0 to 1.0 once
        // fireball is learned.
        assertEquals(0.0F, race.evolutionProgress("test:hero"));
        skills.learn("test:fireball");
        assertEquals(1.0F, race.evolutionProgress("test:hero"));

        // test:human is not in HUMAN's next-evolution list, so evolving to it returns false;
        // evolve with no argument takes the default, test:hero.
        assertFalse(race.evolve("test:human"));
        assertTrue(race.evolve());
        assertEquals("test:hero", race.get().getId());
        assertEquals(List.of("test:human"), ids(race.previousEvolutions()));
    }

    @Test
    void raceInstanceWrapperReadsAndChangesTheInstance() {
        race.set("test:human");
        RaceInstanceWrapper human = race.get();
        // Name is the id path and difficulty is the enum constant's name.
        assertEquals(List.of("test:human", "human", "EASY"), List.of(human.getId(), human.getName(), human.getDifficulty()));
        assertTrue(human.isInTag("test:playable"));
        assertEquals("test:hero", human.getDefaultEvolution().getId());
        assertEquals(0.0F, human.getEvolutionProgress("test:unknown"));

        // Adding succeeds once; a duplicate or an unknown id returns false.
        assertTrue(human.addIntrinsic("test:fireball"));
        assertFalse(human.addIntrinsic("test:fireball"));
        assertFalse(human.addIntrinsic("test:unknown"));
        human.learnIntrinsicSkills();
        assertEquals(List.of("test:fireball", "test:stone_skin"), human.getIntrinsicSkills());
        assertTrue(human.removeIntrinsic("test:fireball"));
        assertEquals(List.of("test:stone_skin"), human.getIntrinsicSkills());

        // A fresh get sees the cooldown and NBT set through the earlier wrapper, so both act on
        // the stored race instance.
        human.setCooldown(7);
        assertEquals(7, race.get().getCooldown());
        human.getOrCreateNbt().putString("clan", "north");
        assertEquals("north", race.get().getNbt().getString("clan"));
    }

    @Test
    void skillAndRaceWrappersDescribeRegisteredContent() {
        // getRaw returns the very object registered under the id; this skill's description is the
        // empty string.
        SkillWrapper fireball = SkillWrapper.of("test:fireball");
        assertSame(TestHost.FIREBALL, fireball.getRaw());
        assertEquals(List.of("fireball", ""), List.of(fireball.getName(), fireball.getDescription()));
        assertTrue(fireball.isInTag("test:fire"));
        // isType takes the full tag id as well as short names; stone_skin is in no tag.
        assertTrue(fireball.isType("tensura:extra"));
        assertFalse(SkillWrapper.of("test:stone_skin").isType("extra"));
        assertNull(SkillWrapper.of(null));

        RaceWrapper hero = RaceWrapper.of("test:hero");
        // A race icon lives at textures/race/<path>.png under the id's namespace.
        assertEquals(List.of("test:hero", "hero", "HARD", "test:textures/race/hero.png"),
                List.of(hero.getId(), hero.getName(), hero.getDifficulty(), hero.getIcon()));
        assertFalse(hero.isInTag("test:playable"));
        assertNull(RaceWrapper.of("test:unknown"));
    }
}
