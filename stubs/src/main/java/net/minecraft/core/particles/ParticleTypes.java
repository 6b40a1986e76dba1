// Stand-in for Minecraft's ParticleTypes: the vanilla particles the project shows.
package net.minecraft.core.particles;

/**
 * Types here are plain objects with no registry name, unlike Minecraft, which registers each one.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false); // SMOKE
    public static final SimpleParticleType f_123777_ = new SimpleParticleType(false); // END_ROD
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false); // CLOUD
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false) { // BLOCK
    };
    public static final ParticleType<BlockParticleOption> f_123814_ = new ParticleType<>(false) { // FALLING_DUST
    };
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false); // FLAME
    public static final SimpleParticleType f_123745_ = new SimpleParticleType(false); // SOUL_FIRE_FLAME
    public static final SimpleParticleType f_123746_ = new SimpleParticleType(false); // SOUL
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false); // END_ROD

    private ParticleTypes() {
    }
}
