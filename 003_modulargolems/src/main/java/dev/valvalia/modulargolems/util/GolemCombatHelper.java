package dev.valvalia.modulargolems.util;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Shared melee impact and attack-damage lookup for golem attacks.
 */
public class GolemCombatHelper {

    /**
     * Cooldown, in ticks, put on a player's blocking item when a golem breaks their shield.
     */
    public static final int SHIELD_BREAK_TICKS = 100;

    /**
     * Attack damage for an attack, taken from the golem's current attack damage attribute
     * ({@code m_21133_(f_22281_)}), so equipment modifiers are included.
     */
    public static float getAttackDamage(AbstractGolemEntity<?, ?> golem) {
        // The attribute is read at call time, so the damage follows equipment changes with no
        // caching.
        return (float) golem.m_21133_(Attributes.f_22281_);
    }

    /**
     * Deal the hit and, on a player target that blocks it, break the shield.
     *
     * @return whether the target was hurt
     */
    public static boolean meleeHit(AbstractGolemEntity<?, ?> golem, LivingEntity target, DamageSource source, float damage) {
        // Damage is applied first. The shield check runs whether or not the hit landed, so a
        // blocked hit that returns false can still break the shield.
        boolean hit = target.m_6469_(source, damage);
        breakShield(golem, target, source);
        return hit;
    }

    /**
     * Shield break: if the target is a player (other than the golem's controlling passenger) who blocks
     * this source with an item in use, put that item on a {@link #SHIELD_BREAK_TICKS} cooldown, stop
     * using it and broadcast the shield-break event.
     */
    public static void breakShield(AbstractGolemEntity<?, ?> golem, LivingEntity target, DamageSource source) {
        // Non-player targets only take the damage.
        if (!(target instanceof Player player)) return;
        if (player == golem.m_6688_()) return; // the player controlling the golem is never shield-broken by it
        if (!target.m_21275_(source)) return; // could not block this one → shield was not up
        ItemStack use = player.m_21211_();
        if (use.m_41619_()) return; // not currently blocking
        // SHIELD_BREAK_TICKS of 100 is 5 seconds at the standard 20 ticks per second.
        player.m_36335_().m_41524_(use.m_41720_(), SHIELD_BREAK_TICKS);
        player.m_5810_(); // stop blocking
        golem.m_9236_().m_7605_(player, (byte) 30); // shield-break sound/particle event
    }
}
