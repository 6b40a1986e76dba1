// Stand-in for Legendary Monsters' electricity wave: it runs along the ground in its direction,
// hurting each living entity it passes, for its life.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.MovingStrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ElectricityEntity extends MovingStrikeEntity {
    public ElectricityEntity(EntityType<? extends ElectricityEntity> type, Level level) {
        super(type, level);
    }

    public ElectricityEntity(LivingEntity owner, double dx, double dy, double dz, Level level, float damage, float angle, float life) {
        super(ModEntities.ELECTRICITY.get(), owner, dx, dy, dz, level, damage, life);
    }
}
