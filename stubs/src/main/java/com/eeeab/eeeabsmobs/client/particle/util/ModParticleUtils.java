// Stand-in for EEEAB's Mobs' particle helpers: shapes of particles shown on the level.
package com.eeeab.eeeabsmobs.client.particle.util;

import com.eeeab.eeeabsmobs.client.particle.ParticleDust;
import com.eeeab.eeeabsmobs.sever.init.ParticleInit;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class ModParticleUtils {
    private ModParticleUtils() {
    }

    /** A bowl of dust rings, one per layer: layer i has counts[i] particles on a ring of radii[i], thrown out and up at steeps[i] degrees. */
    public static void multiLayerBowlParticles(Level level, Vec3 center, int layers, int[] counts, double[] radii, double[] heights,
                                               double[] steeps, double[] rgba, double[] scales, float speed) {
        for (int i = 0; i < layers; i++)
            for (int j = 0; j < counts[i]; j++) {
                double a = Math.PI * 2 * j / counts[i], up = Math.toRadians(steeps[i]);
                var dust = new ParticleDust.DustData(ParticleInit.DUST.get(), (float) scales[i], (int) (heights[i] * 10), ParticleDust.EnumDustBehavior.GROW, 0.9F);
                level.m_7106_(dust, center.f_82479_ + Math.cos(a) * radii[i], center.f_82480_, center.f_82481_ + Math.sin(a) * radii[i],
                        Math.cos(a) * Math.cos(up) * speed, Math.sin(up) * speed, Math.sin(a) * Math.cos(up) * speed);
            }
    }

    /** count particles thrown out from the point all round, at speed, with up to spread upward. */
    public static void annularParticleOutburst(Level level, double count, ParticleOptions particle, double x, double y, double z, float speed, float spread) {
        for (int i = 0; i < count; i++) {
            double a = Math.PI * 2 * i / count;
            level.m_7106_(particle, x, y, z, Math.cos(a) * speed, level.f_46441_.m_188501_() * spread, Math.sin(a) * speed);
        }
    }

    /** count pieces of the ground around the point, at a distance in [rMin, rMax], thrown out and up by the given ranges. */
    public static void blockParticlesAround(Level level, double x, double y, double z, int count, double rMin, double rMax, double outMin, double outMax,
                                            double upMin, double upMax, double yMin, double yMax, BiFunction<Vec3, BlockState, ParticleOptions> particle) {
        RandomSource r = level.f_46441_;
        for (int i = 0; i < count; i++) {
            double a = r.m_188501_() * Math.PI * 2, d = rMin + r.m_188500_() * (rMax - rMin), out = outMin + r.m_188500_() * (outMax - outMin);
            Vec3 p = new Vec3(x + Math.cos(a) * d, y + yMin + r.m_188500_() * (yMax - yMin), z + Math.sin(a) * d);
            BlockState ground = level.m_8055_(BlockPos.m_274446_(p).m_7495_());
            if (ground.m_60795_()) continue;
            level.m_7106_(particle.apply(p, ground), p.f_82479_, p.f_82480_, p.f_82481_, Math.cos(a) * out, upMin + r.m_188500_() * (upMax - upMin), Math.sin(a) * out);
        }
    }
}
