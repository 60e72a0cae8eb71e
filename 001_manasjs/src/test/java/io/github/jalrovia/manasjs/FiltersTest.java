/*
 * Checks how script-supplied values become skill filters, race filters and type tag keys, using
 * the registered test content. The skill tests mutate one fireball instance step by step: mastery,
 * then cooldown, then remove time. Each assertion therefore depends on the setters that ran before
 * it. Race results are compared as id lists in the order getAllRaces returns them.
 */
package io.github.jalrovia.manasjs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.ManasCoreBindings;
import io.github.jalrovia.manasjs.wrapper.RaceWrapper;
import io.github.jalrovia.manasjs.wrapper.SkillFilter;
import io.github.jalrovia.manasjs.wrapper.SkillTypeTags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** The rules of the skill and race filters and of type resolution, on the registered test content. */
class FiltersTest {
    /**
     * A non-null owner is what lets the mastered and onCooldown flags be checked; calls passing
     * null skip them.
     */
    private final Player owner = TestHost.player();

    @Test
    void typeNamesResolveCaseInsensitivelyUnderTensuraAndFullIdsAsGiven() {
        // A bare name is lowercased under the tensura namespace, so "Ultimate" becomes
        // tensura:ultimate. A namespaced id is kept as given. A space makes the id invalid, so it
        // throws.
        assertEquals("tensura:ultimate", SkillTypeTags.resolveType("Ultimate").location().toString());
        assertEquals("tensura:fire", SkillTypeTags.resolveType("Fire").location().toString());
        assertEquals("mymod:fire", SkillTypeTags.resolveType("mymod:fire").location().toString());
        assertNull(SkillTypeTags.resolveType(null));
        assertThrows(IllegalArgumentException.class, () -> SkillTypeTags.resolveType("Bad Mod:x"));
    }

    @Test
    void skillFilterChecksTagsAlwaysAndOwnerFlagsOnlyWithAnOwner() {
        // A fresh default instance starts unmastered, off cooldown and without a remove time,
        // which the first checks rely on.
        ManasSkillInstance fireball = TestHost.FIREBALL.createDefaultInstance();
        assertTrue(SkillFilter.from("extra", false).matchesInstance(fireball, null));
        // Both keys must hold: the type matches, but test:other is not on the fireball, so the
        // filter fails.
        assertFalse(SkillFilter.from(Map.of("type", "extra", "tag", "test:other"), false).matchesInstance(fireball, null));

        SkillFilter mastered = SkillFilter.from(Map.of("mastered", true), false);
        // At registry level there is no instance or owner, so the mastered flag cannot exclude the
        // skill.
        assertTrue(mastered.matchesRegistry(TestHost.FIREBALL));
        assertFalse(mastered.matchesInstance(fireball, owner));
        fireball.setMastery(100);
        assertTrue(mastered.matchesInstance(fireball, owner));

        // "TRUE" reads as true regardless of case; "yes" reads as false, so that last filter asks
        // for a skill not on cooldown.
        SkillFilter cooling = SkillFilter.from(Map.of("onCooldown", "TRUE"), false);
        assertFalse(cooling.matchesInstance(fireball, owner));
        // A cooldown of 3 on mode 1 is enough to count as on cooldown.
        fireball.setCoolDown(3, 1);
        assertTrue(cooling.matchesInstance(fireball, owner));
        assertFalse(SkillFilter.from(Map.of("onCooldown", "yes"), false).matchesInstance(fireball, owner));

        SkillFilter temporary = SkillFilter.from(Map.of("temporary", true), false);
        // Without an instance there is no remove time, so temporary fails here but passes once the
        // instance gets one, even with a null owner.
        assertFalse(temporary.matchesRegistry(TestHost.FIREBALL));
        fireball.setRemoveTime(10);
        assertTrue(temporary.matchesInstance(fireball, null));

        Map<String, Object> nullType = new HashMap<>();
        nullType.put("type", null);
        // A null type value is ignored rather than rejected, so the filter matches anything.
        assertTrue(SkillFilter.from(nullType, false).matchesInstance(fireball, owner));
        // The map's learned value overrides the second argument, so false wins over true.
        assertFalse(SkillFilter.from(Map.of("learned", false), true).learnedOnly());
        assertThrows(IllegalArgumentException.class, () -> SkillFilter.from(5, false));
    }

    @Test
    void raceFilterMatchesTagAndDifficultyTogether() {
        // Difficulty alone selects only hero; adding the playable tag empties the result because
        // both must hold; a bare ResourceLocation acts as a tag filter and selects human.
        assertEquals(List.of("test:hero"), ids(Map.of("difficulty", "hard")));
        assertEquals(List.of(), ids(Map.of("difficulty", "hard", "tag", "test:playable")));
        assertEquals(List.of("test:human"), ids(ResourceLocation.parse("test:playable")));
        Map<String, Object> nullTag = new HashMap<>();
        nullTag.put("tag", null);
        // Unlike a null skill type, a null race tag is rejected.
        assertThrows(IllegalArgumentException.class, () -> ManasCoreBindings.getAllRaces(nullTag));
    }

    private static List<String> ids(Object raceFilter) {
        return ManasCoreBindings.getAllRaces(raceFilter).stream().map(RaceWrapper::getId).toList();
    }
}
