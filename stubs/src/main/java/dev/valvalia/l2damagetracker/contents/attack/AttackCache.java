// Stand-in for l2damagetracker's AttackCache: one hit on one entity as it passes the attack, hurt
// and damage stages, with the damage before and after and the changes asked for on the way.
package dev.valvalia.l2damagetracker.contents.attack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AttackCache {
    private final LivingEntity target;
    @Nullable
    LivingAttackEvent attack;
    @Nullable
    LivingHurtEvent hurt;
    @Nullable
    LivingDamageEvent damage;
    float preDamage;
    float damageDealt;
    final List<DamageModifier> hurtModifiers = new ArrayList<>();

    AttackCache(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getAttackTarget() {
        return target;
    }

    @Nullable
    public LivingAttackEvent getLivingAttackEvent() {
        return attack;
    }

    @Nullable
    public LivingHurtEvent getLivingHurtEvent() {
        return hurt;
    }

    @Nullable
    public LivingDamageEvent getLivingDamageEvent() {
        return damage;
    }

    /** The damage as the hurt stage began. */
    public float getPreDamage() {
        return preDamage;
    }

    /** The damage dealt in the end. */
    public float getDamageDealt() {
        return damageDealt;
    }

    public void addHurtModifier(DamageModifier modifier) {
        hurtModifiers.add(modifier);
    }
}
