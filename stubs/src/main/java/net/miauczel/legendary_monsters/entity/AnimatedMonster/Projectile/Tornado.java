// Stand-in for Legendary Monsters' tornado: it travels in its direction, hurting each living
// entity it passes, for its life.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.MovingStrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Tornado extends MovingStrikeEntity {
    public Tornado(EntityType<? extends Tornado> type, Level level) {
        super(type, level);
    }

    public Tornado(LivingEntity owner, double dx, double dy, double dz, Level level, float damage, float yaw, int life) {
        super(ModEntities.TORNADO.get(), owner, dx, dy, dz, level, damage, life);
    }
}
