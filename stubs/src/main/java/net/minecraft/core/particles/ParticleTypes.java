// Stand-in for Minecraft's ParticleTypes: the vanilla particles the project shows.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false); // SMOKE
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false); // a charge's particle

    private ParticleTypes() {
    }
}
