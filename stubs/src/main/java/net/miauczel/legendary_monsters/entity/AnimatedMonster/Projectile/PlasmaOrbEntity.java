// Stand-in for Legendary Monsters' plasma orb: it flies in its direction, curving left or right
// by its turn strength (degrees a tick), and hurts the first living entity it hits.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.MovingStrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PlasmaOrbEntity extends MovingStrikeEntity {
    private boolean turnLeft;
    private float turnStrength;

    public PlasmaOrbEntity(EntityType<? extends PlasmaOrbEntity> type, Level level) {
        super(type, level);
    }

    public PlasmaOrbEntity(LivingEntity owner, double dx, double dy, double dz, Level level, float damage, float angle, float life) {
        super(ModEntities.PLASMA_ORB.get(), owner, dx, dy, dz, level, damage, life);
        pierce = false;
    }

    public void setTurnLeft(boolean turnLeft) {
        this.turnLeft = turnLeft;
    }

    public void setTurnStrength(float turnStrength) {
        this.turnStrength = turnStrength;
    }

    @Override
    public void m_8119_() {
        double a = Math.toRadians(turnLeft ? -turnStrength : turnStrength), x = f_36813_;
        f_36813_ = x * Math.cos(a) - f_36815_ * Math.sin(a);
        f_36815_ = x * Math.sin(a) + f_36815_ * Math.cos(a);
        super.m_8119_();
    }
}
