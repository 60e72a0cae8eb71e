// Stand-in for Minecraft's GoalSelector: each tick it stops running goals that can no longer
// continue, starts usable goals whose flags are free (a lower priority number takes a flag from a
// higher one), then ticks every running goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public List<Goal> getRunningGoals() {
        return goals.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.canContinueToUse()) {
                stop(e);
            }
        }
        for (Entry e : goals) {
            if (e.running || !flagsFree(e) || !e.goal.canUse()) {
                continue;
            }
            for (Goal.Flag flag : e.goal.getFlags()) {
                Entry holder = locks.get(flag);
                if (holder != null) {
                    stop(holder);
                }
                locks.put(flag, e);
            }
            e.running = true;
            e.goal.start();
        }
        // Every running goal ticks on each call, with no regard to requiresUpdateEveryTick, which
        // Minecraft consults when it decides which running goals tick.
        for (Entry e : goals) {
            if (e.running) {
                e.goal.tick();
            }
        }
    }

    private boolean flagsFree(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = locks.get(flag);
            // Unlike Minecraft, which only lets a goal take a flag from a running goal that is
            // interruptible, this takes it from any holder with a higher priority number.
            if (holder != null && holder.priority <= e.priority) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.stop();
        locks.values().removeIf(holder -> holder == e);
    }
}
