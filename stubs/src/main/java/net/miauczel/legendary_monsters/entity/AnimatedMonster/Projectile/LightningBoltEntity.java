// Stand-in for Legendary Monsters' lightning bolt: it strikes where it is put after its delay.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Rotation is ignored; the rest goes to StrikeEntity, and life is set afterwards.
 */
public class LightningBoltEntity extends StrikeEntity {
    public LightningBoltEntity(EntityType<? extends LightningBoltEntity> type, Level level) {
        super(type, level);
    }

    public LightningBoltEntity(Level level, double x, double y, double z, float rotation, int delay, LivingEntity owner, int life, float damage) {
        super(ModEntities.LIGHTNING_BOLT.get(), level, x, y, z, delay, owner, damage);
        this.life = life;
    }
}
