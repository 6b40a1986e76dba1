// Stand-in for Legendary Monsters' falling soul blade: a blade that falls where it is put and
// strikes once after its delay, or at once when activated.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class FallingSoulBladeEntity extends StrikeEntity {
    public FallingSoulBladeEntity(EntityType<? extends FallingSoulBladeEntity> type, Level level) {
        super(type, level);
    }

    public FallingSoulBladeEntity(Level level, double x, double y, double z, float angle, int delay, LivingEntity owner, float damage, boolean red) {
        super(ModEntities.FALLING_SOUL_BLADE.get(), level, x, y, z, delay, owner, damage);
    }

    public void setActivate(boolean activate) {
        if (activate) delay = 0;
    }
}
