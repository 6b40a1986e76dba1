// Stand-in for l2tabs' curios wrapper: the entity whose curios a list shows.
package dev.valvalia.l2tabs.compat;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class CuriosWrapper {
    @Nullable
    public final LivingEntity entity;

    public CuriosWrapper(@Nullable LivingEntity entity) {
        this.entity = entity;
    }
}
