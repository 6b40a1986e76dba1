// Stand-in for Legendary Monsters' soul pillar: it rises from the ground where it is put and
// strikes once after its delay.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SoulPillarEntity extends StrikeEntity {
    public SoulPillarEntity(EntityType<? extends SoulPillarEntity> type, Level level) {
        super(type, level);
    }

    public SoulPillarEntity(Level level, double x, double y, double z, float rotation, int delay, LivingEntity owner, int life, float damage, boolean red) {
        super(ModEntities.SOUL_PILLAR.get(), level, x, y, z, delay, owner, damage);
        this.life = life;
    }
}
