// Stand-in for EEEAB's Mobs' particle components: rules a particle moves by.
package com.eeeab.eeeabsmobs.client.particle.lib.component;

import net.minecraft.world.phys.Vec3;

public abstract class ParticleComponent {
    /** Falls under the given gravity. */
    public static class FreeFallSimulator extends ParticleComponent {
        /**
         * Gravity is ignored here; the mod's component makes particles fall.
         */
        public FreeFallSimulator(float gravity) {
        }
    }

    /** Drawn toward the given points. */
    public static class Attractor extends ParticleComponent {
        public Attractor(Vec3[] points, float strength, float killDistance, EnumAttractorBehavior behavior, int delay) {
        }

        public enum EnumAttractorBehavior {
            SIMULATED
        }
    }
}
