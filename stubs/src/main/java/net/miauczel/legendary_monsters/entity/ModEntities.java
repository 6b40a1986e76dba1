// Stand-in for Legendary Monsters' entity types.
package net.miauczel.legendary_monsters.entity;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.FallingSoulBladeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulBladeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneWithArmsEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Effect.CameraShakeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationFlameStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationPortalEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.CloudEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ElectricityEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBoltEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.PlasmaOrbEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SmallAnnihilationBombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarExplosionEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.Tornado;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every entity type goes through one deferred register under the mod's namespace, and the type
 * helper builds all of them the same way.
 */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "legendary_monsters");

    public static final RegistryObject<EntityType<AnnihilationBeamEntity>> ANNIHILATION_BEAM = type("annihilation_beam", AnnihilationBeamEntity::new, 0.5F);
    public static final RegistryObject<EntityType<AnnihilationBombEntity>> ANNIHILATION_BOMB_ENTITY = type("annihilation_bomb", AnnihilationBombEntity::new, 1.0F);
    public static final RegistryObject<EntityType<SmallAnnihilationBombEntity>> SMALL_ANNIHILATION_BOMB_ENTITY = type("small_annihilation_bomb", SmallAnnihilationBombEntity::new, 0.5F);
    public static final RegistryObject<EntityType<ThrownPhantomDaggerEntity>> THROWN_PHANTOM_DAGGER = type("thrown_phantom_dagger", ThrownPhantomDaggerEntity::new, 0.5F);
    public static final RegistryObject<EntityType<CloudEntity>> C = type("cloud", CloudEntity::new, 2.0F);
    public static final RegistryObject<EntityType<AnnihilationFlameStrike>> FLAME_STRIKE = type("annihilation_flame_strike", AnnihilationFlameStrike::new, 1.0F);
    public static final RegistryObject<EntityType<AnnihilationPortalEntity>> PORTAL = type("annihilation_portal", AnnihilationPortalEntity::new, 1.0F);
    public static final RegistryObject<EntityType<ElectricityEntity>> ELECTRICITY = type("electricity", ElectricityEntity::new, 1.0F);
    public static final RegistryObject<EntityType<LightningBoltEntity>> LIGHTNING_BOLT = type("lightning_bolt", LightningBoltEntity::new, 1.0F);
    public static final RegistryObject<EntityType<PlasmaOrbEntity>> PLASMA_ORB = type("plasma_orb", PlasmaOrbEntity::new, 0.5F);
    public static final RegistryObject<EntityType<SoulPillarEntity>> SOUL_PILLAR = type("soul_pillar", SoulPillarEntity::new, 1.0F);
    public static final RegistryObject<EntityType<SoulPillarExplosionEntity>> SOUL_PILLAR_EXPLOSION = type("soul_pillar_explosion", SoulPillarExplosionEntity::new, 1.0F);
    public static final RegistryObject<EntityType<SoulStrike>> SOUL_STRIKE = type("soul_strike", SoulStrike::new, 0.5F);
    public static final RegistryObject<EntityType<SoulTridentEntity>> SOUL_TRIDENT = type("soul_trident", SoulTridentEntity::new, 0.5F);
    public static final RegistryObject<EntityType<Tornado>> TORNADO = type("tornado", Tornado::new, 1.0F);
    public static final RegistryObject<EntityType<FallingSoulBladeEntity>> FALLING_SOUL_BLADE = type("falling_soul_blade", FallingSoulBladeEntity::new, 1.0F);
    public static final RegistryObject<EntityType<SoulBladeEntity>> SOUL_BLADE = type("soul_blade", SoulBladeEntity::new, 1.0F);
    public static final RegistryObject<EntityType<SoulShieldEntity>> SOUL_SHIELD = type("soul_shield", SoulShieldEntity::new, 1.0F);
    public static final RegistryObject<EntityType<TheObliteratorCloneEntity>> OBLITERATOR_CLONE = type("the_obliterator_clone", TheObliteratorCloneEntity::new, 1.5F);
    public static final RegistryObject<EntityType<TheObliteratorCloneWithArmsEntity>> OBLITERATOR_CLONE_WITH_ARMS = type("the_obliterator_clone_with_arms", TheObliteratorCloneWithArmsEntity::new, 1.5F);
    public static final RegistryObject<EntityType<CameraShakeEntity>> CAMERA_SHAKE = type("camera_shake", CameraShakeEntity::new, 0.1F);

    /**
     * Each type is MISC and has a square hitbox whose width and height both equal size. The
     * namespaced name is passed as the id when the type is built.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> type(String name, EntityType.EntityFactory<T> factory, float size) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(size, size).m_20712_("legendary_monsters:" + name));
    }

    private ModEntities() {
    }
}
