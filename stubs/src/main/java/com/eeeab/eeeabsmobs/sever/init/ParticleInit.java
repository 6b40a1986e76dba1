// Stand-in for EEEAB's Mobs' particle types.
package com.eeeab.eeeabsmobs.sever.init;

import com.eeeab.eeeabsmobs.client.particle.ParticleDust;
import com.eeeab.eeeabsmobs.client.particle.ParticleRing;
import com.eeeab.eeeabsmobs.client.particle.lib.AdvancedBlockParticle;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ParticleInit {
    public static final DeferredRegister<ParticleType<?>> DEF_REG = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "eeeabsmobs");

    public static final RegistryObject<ParticleType<ParticleDust.DustData>> DUST = DEF_REG.register("dust", () -> new ParticleType<>(false) {
    });
    public static final RegistryObject<ParticleType<ParticleRing.RingData>> BIG_RING = DEF_REG.register("big_ring", () -> new ParticleType<>(false) {
    });
    public static final RegistryObject<ParticleType<AdvancedBlockParticle.BlockData>> ADV_BLOCK = DEF_REG.register("adv_block", () -> new ParticleType<>(false) {
    });

    private ParticleInit() {
    }
}
