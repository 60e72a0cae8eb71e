/*
 * Fires each living-entity event of the core library through its invoker and checks that the
 * script handler registered under the matching name sees the arguments. It also checks that the
 * handler's writes land in the Changeable holders. Handlers are registered by name before
 * invoking, and later listen calls add to those already there within a test. A cancelled handler
 * makes the invoker return a false result; otherwise the result does not interrupt further
 * evaluation. TestHost.reset runs before each test.
 */
package io.github.jalrovia.manasjs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.architectury.event.Event;
import dev.architectury.event.events.common.EntityEvent;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.EntityEvents;
import io.github.jalrovia.manasjs.event.LivingDamageKubeEvent;
import io.github.jalrovia.manasjs.event.LivingDeathKubeEvent;
import io.github.jalrovia.manasjs.event.LivingEffectAddedKubeEvent;
import io.github.jalrovia.manasjs.event.LivingTargetKubeEvent;
import io.github.jalrovia.manasjs.event.ProjectileHitKubeEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.phys.HitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LivingEventsTest {
    private final Player player = TestHost.player();
    private final Player other = TestHost.player();
    /**
     * A mob-attack source from other; its message id "mob" shows up in the damage trace below.
     */
    private final DamageSource source = player.damageSources().mobAttack(other);

    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    @Test
    void effectAndTargetScriptsReplaceTheValueOrCancel() {
        // This 20-tick, level-0 effect replaces the 200-tick, amplifier-3 one passed in;
        // assertSame then proves the holder holds this exact instance.
        MobEffectInstance weaker = new MobEffectInstance(ResourceLocation.parse("slowness"), 20, 0);
        TestHost.handler("livingEffectAdded").<LivingEffectAddedKubeEvent>listen(e -> {
            assertSame(other, e.getSource());
            e.setEffect(weaker);
        });
        Changeable<MobEffectInstance> effect = Changeable.of(new MobEffectInstance(ResourceLocation.parse("slowness"), 200, 3));
        // A handler that only replaces the effect does not cancel, so the result does not
        // interrupt.
        assertFalse(EntityEvents.LIVING_EFFECT_ADDED.invoker().addEffect(player, other, effect).interruptsFurtherEvaluation());
        assertSame(weaker, effect.get());

        List<String> seen = new ArrayList<>();
        // This list lines up by index with the handler names in the loop below.
        List<Event<EntityEvents.LivingChangeTargetEvent>> events = List.of(EntityEvents.LIVING_CHANGE_TARGET_EARLY,
                EntityEvents.LIVING_CHANGE_TARGET, EntityEvents.LIVING_CHANGE_TARGET_LATE);
        for (String name : List.of("livingChangeTargetEarly", "livingChangeTarget", "livingChangeTargetLate")) {
            TestHost.handler(name).<LivingTargetKubeEvent>listen(e -> {
                seen.add(name);
                e.setTarget(null);
            });
        }
        for (Event<EntityEvents.LivingChangeTargetEvent> event : events) {
            // A fresh holder per event starts at other, so each null afterwards comes from that
            // event's own handler.
            Changeable<LivingEntity> target = Changeable.of(other);
            event.invoker().changeTarget(player, target);
            assertNull(target.get());
        }
        // One name per event in firing order proves each change-target event reached only its own
        // handler.
        assertEquals(List.of("livingChangeTargetEarly", "livingChangeTarget", "livingChangeTargetLate"), seen);

        TestHost.handler("livingEffectAdded").<LivingEffectAddedKubeEvent>listen(LivingEffectAddedKubeEvent::cancel);
        TestHost.handler("livingChangeTargetLate").<LivingTargetKubeEvent>listen(LivingTargetKubeEvent::cancel);
        // Cancel listeners are added beside the earlier ones; the effect and late events now
        // return false.
        assertTrue(EntityEvents.LIVING_EFFECT_ADDED.invoker().addEffect(player, other, effect).isFalse());
        assertTrue(EntityEvents.LIVING_CHANGE_TARGET_LATE.invoker().changeTarget(player, Changeable.of(other)).isFalse());
        // The middle change-target event has no cancel listener, so it still lets evaluation
        // continue.
        assertFalse(EntityEvents.LIVING_CHANGE_TARGET.invoker().changeTarget(player, Changeable.of(other)).interruptsFurtherEvaluation());
    }

    @Test
    void damageScriptsChangeOnlyMutableAmounts() {
        List<String> seen = new ArrayList<>();
        // Pre-damaged and being-damaged receive a plain float, so their amount is not mutable;
        // hurt and damage receive holders that setAmount can rewrite.
        for (String name : List.of("livingPreDamaged", "livingBeingDamaged", "livingHurt", "livingDamage")) {
            TestHost.handler(name).<LivingDamageKubeEvent>listen(e -> {
                seen.add(name + " " + e.getAmount() + " " + e.isMutableAmount() + " " + e.getSource().getMsgId());
                e.setAmount(1.0F);
            });
        }
        EntityEvents.LIVING_PRE_DAMAGED.invoker().hurt(player, source, 6.0F);
        EntityEvents.LIVING_ON_BEING_DAMAGED.invoker().hurt(player, source, 6.0F);
        Changeable<Float> hurt = Changeable.of(6.0F);
        Changeable<Float> damage = Changeable.of(5.0F);
        EntityEvents.LIVING_HURT.invoker().hurt(player, source, hurt);
        EntityEvents.LIVING_DAMAGE.invoker().damage(player, source, damage);

        // Trace: the first three events see 6.0 and damage sees its own 5.0. Only the hurt and
        // damage holders end at 1.0, because the two immutable events ignore setAmount.
        assertEquals(List.of("livingPreDamaged 6.0 false mob", "livingBeingDamaged 6.0 false mob",
                "livingHurt 6.0 true mob", "livingDamage 5.0 true mob"), seen);
        assertEquals(List.of(1.0F, 1.0F), List.of(hurt.get(), damage.get()));

        TestHost.handler("livingBeingDamaged").<LivingDamageKubeEvent>listen(LivingDamageKubeEvent::cancel);
        // Even an event with an immutable amount can be cancelled.
        assertTrue(EntityEvents.LIVING_ON_BEING_DAMAGED.invoker().hurt(player, source, 6.0F).isFalse());
    }

    @Test
    void eachDeathPriorityReachesOnlyItsHandlerAndMayCancel() {
        List<String> names = List.of("livingDeathFirst", "livingDeathHigh", "livingDeathNormal", "livingDeathLow", "livingDeathLast");
        List<Event<EntityEvent.LivingDeath>> events = List.of(EntityEvents.DEATH_EVENT_FIRST, EntityEvents.DEATH_EVENT_HIGH,
                EntityEvents.DEATH_EVENT_NORMAL, EntityEvents.DEATH_EVENT_LOW, EntityEvents.DEATH_EVENT_LAST);
        List<String> seen = new ArrayList<>();
        for (String name : names) {
            // Records identity checks so the trace shows the exact entity and source objects
            // arrived.
            TestHost.handler(name).<LivingDeathKubeEvent>listen(e -> seen.add(name + " " + (e.getEntity() == player) + " " + (e.getSource() == source)));
        }
        // After each priority fires, the last record must be that priority's name; the size check
        // after the loop proves no call reached a second handler.
        for (int i = 0; i < names.size(); i++) {
            events.get(i).invoker().die(player, source);
            assertEquals(names.get(i) + " true true", seen.get(seen.size() - 1));
        }
        assertEquals(names.size(), seen.size());

        TestHost.handler("livingDeathLow").<LivingDeathKubeEvent>listen(LivingDeathKubeEvent::cancel);
        assertTrue(EntityEvents.DEATH_EVENT_LOW.invoker().die(player, source).isFalse());
        // Cancelling the low priority leaves the last priority unaffected.
        assertFalse(EntityEvents.DEATH_EVENT_LAST.invoker().die(player, source).interruptsFurtherEvaluation());
    }

    @Test
    void projectileHitScriptsSetDeflectionAndResult() {
        // The entity factory returns null because the arrow is constructed directly; the type
        // exists only to satisfy the constructor.
        EntityType<AbstractArrow> type = EntityType.Builder.<AbstractArrow>of((t, l) -> null, MobCategory.MISC).build("arrow");
        AbstractArrow arrow = new AbstractArrow(type, player, player.level()) { };
        HitResult hit = new HitResult(other.position(), HitResult.Type.ENTITY);
        TestHost.handler("projectileHit").<ProjectileHitKubeEvent>listen(e -> {
            assertSame(hit, e.getHitResult());
            assertSame(arrow, e.getProjectile());
            // The handler sees DEFAULT because that is the initial value of the result holder.
            assertEquals(EntityEvents.ProjectileHitResult.DEFAULT, e.getResult());
            e.setDeflection(ProjectileDeflection.REVERSE);
            e.setResult(EntityEvents.ProjectileHitResult.HIT_NO_DAMAGE);
        });
        Changeable<ProjectileDeflection> deflection = Changeable.of(ProjectileDeflection.NONE);
        Changeable<EntityEvents.ProjectileHitResult> result = Changeable.of(EntityEvents.ProjectileHitResult.DEFAULT);
        // Both holders are rewritten by the handler: the deflection becomes REVERSE and the result
        // becomes HIT_NO_DAMAGE.
        EntityEvents.PROJECTILE_HIT.invoker().hit(hit, arrow, deflection, result);
        assertSame(ProjectileDeflection.REVERSE, deflection.get());
        assertEquals(EntityEvents.ProjectileHitResult.HIT_NO_DAMAGE, result.get());
    }
}
