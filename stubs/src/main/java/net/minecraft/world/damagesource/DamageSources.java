// Stand-in for Minecraft's DamageSources: makes the common damage sources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * A new source per call, where Minecraft's DamageSources returns one instance built when it is
     * constructed from the registry access.
     */
    public DamageSource m_269264_() { return new DamageSource(DamageTypes.GENERIC, null); } // generic

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); } // mobAttack

    public DamageSource m_269075_(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); } // playerAttack

    public DamageSource m_269374_(Entity entity) { return new DamageSource(DamageTypes.f_268440_, entity); } // thorns

    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity owner) { // mobProjectile
        return new DamageSource(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }

    public DamageSource m_269418_(Entity arrow, @Nullable Entity owner) { // arrow
        return new DamageSource(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource m_269104_(Entity direct, @Nullable Entity owner) { // indirectMagic
        return new DamageSource(DamageTypes.INDIRECT_MAGIC, direct, owner);
    }
}
