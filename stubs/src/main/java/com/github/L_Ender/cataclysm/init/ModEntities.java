// Stand-in for Cataclysm's entity types.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.entity.effect.Abyss_Blast_Portal_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Ancient_Desert_Stele_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Death_Laser_Beam_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Lightning_Storm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Scylla_Wave_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Storm_Serpent_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.EarthQuake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ender_Guardian_Bullet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Scylla_Spear_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Howitzer_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Missile_Entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPE = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cataclysm");

    public static final RegistryObject<EntityType<Sandstorm_Entity>> SANDSTORM = type("sandstorm", Sandstorm_Entity::new, 2.5F, 4.0F);
    public static final RegistryObject<EntityType<EarthQuake_Entity>> EARTHQUAKE = type("earthquake", EarthQuake_Entity::new, 1.0F, 0.5F);
    public static final RegistryObject<EntityType<Wither_Homing_Missile_Entity>> WITHER_HOMING_MISSILE = type("wither_homing_missile", Wither_Homing_Missile_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Wither_Missile_Entity>> WITHER_MISSILE = type("wither_missile", Wither_Missile_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Wither_Howitzer_Entity>> WITHER_HOWITZER = type("wither_howitzer", Wither_Howitzer_Entity::new, 0.6F, 0.6F);
    public static final RegistryObject<EntityType<Death_Laser_Beam_Entity>> DEATH_LASER_BEAM = type("death_laser_beam", Death_Laser_Beam_Entity::new, 0.1F, 0.1F);
    public static final RegistryObject<EntityType<Ancient_Desert_Stele_Entity>> ANCIENT_DESERT_STELE = type("ancient_desert_stele", Ancient_Desert_Stele_Entity::new, 0.8F, 2.5F);
    public static final RegistryObject<EntityType<Void_Rune_Entity>> VOID_RUNE = type("void_rune", Void_Rune_Entity::new, 0.8F, 1.5F);
    public static final RegistryObject<EntityType<Void_Vortex_Entity>> VOID_VORTEX = type("void_vortex", Void_Vortex_Entity::new, 2.5F, 0.5F);
    public static final RegistryObject<EntityType<Ender_Guardian_Bullet_Entity>> ENDER_GUARDIAN_BULLET = type("ender_guardian_bullet", Ender_Guardian_Bullet_Entity::new, 0.3F, 0.3F);
    public static final RegistryObject<EntityType<Flame_Strike_Entity>> FLAME_STRIKE = type("flame_strike", Flame_Strike_Entity::new, 1.0F, 1.5F);
    public static final RegistryObject<EntityType<Ignis_Fireball_Entity>> IGNIS_FIREBALL = type("ignis_fireball", Ignis_Fireball_Entity::new, 0.6F, 0.6F);
    public static final RegistryObject<EntityType<Ignis_Abyss_Fireball_Entity>> IGNIS_ABYSS_FIREBALL = type("ignis_abyss_fireball", Ignis_Abyss_Fireball_Entity::new, 0.6F, 0.6F);
    public static final RegistryObject<EntityType<Phantom_Halberd_Entity>> PHANTOM_HALBERD = type("phantom_halberd", Phantom_Halberd_Entity::new, 0.9F, 2.0F);
    public static final RegistryObject<EntityType<Phantom_Arrow_Entity>> PHANTOM_ARROW = type("phantom_arrow", Phantom_Arrow_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Scylla_Spear_Entity>> SCYLLA_SPEAR = type("scylla_spear", Scylla_Spear_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Lightning_Storm_Entity>> LIGHTNING_STORM = type("lightning_storm", Lightning_Storm_Entity::new, 1.0F, 3.0F);
    public static final RegistryObject<EntityType<Storm_Serpent_Entity>> STORM_SERPENT = type("storm_serpent", Storm_Serpent_Entity::new, 1.5F, 3.0F);
    public static final RegistryObject<EntityType<Scylla_Wave_Entity>> SCYLLA_WAVE = type("scylla_wave", Scylla_Wave_Entity::new, 2.0F, 1.5F);
    public static final RegistryObject<EntityType<Abyss_Blast_Portal_Entity>> ABYSS_BLAST_PORTAL = type("abyss_blast_portal", Abyss_Blast_Portal_Entity::new, 2.0F, 4.0F);
    public static final RegistryObject<EntityType<ScreenShake_Entity>> SCREEN_SHAKE = type("screen_shake", ScreenShake_Entity::new, 0.1F, 0.1F);

    private ModEntities() {
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> type(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPE.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_("cataclysm:" + name));
    }
}
