/*
 * Drives race changes, evolution, ticking, ability holds and cooldown updates through
 * RaceStorageWrapper and RaceAPI on one player. Script handlers targeted at test:human or
 * test:hero record what they see, and some rewrite the values they are given. Before each test
 * TestHost is reset and the player is moved to (40, 70, -12), so a spawn teleport shows as a
 * position change. Listeners accumulate within a test, so later cancel listeners run beside
 * earlier recorders.
 */
package io.github.jalrovia.manasjs;

import static io.github.jalrovia.manasjs.TestHost.HERO_ID;
import static io.github.jalrovia.manasjs.TestHost.HUMAN_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manasjs.event.RaceAbilityActivatedKubeEvent;
import io.github.jalrovia.manasjs.event.RaceAbilityReleasedKubeEvent;
import io.github.jalrovia.manasjs.event.RaceChangedKubeEvent;
import io.github.jalrovia.manasjs.event.RaceCooldownKubeEvent;
import io.github.jalrovia.manasjs.event.RaceTickKubeEvent;
import io.github.jalrovia.manasjs.wrapper.RaceStorageWrapper;

import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RaceEventsTest {
    private final Player player = TestHost.player();
    /**
     * JUnit creates a new test instance per method, so each test gets a fresh player and wrapper.
     */
    private final RaceStorageWrapper race = new RaceStorageWrapper(player);

    @BeforeEach
    void reset() {
        TestHost.reset();
        player.setPos(40, 70, -12);
    }

    @Test
    void raceChangedAndEvolvedRunEvolvedFirstAndMayTeleportMessageOrCancel() {
        List<String> seen = new ArrayList<>();
        TestHost.targeted("raceChanged").<RaceChangedKubeEvent>listen(HUMAN_ID, e -> {
            seen.add("changed " + e.getOldRace() + " -> " + e.getNewRace().getId() + " " + e.getMessage());
            e.setTeleportToSpawn(true);
            e.setMessage("Welcome, " + e.getNewRace().getName());
        });
        // The "hi" option reaches the handler as the starting message. The old race is null
        // because the player had none.
        assertTrue(race.set("test:human", Map.of("message", "hi")));
        assertEquals(List.of("changed null -> test:human hi"), seen);
        // The handler asked for a teleport, so the player lands at the level spawn of 0.5, 64,
        // 0.5.
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(player.getX(), player.getY(), player.getZ()));
        // The handler's message replaced "hi" and is the one the player receives.
        assertEquals("Welcome, human", player.getReceivedMessages().get(0).getString());

        seen.clear();
        TestHost.targeted("raceEvolved").<RaceChangedKubeEvent>listen(HERO_ID, e -> {
            seen.add("evolved " + e.isEvolution() + " " + e.getOldRace().getId());
            e.setMessage("Evolved");
        });
        TestHost.targeted("raceChanged").<RaceChangedKubeEvent>listen(HERO_ID, e -> seen.add("changed " + e.getMessage()));
        assertTrue(race.evolve("test:hero"));
        // Evolution fires raceEvolved before raceChanged, and the changed handler sees the message
        // the evolved handler set.
        assertEquals(List.of("evolved true test:human", "changed Evolved"), seen);
        assertEquals("test:hero", race.get().getId());

        race.set("test:human");
        seen.clear();
        TestHost.targeted("raceEvolved").<RaceChangedKubeEvent>listen(HERO_ID, RaceChangedKubeEvent::cancel);
        // The default evolution leads to hero; cancelling its evolved event keeps human and skips
        // raceChanged.
        assertFalse(race.evolveDefault());
        assertEquals("test:human", race.get().getId());
        assertEquals(List.of("evolved true test:human"), seen);
    }

    @Test
    void raceTicksAbilityAndCooldownReachScripts() {
        race.set("test:human");
        List<String> seen = new ArrayList<>();
        TestHost.targeted("racePreTick").<RaceTickKubeEvent>listen(HUMAN_ID, e -> seen.add("pre " + e.getRace().getCooldown()));
        TestHost.targeted("racePostTick").<RaceTickKubeEvent>listen(HUMAN_ID, e -> seen.add("post " + e.getRace().getCooldown()));
        TestHost.targeted("raceAbilityActivated").<RaceAbilityActivatedKubeEvent>listen(HUMAN_ID, e -> seen.add("activated " + e.getRace().getId()));
        TestHost.targeted("raceAbilityReleased").<RaceAbilityReleasedKubeEvent>listen(HUMAN_ID, e -> seen.add("released " + e.getHeldTicks()));

        assertTrue(race.startAbility());
        RaceAPI.getRaceFrom(player).tick();
        RaceAPI.getRaceFrom(player).tick();
        assertTrue(race.releaseAbility());
        // While held, the cooldown stays 0 through both ticks. Release reports 2 held ticks and
        // then starts a 100-tick cooldown.
        assertEquals(List.of("activated test:human", "pre 0", "post 0", "pre 0", "post 0", "released 2"), seen);
        assertEquals(100, race.get().getCooldown());

        seen.clear();
        TestHost.targeted("raceCooldownUpdated").<RaceCooldownKubeEvent>listen(HUMAN_ID, e -> {
            seen.add("cooldown " + e.getCurrentCooldown() + " -> " + e.getNewCooldown());
            e.setNewCooldown(e.getNewCooldown() - 40);
        });
        RaceAPI.getRaceFrom(player).tick();
        // The tick lowers the cooldown from 100 to 99, the handler takes 40 more, and post-tick
        // sees 59.
        assertEquals(List.of("pre 100", "cooldown 100 -> 99", "post 59"), seen);
        // With 59 ticks of cooldown left, the ability cannot start.
        assertFalse(race.startAbility());

        TestHost.targeted("raceCooldownUpdated").<RaceCooldownKubeEvent>listen(HUMAN_ID, RaceCooldownKubeEvent::cancel);
        TestHost.targeted("racePreTick").<RaceTickKubeEvent>listen(HUMAN_ID, RaceTickKubeEvent::cancel);
        RaceAPI.getRaceFrom(player).tick();
        // A cancelled pre-tick skips the cooldown update, so 59 stays. The pre-tick recorder still
        // ran, because it was registered before the cancel listener.
        assertEquals(59, race.get().getCooldown());
        assertEquals("pre 59", seen.get(seen.size() - 1));
    }

    @Test
    void cancelledAbilityScriptsStopTheAbility() {
        race.set("test:human");
        TestHost.targeted("raceAbilityActivated").<RaceAbilityActivatedKubeEvent>listen(HUMAN_ID, RaceAbilityActivatedKubeEvent::cancel);
        assertFalse(race.startAbility());
        // A cancelled activation leaves nothing held.
        assertFalse(race.hasHeldAbility());

        // Resetting mid-test drops the activation cancel, so the next start succeeds.
        TestHost.reset();
        TestHost.targeted("raceAbilityReleased").<RaceAbilityReleasedKubeEvent>listen(HUMAN_ID, RaceAbilityReleasedKubeEvent::cancel);
        assertTrue(race.startAbility());
        assertFalse(race.releaseAbility());
        // A cancelled release returns false and starts no cooldown.
        assertEquals(0, race.get().getCooldown());
    }
}
