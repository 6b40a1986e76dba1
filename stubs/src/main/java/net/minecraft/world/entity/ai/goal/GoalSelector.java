// Stand-in for Minecraft's GoalSelector: each tick stops goals that can't go on, starts usable goals
// whose flags are free or held by lower-priority interruptable goals, then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); } // addGoal

    public void m_25363_(Goal goal) { m_262460_(g -> g == goal); } // removeGoal

    public void m_262460_(Predicate<Goal> filter) { // removeAllGoals
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (!filter.test(w.m_26015_())) continue;
            w.m_8041_();
            availableGoals.remove(w);
            lockedFlags.values().removeIf(l -> l == w);
        }
    }

    public Set<WrappedGoal> m_148105_() { return availableGoals; } // getAvailableGoals

    public Stream<WrappedGoal> m_25386_() { return availableGoals.stream().filter(WrappedGoal::m_7620_); } // getRunningGoals

    public void m_25373_() { // tick
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_7620_() && !w.m_8045_()) {
                w.m_8041_();
                lockedFlags.values().removeIf(l -> l == w);
            }
        }
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_7620_() || !availableGoals.contains(w)) continue;
            // No disabled-flag test here; Minecraft's GoalSelector also keeps a goal from
            // starting, and stops a running one, while any of its flags is disabled.
            boolean free = w.m_7684_().stream().allMatch(f -> !lockedFlags.containsKey(f) || lockedFlags.get(f).m_26002_(w));
            if (!free || !w.m_8036_()) continue;
            for (Goal.Flag f : w.m_7684_()) {
                WrappedGoal old = lockedFlags.put(f, w);
                if (old != null && old != w) {
                    old.m_8041_();
                    lockedFlags.values().removeIf(l -> l == old);
                    lockedFlags.put(f, w);
                }
            }
            w.m_8056_();
        }
        for (WrappedGoal w : new ArrayList<>(availableGoals)) if (w.m_7620_()) w.m_8037_();
    }
}
