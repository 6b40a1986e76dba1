/*
 * Adds a soul-blade effect to melee hits. Once a golem's hit is finalized, it passes the attack
 * target and the modifier level to LMProxy.paladinSoulBladeHit. Its tooltip shows
 * LMArmorHelper.phaseTwoPct().
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.l2damagetracker.contents.attack.AttackCache;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Soul Blade: triggers the paladin's soul-blade effect on every melee hit.
 */
public class PaladinSoulBladeModifier extends GolemModifier {

    public PaladinSoulBladeModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public List<MutableComponent> getDetail(int v) {
        return List.of(Component.m_237110_(getDescriptionId() + ".desc", LMArmorHelper.phaseTwoPct())
                .m_130940_(ChatFormatting.GREEN));
    }

    @Override
    public void finalizeHurtTarget(AttackCache cache, AbstractGolemEntity<?, ?> golem, int level) {
        var target = cache.getAttackTarget();
        // The cache may hold no target, and then no effect is played.
        if (target == null) return;
        LMProxy.paladinSoulBladeHit(golem, target, level);
    }

}
