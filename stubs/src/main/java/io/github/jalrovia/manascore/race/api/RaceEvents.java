// Stand-in for ManasCore's RaceEvents: the events that race storage operations raise.
package io.github.jalrovia.manascore.race.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public interface RaceEvents {
    Event<PostInit> POST_INIT = EventFactory.createLoop(PostInit.class);
    Event<SetRaceEvent> SET_RACE = EventFactory.createEventResult(SetRaceEvent.class);
    Event<RaceTickEvent> RACE_PRE_TICK = EventFactory.createEventResult(RaceTickEvent.class);
    Event<RacePostTickEvent> RACE_POST_TICK = EventFactory.createLoop(RacePostTickEvent.class);
    Event<ActivateAbilityEvent> ACTIVATE_ABILITY = EventFactory.createEventResult(ActivateAbilityEvent.class);
    Event<ReleaseAbilityEvent> RELEASE_ABILITY = EventFactory.createEventResult(ReleaseAbilityEvent.class);
    Event<RaceUpdateCooldownEvent> RACE_UPDATE_COOLDOWN = EventFactory.createEventResult(RaceUpdateCooldownEvent.class);

    @FunctionalInterface
    interface PostInit {
        void postInit();
    }

    @FunctionalInterface
    interface SetRaceEvent {
        EventResult set(@Nullable ManasRaceInstance instance, LivingEntity owner, ManasRaceInstance newInstance, boolean evolution,
                        Changeable<Boolean> teleportToSpawn, Changeable<MutableComponent> raceMessage);
    }

    @FunctionalInterface
    interface RaceTickEvent {
        EventResult tick(ManasRaceInstance instance, LivingEntity owner);
    }

    @FunctionalInterface
    interface RacePostTickEvent {
        void tick(ManasRaceInstance instance, LivingEntity owner);
    }

    @FunctionalInterface
    interface ActivateAbilityEvent {
        EventResult activate(ManasRaceInstance instance, LivingEntity owner);
    }

    @FunctionalInterface
    interface ReleaseAbilityEvent {
        EventResult release(ManasRaceInstance instance, LivingEntity owner, Changeable<Integer> heldTicks);
    }

    @FunctionalInterface
    interface RaceUpdateCooldownEvent {
        EventResult cooldown(ManasRaceInstance instance, LivingEntity owner, int currentCooldown);
    }
}
