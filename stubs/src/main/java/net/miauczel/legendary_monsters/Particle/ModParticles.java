// Stand-in for Legendary Monsters' particle types.
package net.miauczel.legendary_monsters.Particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "legendary_monsters");

    public static final RegistryObject<SimpleParticleType> TELEPORT_EFFECT = simple("teleport_effect"),
            ANNIHILATION_EXPLOSION = simple("annihilation_explosion"), SMALL_ANNIHILATION_FLAME = simple("small_annihilation_flame"),
            GROUNDSOUL = simple("groundsoul"), GROUNDSOUL_RED = simple("groundsoul_red"), BEAM = simple("beam"),
            SOUL_EXPLOSION = simple("soul_explosion"), SOUL_EXPLOSION_RED = simple("soul_explosion_red"),
            RING = simple("ring"), SOUL_SWEEP = simple("soul_sweep"), SOUL_SWEEP_RED = simple("soul_sweep_red");

    private static RegistryObject<SimpleParticleType> simple(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(false));
    }

    private ModParticles() {
    }
}
