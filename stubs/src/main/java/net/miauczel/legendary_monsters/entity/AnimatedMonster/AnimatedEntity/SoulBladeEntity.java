// Stand-in for Legendary Monsters' soul blade: a blade that rises from the ground where it is put
// and strikes once after its delay.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.StrikeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SoulBladeEntity extends StrikeEntity {
    public SoulBladeEntity(EntityType<? extends SoulBladeEntity> type, Level level) {
        super(type, level);
    }

    public SoulBladeEntity(Level level, double x, double y, double z, float angle, int delay, LivingEntity owner, float damage, boolean red) {
        super(ModEntities.SOUL_BLADE.get(), level, x, y, z, delay, owner, damage);
    }
}
