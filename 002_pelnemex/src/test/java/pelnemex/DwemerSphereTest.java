/*
 * JUnit checks of the Dwemer sphere's melee and bow behaviour in a test level with a player at the
 * origin. Some tests tick the whole level so the sphere finds its own target and goals. Others
 * build DwemerSphereMeleeAttackGoal or DwemerSphereShootingGoal and tick them alone to pin exact
 * hit ticks, recovery gaps, arrow spawn points and arrow speeds. Played sounds and spawned arrows
 * are read back from the level, and the player's health is reset after each counted hit.
 */
package pelnemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelnemex.entity.ModEntities;
import pelnemex.entity.ai.dwarven_sphere.DwemerSphereMeleeAttackGoal;
import pelnemex.entity.ai.dwarven_sphere.DwemerSphereShootingGoal;
import pelnemex.entity.custom.DwemerSphereEntity;
import pelnemex.entity.projectile.DwarvenArrowEntity;
import pelnemex.sound.ModSounds;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DwemerSphereTest {
    private final Level level = TestHost.level();
    private final Player player = TestHost.player(level, 0, 0);

    /**
     * Places a sphere on the x axis already targeting the player, for tests that skip target
     * finding.
     */
    private DwemerSphereEntity sphere(double x) {
        DwemerSphereEntity sphere = TestHost.spawn(level, ModEntities.DWARVEN_SPHERE, x, 0);
        sphere.setTarget(player);
        return sphere;
    }

    /**
     * Returns a snapshot of the level's arrows, so callers call it again after more ticks.
     */
    private List<DwarvenArrowEntity> arrows() {
        return level.getEntities().stream().filter(e -> e instanceof DwarvenArrowEntity).map(e -> (DwarvenArrowEntity) e).toList();
    }

    @Test
    void sphereChasesAndHitsThePlayerInMelee() {
        DwemerSphereEntity sphere = TestHost.spawn(level, ModEntities.DWARVEN_SPHERE, 8, 0);
        // Stops at the first damage to the player, giving up after 200 ticks.
        for (int t = 0; t < 200 && player.getHealth() == player.getMaxHealth(); t++) {
            level.tick();
        }
        assertSame(player, sphere.getTarget());
        assertTrue(sphere.distanceTo(player) <= 3.0F);
        assertEquals(14.0F, player.getHealth());
        assertSame(sphere, player.getLastDamageSource().getEntity());
        assertTrue(List.of("attack1", "attack2", "attack_double").contains(sphere.getAttackName()));
    }

    @Test
    void sphereInBowModeShootsADwarvenArrowAtThePlayer() {
        DwemerSphereEntity sphere = TestHost.spawn(level, ModEntities.DWARVEN_SPHERE, 8, 0);
        sphere.setRangedMode(true);
        for (int tick = 1; tick <= 28; tick++) {
            level.tick();
            // The draw sound plays from tick 12, and the release sound joins it on tick 28, the
            // same tick the first arrow appears.
            assertEquals(tick >= 12 ? (tick == 28 ? 2 : 1) : 0, level.getPlayedSounds().size(), "tick " + tick);
            assertEquals(tick == 28, !arrows().isEmpty());
        }
        DwarvenArrowEntity arrow = arrows().get(0);
        assertSame(sphere, arrow.getOwner());
        // An x velocity below -1.5 means the arrow flies from the sphere at x=8 toward the player
        // at the origin.
        assertTrue(arrow.getDeltaMovement().x() < -1.5);
        assertEquals(List.of(ModSounds.DWARVEN_SPHERE_BOW_DRAW, ModSounds.DWARVEN_SPHERE_BOW_RELEASE),
                level.getPlayedSounds().stream().map(Level.PlayedSound::sound).toList());
        // Allows up to 10 more ticks for the arrow to reach the player and be removed.
        for (int t = 0; t < 10 && !arrow.isRemoved(); t++) {
            level.tick();
        }
        assertTrue(player.getHealth() < player.getMaxHealth());
    }

    /** Ticks the goal and the player (whose hurt timers run down) and returns the hit ticks per attack. */
    private static Map<String, List<Integer>> swings(DwemerSphereEntity sphere, DwemerSphereMeleeAttackGoal goal, Player player, int count) {
        Map<String, List<Integer>> hits = new HashMap<>();
        List<Integer> current = new ArrayList<>();
        int ticks = 0;
        // Runs until three attack names are recorded and count swings have ended; with count 0
        // only the three names matter.
        for (int t = 0; t < 20000 && (hits.size() < 3 || count > 0); t++) {
            boolean wasSwinging = sphere.isSwinging();
            float health = player.getHealth();
            goal.tick();
            player.tick();
            // ticks is 1 on a swing's first tick, so recorded hit ticks are positions within that
            // swing.
            ticks = sphere.isSwinging() && !wasSwinging ? 1 : ticks + 1;
            if (player.getHealth() < health) {
                current.add(ticks);
                player.setHealth(player.getMaxHealth());
            }
            // If an attack swings again, its hit list is replaced by the latest one.
            if (wasSwinging && !sphere.isSwinging()) {
                hits.put(sphere.getAttackName(), current);
                current = new ArrayList<>();
                count--;
            }
        }
        return hits;
    }

    @Test
    void meleeHitsLandOnTheirTicksAndTheDoubleAttackHitsTwice() {
        DwemerSphereEntity sphere = sphere(1.5);
        DwemerSphereMeleeAttackGoal goal = new DwemerSphereMeleeAttackGoal(sphere, 1.0, 1, 2.0);
        goal.start();
        // attack_double lands on swing ticks 16 and 26, while attack1 and attack2 each land once,
        // on ticks 14 and 13.
        assertEquals(Map.of("attack1", List.of(14), "attack2", List.of(13), "attack_double", List.of(16, 26)), swings(sphere, goal, player, 0));
        assertEquals(0.3, sphere.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
    }

    @Test
    void meleeSkipsHitsBeyondHitRangeAndRecoversSixTicksBetweenSwings() {
        DwemerSphereEntity sphere = sphere(1.5);
        DwemerSphereMeleeAttackGoal goal = new DwemerSphereMeleeAttackGoal(sphere, 1.0, 1, 2.0);
        goal.start();
        // One tick starts a swing while the player is 1.5 blocks away.
        goal.tick();
        assertTrue(sphere.isSwinging());
        // The player now stands 3.1 blocks from the sphere at x=1.5, so hits due during the next
        // 45 ticks must not land.
        player.setPos(-1.6, 64, 0);
        for (int t = 0; t < 45; t++) {
            goal.tick();
        }
        assertEquals(player.getMaxHealth(), player.getHealth());
        player.setPos(0, 64, 0);
        List<Integer> gaps = new ArrayList<>();
        int gap = 0;
        for (int t = 0; t < 400; t++) {
            boolean was = sphere.isSwinging();
            goal.tick();
            // Health is reset every tick so no hit ends the run; hits are not counted in this
            // loop.
            player.setHealth(player.getMaxHealth());
            gap = sphere.isSwinging() ? gap : gap + 1;
            if (!was && sphere.isSwinging()) {
                gaps.add(gap);
                gap = 0;
            }
        }
        assertTrue(gaps.size() > 5);
        // After the first gap, which is the lead-in, each pause between swings is 6 ticks.
        assertEquals(List.of(6, 6, 6, 6), gaps.subList(1, 5));
    }

    @Test
    void arrowsSpawnAtTheBowWithPowerByDistanceBand() {
        Map<Double, Double> speeds = new HashMap<>();
        // Each distance puts the player that many blocks along negative x from a sphere at the
        // origin; the expected speeds are 2.1 at 30, 2.05 at 14 and 2.0 at 20, one per distance
        // band.
        for (double distance : new double[]{30, 14, 20}) {
            player.setPos(-distance, 64, 0);
            DwemerSphereEntity sphere = sphere(0);
            sphere.setRangedMode(true);
            DwemerSphereShootingGoal goal = new DwemerSphereShootingGoal(sphere);
            goal.start();
            for (int tick = 1; tick <= 28; tick++) {
                goal.tick();
            }
            DwarvenArrowEntity arrow = arrows().get(0);
            // The spawn point is the same for every distance: offset 0.55, 1.55 above the sphere's
            // y of 64, and 0.25 in z.
            assertEquals(List.of(0.55, 65.55, 0.25), List.of(round(arrow.getX()), round(arrow.getY()), round(arrow.getZ())));
            speeds.put(distance, round(arrow.getDeltaMovement().length()));
            // Discarding both entities and ticking the level clears them, so the next pass's
            // arrows().get(0) sees only the new arrow.
            arrow.discard();
            sphere.discard();
            level.tick();
        }
        assertEquals(Map.of(30.0, 2.1, 14.0, 2.05, 20.0, 2.0), speeds);
    }

    /**
     * Rounds to two decimals so floating values compare with exact literals; for example, 2.0499
     * becomes 2.05.
     */
    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    @Test
    void bowCycleEndsWithAModeRollAndGoingBackToMeleePausesTwentyTicks() {
        DwemerSphereEntity sphere = sphere(6);
        sphere.setRangedMode(true);
        // Ticking the sphere alone runs its own goal selector; the loop ends once a bow cycle
        // finishes and the mode roll returns to melee.
        for (int t = 0; t < 20000 && sphere.isRangedMode(); t++) {
            sphere.tick();
        }
        assertFalse(sphere.isRangedMode() || sphere.isTransforming());
        // The shooting goal keeps running even though the mode is melee; the pause holds it in
        // place.
        List<Goal> shooting = sphere.goalSelector.getRunningGoals();
        assertTrue(shooting.get(0) instanceof DwemerSphereShootingGoal);
        double x = sphere.getX();
        // The 20 pause ticks, then the tick that ends the pause.
        for (int tick = 1; tick <= 21; tick++) {
            sphere.tick();
            assertEquals(shooting, sphere.goalSelector.getRunningGoals(), "tick " + tick);
            assertFalse(sphere.isShooting() || sphere.isSwinging());
            // The sphere does not move during the pause.
            assertEquals(x, sphere.getX());
        }
        // One tick after the pause, the melee goal is the only running goal.
        sphere.tick();
        List<Goal> melee = sphere.goalSelector.getRunningGoals();
        assertTrue(melee.size() == 1 && melee.get(0) instanceof DwemerSphereMeleeAttackGoal);

        // The roll is repeated until it lands on ranged mode, since a single roll need not switch.
        while (!sphere.isRangedMode()) {
            sphere.rollModeSwitchAfterAttack();
        }
        assertTrue(sphere.isTransforming());
        // While the sphere is transforming, neither goal can start.
        assertFalse(melee.get(0).canUse() || shooting.get(0).canUse());
        // After 20 transforming ticks, the same shooting goal instance runs again.
        for (int tick = 0; tick < 20; tick++) {
            sphere.tick();
        }
        assertEquals(shooting, sphere.goalSelector.getRunningGoals());
    }

    @Test
    void creativeAndSpectatorPlayersAreLeftAlone() {
        DwemerSphereEntity sphere = sphere(1.5);
        DwemerSphereEntity archer = sphere(6);
        archer.setRangedMode(true);
        var melee = new DwemerSphereMeleeAttackGoal(sphere, 1.0, 1, 2.0);
        var bow = new DwemerSphereShootingGoal(archer);
        // Both goals must be usable first, so the false results below come from the game mode
        // alone.
        assertTrue(melee.canUse() && bow.canUse());
        player.setCreative(true);
        assertFalse(melee.canUse() || melee.canContinueToUse() || bow.canUse() || bow.canContinueToUse());
        player.setCreative(false);
        player.setSpectator(true);
        assertFalse(melee.canUse() || bow.canUse());

        // With the player still a spectator, 60 whole-level ticks leave it unhurt and spawn no
        // arrows.
        for (int t = 0; t < 60; t++) {
            level.tick();
        }
        assertEquals(player.getMaxHealth(), player.getHealth());
        assertTrue(arrows().isEmpty());
    }
}
