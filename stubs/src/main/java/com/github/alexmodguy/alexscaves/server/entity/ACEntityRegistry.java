// Stand-in for Alex's Caves' entity types.
package com.github.alexmodguy.alexscaves.server.entity;

import com.github.alexmodguy.alexscaves.server.entity.item.CandyCaneHookEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.DarkArrowEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.DinosaurSpiritEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.FrostmintSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.GumballEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.LimestoneSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.SeekingArrowEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.WaterBoltEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ACEntityRegistry {
    public static final DeferredRegister<EntityType<?>> DEF_REG = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "alexscaves");

    public static final RegistryObject<EntityType<DinosaurSpiritEntity>> DINOSAUR_SPIRIT = reg("dinosaur_spirit", DinosaurSpiritEntity::new, 1.5F, 1.5F);
    public static final RegistryObject<EntityType<MagneticWeaponEntity>> MAGNETIC_WEAPON = reg("magnetic_weapon", MagneticWeaponEntity::new, 0.8F, 0.8F);
    public static final RegistryObject<EntityType<LimestoneSpearEntity>> LIMESTONE_SPEAR = reg("limestone_spear", LimestoneSpearEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<ExtinctionSpearEntity>> EXTINCTION_SPEAR = reg("extinction_spear", ExtinctionSpearEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<FrostmintSpearEntity>> FROSTMINT_SPEAR = reg("frostmint_spear", FrostmintSpearEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<DarkArrowEntity>> DARK_ARROW = reg("dark_arrow", DarkArrowEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<GumballEntity>> GUMBALL = reg("gumball", GumballEntity::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<WaterBoltEntity>> WATER_BOLT = reg("water_bolt", WaterBoltEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<WaveEntity>> WAVE = reg("wave", WaveEntity::new, 1.5F, 1.0F);
    public static final RegistryObject<EntityType<SpinningPeppermintEntity>> SPINNING_PEPPERMINT = reg("spinning_peppermint", SpinningPeppermintEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<CandyCaneHookEntity>> CANDY_CANE_HOOK = reg("candy_cane_hook", CandyCaneHookEntity::new, 0.4F, 0.4F);
    public static final RegistryObject<EntityType<SeekingArrowEntity>> SEEKING_ARROW = reg("seeking_arrow", SeekingArrowEntity::new, 0.5F, 0.5F);

    private ACEntityRegistry() {
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> reg(String name, EntityType.EntityFactory<T> factory, float w, float h) {
        return DEF_REG.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(w, h).m_20712_("alexscaves:" + name));
    }
}
