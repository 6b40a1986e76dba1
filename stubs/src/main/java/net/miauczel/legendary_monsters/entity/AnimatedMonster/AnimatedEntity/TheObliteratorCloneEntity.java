// Stand-in for Legendary Monsters' Obliterator clone: it dashes to its aim point over its delay
// and strikes there.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Only the target point (stored as aim), delay, owner and damage reach StrikeEntity; the yaw is
 * ignored.
 */
public class TheObliteratorCloneEntity extends StrikeEntity {
    public TheObliteratorCloneEntity(EntityType<? extends TheObliteratorCloneEntity> type, Level level) {
        super(type, level);
    }

    public TheObliteratorCloneEntity(Level level, double x, double y, double z, float yaw, int delay, LivingEntity owner, float damage,
                                     float tx, float ty, float tz) {
        super(ModEntities.OBLITERATOR_CLONE.get(), level, x, y, z, delay, owner, damage);
        aim = new Vec3(tx, ty, tz);
    }
}
