// Stand-in for Minecraft's DamageSources: makes the common damage sources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    static final DamageType GENERIC = new DamageType("generic");
    static final DamageType MOB_ATTACK = new DamageType("mob");
    static final DamageType PLAYER_ATTACK = new DamageType("player");
    static final DamageType MOB_PROJECTILE = new DamageType("mob_projectile");
    static final DamageType ARROW = new DamageType("arrow");
    static final DamageType MAGIC = new DamageType("magic");
    static final DamageType INDIRECT_MAGIC = new DamageType("indirectMagic");

    public DamageSource m_269264_() { return new DamageSource(GENERIC, null); } // generic

    public DamageSource m_269425_() { return new DamageSource(MAGIC, null); } // magic

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob); } // mobAttack

    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER_ATTACK, player); } // playerAttack

    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity owner) { // mobProjectile
        return new DamageSource(MOB_PROJECTILE, projectile, owner);
    }

    public DamageSource m_269418_(Entity arrow, @Nullable Entity owner) { // arrow
        return new DamageSource(ARROW, arrow, owner);
    }

    public DamageSource m_269104_(Entity direct, @Nullable Entity owner) { // indirectMagic
        return new DamageSource(INDIRECT_MAGIC, direct, owner);
    }
}
