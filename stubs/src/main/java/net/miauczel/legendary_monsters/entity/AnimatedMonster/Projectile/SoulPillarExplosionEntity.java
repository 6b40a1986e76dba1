// Stand-in for Legendary Monsters' soul pillar explosion: it bursts where the soul trident lands
// and strikes at once; it is drawn red or not.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SoulPillarExplosionEntity extends StrikeEntity {
    private boolean red;

    public SoulPillarExplosionEntity(EntityType<? extends SoulPillarExplosionEntity> type, Level level) {
        super(type, level);
    }

    public SoulPillarExplosionEntity(Level level, double x, double y, double z, LivingEntity owner, float damage) {
        super(ModEntities.SOUL_PILLAR_EXPLOSION.get(), level, x, y, z, 0, owner, damage);
    }

    public boolean isRed() {
        return red;
    }

    public void setRed(boolean red) {
        this.red = red;
    }
}
