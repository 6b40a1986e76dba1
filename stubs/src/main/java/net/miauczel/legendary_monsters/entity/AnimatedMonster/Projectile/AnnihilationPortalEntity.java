// Stand-in for Legendary Monsters' annihilation portal: it opens where it is put and, after its warmup,
// strikes what stands over it (half its scale around).
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AnnihilationPortalEntity extends StrikeEntity {
    public AnnihilationPortalEntity(EntityType<? extends AnnihilationPortalEntity> type, Level level) {
        super(type, level);
    }

    public AnnihilationPortalEntity(Level level, double x, double y, double z, float rotation, int warmup, LivingEntity owner, int life, float damage, boolean grow, float scale) {
        super(ModEntities.PORTAL.get(), level, x, y, z, warmup, owner, damage);
        this.life = life;
        reach = scale / 2;
    }
}
