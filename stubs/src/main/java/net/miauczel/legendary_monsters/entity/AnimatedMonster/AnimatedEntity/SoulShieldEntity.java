// Stand-in for Legendary Monsters' soul shield: it closes in on its aim point over its delay and
// strikes there.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SoulShieldEntity extends StrikeEntity {
    public SoulShieldEntity(EntityType<? extends SoulShieldEntity> type, Level level) {
        super(type, level);
    }

    public SoulShieldEntity(Level level, double x, double y, double z, float rot, int delay, LivingEntity owner, float damage,
                            float tx, float ty, float tz, boolean outer, boolean red) {
        super(ModEntities.SOUL_SHIELD.get(), level, x, y, z, delay, owner, damage);
        aim = new Vec3(tx, ty, tz);
    }
}
