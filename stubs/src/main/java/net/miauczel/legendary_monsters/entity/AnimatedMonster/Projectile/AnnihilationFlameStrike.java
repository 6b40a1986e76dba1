// Stand-in for Legendary Monsters' annihilation flame strike: a flame that bursts from the ground where it
// is put after its delay, and burns for its life.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AnnihilationFlameStrike extends StrikeEntity {
    public AnnihilationFlameStrike(EntityType<? extends AnnihilationFlameStrike> type, Level level) {
        super(type, level);
    }

    public AnnihilationFlameStrike(Level level, double x, double y, double z, float rotation, int delay, LivingEntity owner, int life, float damage) {
        super(ModEntities.FLAME_STRIKE.get(), level, x, y, z, delay, owner, damage);
        this.life = life;
    }
}
