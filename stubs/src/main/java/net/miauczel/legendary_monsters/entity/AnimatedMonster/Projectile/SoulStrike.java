// Stand-in for Legendary Monsters' soul strike: shot along the ground, it hurts each living entity
// it passes until it slows to a stop.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.MovingStrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SoulStrike extends MovingStrikeEntity {
    public SoulStrike(EntityType<? extends SoulStrike> type, Level level) {
        super(type, level);
    }

    public SoulStrike(Level level, LivingEntity owner, boolean red) {
        this(ModEntities.SOUL_STRIKE.get(), level);
        m_5602_(owner);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }
}
