/*
 * JUnit checks of the centurion's melee in a test level, with the player at the origin, a
 * bystander beside it and a Dwemer spider just below it. The first test ticks the whole level so
 * the centurion picks its own target. The other tests build DwarvenCenturionMeleeAttackGoal and
 * tick it directly to pin per-attack dash, hit counts and recovery gaps. Health is reset every
 * tick, so each hit shows up as a drop from full health and the players never die over long runs.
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
import pelnemex.entity.ai.dwarven_centurion.DwarvenCenturionMeleeAttackGoal;
import pelnemex.entity.custom.DwemerCenturionEntity;
import pelnemex.entity.custom.DwemerSpiderEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DwemerCenturionTest {
    private final Level level = TestHost.level();
    private final Player player = TestHost.player(level, 0, 0);
    /**
     * The bystander is never the target but stands close enough to the player that area hits are
     * expected to reach it.
     */
    private final Player bystander = TestHost.player(level, -0.5, 1.0);
    /**
     * A fellow Dwemer inside the same area; its full health at the end shows that area hits skip
     * Dwemer.
     */
    private final DwemerSpiderEntity spider = TestHost.spawn(level, ModEntities.DWARVEN_SPIDER, 0, -1.0);
    private final Item shield = new ShieldItem(new Item.Properties());

    /**
     * The shield is placed in the off hand, and only a raised shield counts as an item in use,
     * which is the case the break rule depends on.
     */
    private void holdShield(boolean raised) {
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(shield));
        if (raised) {
            player.startUsingItem(InteractionHand.OFF_HAND);
        }
    }

    @Test
    void centurionHitsDealsAreaDamageToNonDwemerAndBreaksARaisedShield() {
        DwemerCenturionEntity centurion = TestHost.spawn(level, ModEntities.DWARVEN_CENTURION, 8, 0);
        holdShield(true);
        boolean targetHit = false;
        boolean bystanderHit = false;
        // The loop stops once the shield goes on cooldown, which is how a break shows, or after
        // 20000 ticks.
        for (int t = 0; t < 20000 && !player.getCooldowns().isOnCooldown(shield); t++) {
            level.tick();
            // The |= flags record any hit on any tick, and the resets on the next two lines keep
            // later hits detectable.
            targetHit |= player.getHealth() < player.getMaxHealth();
            bystanderHit |= bystander.getHealth() < bystander.getMaxHealth();
            player.setHealth(player.getMaxHealth());
            bystander.setHealth(bystander.getMaxHealth());
        }
        assertSame(player, centurion.getTarget());
        assertTrue(targetHit && bystanderHit);
        assertSame(centurion, bystander.getLastDamageSource().getEntity());
        assertEquals(spider.getMaxHealth(), spider.getHealth());
        assertEquals("attack_dual", centurion.getAttackName());
        // The break puts a 100-tick cooldown on the shield, lowers it, and broadcasts exactly one
        // entity event for the player.
        assertEquals(100, player.getCooldowns().getRemaining(shield));
        assertFalse(player.isUsingItem());
        assertEquals(List.of(new Level.EntityEvent(player, (byte) 30)), level.getEntityEvents());
    }

    /**
     * Skips target selection: the target is set by hand and the goal is started once, so callers
     * then tick the goal alone.
     */
    private DwarvenCenturionMeleeAttackGoal goalFor(DwemerCenturionEntity centurion) {
        centurion.setTarget(player);
        DwarvenCenturionMeleeAttackGoal goal = new DwarvenCenturionMeleeAttackGoal(centurion, 1.0, 2);
        goal.start();
        return goal;
    }

    /**
     * Per attack name: the swing tick of the first dash, its horizontal speed and direction, the
     * target's hits and the bystander's damage in the swing.
     */
    private Map<String, String> swingUntilEachAttack(DwemerCenturionEntity centurion, DwarvenCenturionMeleeAttackGoal goal, List<Integer> gaps) {
        Map<String, String> seen = new HashMap<>();
        String dash = "";
        int ticks = 0;
        int gap = 0;
        int targetHits = 0;
        // Runs until four distinct attack names have each finished a swing.
        for (int t = 0; t < 20000 && seen.size() < 4; t++) {
            boolean was = centurion.isSwinging();
            goal.tick();
            player.tick();
            targetHits += player.getHealth() < player.getMaxHealth() ? 1 : 0;
            player.setHealth(player.getMaxHealth());
            // ticks restarts at 1 on the tick a swing begins, so it counts ticks into the current
            // swing.
            ticks = centurion.isSwinging() && !was ? 1 : ticks + 1;
            // gap counts non-swinging ticks and is stored and zeroed when the next swing starts;
            // the first stored value covers the approach before any swing.
            gap = centurion.isSwinging() ? gap : gap + 1;
            if (!was && centurion.isSwinging()) {
                gaps.add(gap);
                gap = 0;
            }
            double speed = Math.hypot(centurion.getDeltaMovement().x(), centurion.getDeltaMovement().z());
            // Only the first tick with horizontal motion is recorded: the swing tick, the speed
            // rounded to three decimals, and whether the motion heads toward negative x, toward
            // the player at the origin.
            if (dash.isEmpty() && speed > 0) {
                dash = ticks + " " + Math.round(speed * 1000) / 1000.0 + " " + (centurion.getDeltaMovement().x() < 0);
            }
            // On the tick a swing ends, the result is filed under its attack name; a later swing
            // of the same attack overwrites it.
            if (was && !centurion.isSwinging()) {
                seen.put(centurion.getAttackName(), dash + " " + targetHits + " " + (bystander.getMaxHealth() - bystander.getHealth()));
                bystander.setHealth(bystander.getMaxHealth());
                // Zeroing velocity makes the next attack's dash measured from rest.
                centurion.setDeltaMovement(0, 0, 0);
                dash = "";
                targetHits = 0;
            }
        }
        return seen;
    }

    @Test
    void attacksDashBeforeTheirHitsAndRecoverEightTicks() {
        DwemerCenturionEntity centurion = TestHost.spawn(level, ModEntities.DWARVEN_CENTURION, 3, 0);
        DwarvenCenturionMeleeAttackGoal goal = goalFor(centurion);
        List<Integer> gaps = new ArrayList<>();
        // For example, attack_double dashes on swing tick 11 at 0.525 toward the player, hits the
        // target twice and deals 8 to the bystander; attack1 and attack2 deal 4 to the bystander.
        assertEquals(Map.of("attack1", "11 0.525 true 1 4.0", "attack2", "14 0.525 true 1 4.0",
                "attack_double", "11 0.525 true 2 8.0", "attack_dual", "12 0.604 true 1 8.0"), swingUntilEachAttack(centurion, goal, gaps));
        // The first gap is dropped because it is the approach; every later pause between swings is
        // 8 ticks.
        assertEquals(List.of(8), gaps.subList(1, gaps.size()).stream().distinct().toList());
    }

    @Test
    void onlyARaisedShieldIsBrokenAndCreativeOrSpectatorPlayersAreLeftAlone() {
        DwemerCenturionEntity centurion = TestHost.spawn(level, ModEntities.DWARVEN_CENTURION, 3, 0);
        DwarvenCenturionMeleeAttackGoal goal = goalFor(centurion);
        holdShield(false);
        // Keeps ticking until the dual attack has landed a hit on the player while the shield is
        // held but lowered.
        for (int t = 0; t < 20000 && !("attack_dual".equals(centurion.getAttackName()) && player.getHealth() < player.getMaxHealth()); t++) {
            player.setHealth(player.getMaxHealth());
            goal.tick();
            player.tick();
        }
        assertEquals("attack_dual", centurion.getAttackName());
        assertFalse(player.getCooldowns().isOnCooldown(shield));
        // No entity event means no shield break was broadcast.
        assertTrue(level.getEntityEvents().isEmpty());

        // The goal must be usable first, so the false results below come from the creative,
        // spectator or shooting state alone.
        assertTrue(goal.canUse());
        player.setCreative(true);
        assertFalse(goal.canUse() || goal.canContinueToUse());
        player.setCreative(false);
        player.setSpectator(true);
        assertFalse(goal.canUse() || goal.canContinueToUse());
        player.setSpectator(false);
        // A centurion that is shooting does not start the melee goal.
        centurion.setShooting(true);
        assertFalse(goal.canUse());
    }
}
