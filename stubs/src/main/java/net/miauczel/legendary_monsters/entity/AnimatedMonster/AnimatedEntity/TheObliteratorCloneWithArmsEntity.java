// Stand-in for Legendary Monsters' armed Obliterator clone: it dashes to its aim point over its
// delay, strikes there, and lasts its life.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TheObliteratorCloneWithArmsEntity extends StrikeEntity {
    public TheObliteratorCloneWithArmsEntity(EntityType<? extends TheObliteratorCloneWithArmsEntity> type, Level level) {
        super(type, level);
    }

    public TheObliteratorCloneWithArmsEntity(Level level, double x, double y, double z, float yaw, int delay, LivingEntity owner, float damage,
                                             float tx, float ty, float tz, int animation, int life) {
        super(ModEntities.OBLITERATOR_CLONE_WITH_ARMS.get(), level, x, y, z, delay, owner, damage);
        aim = new Vec3(tx, ty, tz);
        this.life = life;
    }
}
