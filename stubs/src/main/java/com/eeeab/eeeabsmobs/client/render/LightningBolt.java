// Stand-in for EEEAB's Mobs' LightningBolt: a bolt between two points, with its look and life.
package com.eeeab.eeeabsmobs.client.render;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector4f;

public record LightningBolt(Vec3 from, Vec3 to, int count, Vector4f color, int lifespan, FadeFunction fade, float size) {

    /** How a bolt fades over its life: from the start (NONE: never) or from that share of it. */
    public record FadeFunction(float from) {
        public static final FadeFunction NONE = new FadeFunction(1);

        public static FadeFunction fade(float from) {
            return new FadeFunction(from);
        }
    }

    public static class LightningBoltBuilder {
        private int count = 1, lifespan = 30;
        private Vector4f color = new Vector4f(1, 1, 1, 1);
        private FadeFunction fade = FadeFunction.NONE;
        private float size = 0.1F;

        public LightningBoltBuilder count(int count) { this.count = count; return this; }

        public LightningBoltBuilder color(Vector4f color) { this.color = color; return this; }

        public LightningBoltBuilder lifespan(int lifespan) { this.lifespan = lifespan; return this; }

        public LightningBoltBuilder fadeFunction(FadeFunction fade) { this.fade = fade; return this; }

        public LightningBoltBuilder size(float size) { this.size = size; return this; }

        /**
         * The noise is ignored here, as are spreadFactor and build's random; EEEAB's Mobs' builder
         * uses them to shape each bolt's jagged path.
         */
        public LightningBoltBuilder parallelNoise(float noise) { return this; }

        public LightningBoltBuilder spreadFactor(float spread) { return this; }

        public LightningBolt build(Vec3 from, Vec3 to, RandomSource random) {
            return new LightningBolt(from, to, count, color, lifespan, fade, size);
        }
    }
}
