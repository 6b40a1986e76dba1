// Stand-in for l2library's BaseEntity: a plain entity of a mod.
package dev.valvalia.l2library.base;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class BaseEntity extends Entity {
    public BaseEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
