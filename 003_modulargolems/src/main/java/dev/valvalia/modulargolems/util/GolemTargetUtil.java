package dev.valvalia.modulargolems.util;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Shared single-target acquisition + multi-target fan-out for golem skills.
 *
 * <p>Every extra target goes through the golem's own
 * {@code m_6779_(target) && predicateTarget(target)} gate.
 */
public class GolemTargetUtil {

    /** valid target: non-null, alive, not removed, and the golem may attack it */
    public static boolean canTarget(AbstractGolemEntity<?, ?> golem, LivingEntity e) {
        // The null check comes first, so the later checks never see null. resolve relies on this
        // when passed a null lock.
        return e != null && e.m_6084_() && !e.m_213877_()
                && golem.m_6779_(e) && golem.predicateTarget(e);
    }

    /**
     * The targets a multi-target skill should hit: the {@code main} plus up to
     * {@code maxCount-1} other valid targets within {@code range} of the golem, nearest first.
     * {@code out} is cleared first and starts with {@code main}; it stays empty when {@code main} is
     * null or dead.
     */
    public static void collect(AbstractGolemEntity<?, ?> golem, LivingEntity main,
                               double range, int maxCount, List<LivingEntity> out) {
        out.clear();
        // out was already cleared, so callers get an empty list when main is missing or dead. main
        // itself is never run through canTarget.
        if (main == null || !main.m_6084_()) return;
        out.add(main);
        List<LivingEntity> list = new ArrayList<>();
        // The box is the golem's bounds grown by range. The squared-distance test below trims it
        // to a sphere without a square root.
        AABB aabb = golem.m_20191_().m_82400_(range);
        for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
            if (e == main || !canTarget(golem, e)) continue;
            // An entity exactly at range is kept.
            if (!(golem.m_20280_(e) > range * range)) list.add(e);
        }
        list.sort(Comparator.comparingDouble(golem::m_20280_));
        // A maxCount of 1 or less adds only main. Example: maxCount 3 with five valid neighbours
        // adds the two nearest.
        for (int i = 0; i < Math.min(maxCount - 1, list.size()); i++) out.add(list.get(i));
    }

    /**
     * Re-validates a target captured earlier: keeps {@code locked} while it is still a valid target,
     * otherwise uses the golem's current target if it is alive and not removed, and falls back to
     * {@code locked} when there is none.
     */
    public static LivingEntity resolve(AbstractGolemEntity<?, ?> golem, LivingEntity locked) {
        if (canTarget(golem, locked)) return locked; // the lock is still valid → keep it
        LivingEntity cur = golem.m_5448_();
        // The current target is checked only for being alive and not removed, not against
        // canTarget. If there is no such target, locked is returned even though it failed the
        // check.
        return (cur != null && cur.m_6084_() && !cur.m_213877_()) ? cur : locked;
    }
}
