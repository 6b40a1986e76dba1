/*
 * Registers the dagger goal at priority 5 and, on each AI step, reassigns the targets of the
 * golem's in-flight phantom daggers. retargetDaggers does nothing when m_5776_ is true or without
 * the paladin helmet. Otherwise it collects daggers whose m_19749_ is the golem within the golem's
 * box grown by 64. Targets that are still valid count as taken, and each dagger lacking one
 * receives the nearest untaken enemy within 48. Daggers therefore spread across distinct enemies
 * while enough exist.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Soul Dagger: registers the phantom dagger attack goal and, with the paladin helmet,
 * keeps in-flight daggers pointed at valid targets.
 */
public class PaladinSoulDaggerModifier extends GolemModifier {

    public static final int COOLDOWN = 200;
    public static final int MAX_RANGE = 30;
    public static final int MIN_RANGE = 0;

    /** Cooldown halves with each level. */
    public static int cooldownFor(int lv) {
        // Level 1 gives 200 >> 0 = 200 and level 3 gives 200 >> 2 = 50. At level 9 the shift
        // yields 0, and max raises it to 1.
        return Math.max(1, COOLDOWN >> (lv - 1));
    }

    public static final int DAGGER_COUNT = 3;

    public PaladinSoulDaggerModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
        // Priority 5; withName labels the goal with the modifier's description id.
        addGoal.accept(5, new PaladinSoulDaggerAttackGoal(entity, lv).withName(getDescriptionId()));
    }

    // Every AI tick, give any in-flight dagger whose target is no longer valid a new one.
    @Override
    public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
        retargetDaggers(golem);
    }

    /// Gives each of the golem's in-flight daggers that lacks a valid target the nearest
    /// valid enemy not already taken by another dagger (helmet only, server side).
    public static void retargetDaggers(AbstractGolemEntity<?, ?> golem) {
        if (golem.m_9236_().m_5776_()) return;
        if (!LMArmorHelper.paladinHelmet(golem)) return;
        List<ThrownPhantomDaggerEntity> daggers =
                golem.m_9236_().m_6443_(ThrownPhantomDaggerEntity.class,
                        golem.m_20191_().m_82400_(64), dagger -> dagger.m_19749_() == golem);
        // With no owned daggers, no enemy search is made.
        if (daggers.isEmpty()) return;
        List<LivingEntity> taken = new ArrayList<>();
        // needs records whether any dagger lacks a valid target; if none does, the enemy scan is
        // skipped.
        boolean needs = false;
        for (var d : daggers) {
            LivingEntity t = d.returnEntity();
            // A target is valid if it is non-null, passes m_6084_ and passes
            // GolemTargetUtil.canTarget. Daggers sharing a valid target each add it, so taken can
            // hold duplicates without changing the contains checks.
            if (t != null && t.m_6084_() && GolemTargetUtil.canTarget(golem, t)) taken.add(t);
            else needs = true;
        }
        if (!needs) return;
        List<LivingEntity> pool = golem.m_9236_().m_6443_(LivingEntity.class,
                golem.m_20191_().m_82400_(48), e -> e != golem && GolemTargetUtil.canTarget(golem, e));
        // Sorted nearest first by m_20280_ from the golem.
        pool.sort(Comparator.comparingDouble(golem::m_20280_));
        for (var d : daggers) {
            LivingEntity t = d.returnEntity();
            // Uses the same validity test as the first pass, so daggers already counted keep their
            // target.
            if (t != null && t.m_6084_() && GolemTargetUtil.canTarget(golem, t)) continue;
            for (LivingEntity cand : pool) {
                // Each enemy goes to at most one reassigned dagger. When every pool member is
                // taken, the dagger keeps its current return entity.
                if (!taken.contains(cand)) {
                    d.setReturnEntity(cand);
                    taken.add(cand);
                    break;
                }
            }
        }
    }

    @Override
    public List<MutableComponent> getDetail(int v) {
        // The count shows as an aqua number inside the green description.
        return List.of(Component.m_237110_(getDescriptionId() + ".desc", Component.m_237113_(DAGGER_COUNT + "").m_130940_(ChatFormatting.AQUA))
                .m_130940_(ChatFormatting.GREEN));
    }

}
