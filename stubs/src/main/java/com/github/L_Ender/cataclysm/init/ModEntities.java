// Stand-in for Cataclysm's entity types.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.EarthQuake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPE = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cataclysm");

    public static final RegistryObject<EntityType<Sandstorm_Entity>> SANDSTORM = ENTITY_TYPE.register("sandstorm",
            () -> EntityType.Builder.<Sandstorm_Entity>m_20704_(Sandstorm_Entity::new, MobCategory.MISC).m_20699_(2.5F, 4.0F).m_20712_("cataclysm:sandstorm"));
    public static final RegistryObject<EntityType<EarthQuake_Entity>> EARTHQUAKE = ENTITY_TYPE.register("earthquake",
            () -> EntityType.Builder.<EarthQuake_Entity>m_20704_(EarthQuake_Entity::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20712_("cataclysm:earthquake"));
    public static final RegistryObject<EntityType<Wither_Homing_Missile_Entity>> WITHER_HOMING_MISSILE = ENTITY_TYPE.register("wither_homing_missile",
            () -> EntityType.Builder.<Wither_Homing_Missile_Entity>m_20704_(Wither_Homing_Missile_Entity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("cataclysm:wither_homing_missile"));

    private ModEntities() {
    }
}
