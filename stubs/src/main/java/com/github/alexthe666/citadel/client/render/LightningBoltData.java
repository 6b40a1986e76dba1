// Stand-in for Citadel's LightningBoltData: a bolt from one point to another in segments, with its
// look (size, spread, colour) and how long it lives.
package com.github.alexthe666.citadel.client.render;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector4f;

public class LightningBoltData {
    final BoltRenderInfo info;
    final Vec3 start, end;
    final int segments;
    float size = 0.1F;
    int lifespan = 30;

    public LightningBoltData(BoltRenderInfo info, Vec3 start, Vec3 end, int segments) {
        this.info = info;
        this.start = start;
        this.end = end;
        this.segments = segments;
    }

    public LightningBoltData size(float size) {
        this.size = size;
        return this;
    }

    public LightningBoltData lifespan(int lifespan) {
        this.lifespan = lifespan;
        return this;
    }

    /**
     * Ignores the spawn function, unlike Citadel, which keeps it to decide how the bolt's segments
     * appear.
     */
    public LightningBoltData spawn(SpawnFunction spawn) {
        return this;
    }

    public LightningBoltData fade(FadeFunction fade) {
        return this;
    }

    public static class BoltRenderInfo {
        final float spread;
        final Vector4f color;

        /**
         * Only spread and colour are kept; Citadel also uses the noise, branch factors and
         * closeness to shape the bolt.
         */
        public BoltRenderInfo(float parallelNoise, float spread, float branchInitiationFactor, float branchContinuationFactor, Vector4f color, float closeness) {
            this.spread = spread;
            this.color = color;
        }
    }

    public enum SpawnFunction {
        CONSECUTIVE
    }

    public enum FadeFunction {
        NONE
    }
}
