// Stand-in for EEEAB's Mobs' entity types: the projectiles and beam its bosses fire.
package com.eeeab.eeeabsmobs.sever.init;

import com.eeeab.eeeabsmobs.sever.entity.projectile.AnnihilatorLaserEntity;
import com.eeeab.eeeabsmobs.sever.entity.projectile.AnnihilatorMissileEntity;
import com.eeeab.eeeabsmobs.sever.entity.projectile.GuardianBladeEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class EntityInit {
    public static final DeferredRegister<EntityType<?>> DEF_REG = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "eeeabsmobs");

    public static final RegistryObject<EntityType<GuardianBladeEntity>> GUARDIAN_BLADE = reg("guardian_blade", GuardianBladeEntity::new, 0.8F);
    public static final RegistryObject<EntityType<AnnihilatorMissileEntity>> ANNIHILATOR_MISSILE = reg("annihilator_missile", AnnihilatorMissileEntity::new, 0.5F);
    public static final RegistryObject<EntityType<AnnihilatorLaserEntity>> ANNIHILATOR_LASER = reg("annihilator_laser", AnnihilatorLaserEntity::new, 0.1F);

    private EntityInit() {
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> reg(String name, EntityType.EntityFactory<T> factory, float size) {
        return DEF_REG.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(size, size).m_20712_("eeeabsmobs:" + name));
    }
}
