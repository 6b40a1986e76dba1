/*
 * Client-side visual effects for golem leaps and smashes, built on eeeabsmobs particle helpers and
 * its lightning renderer. Each public method takes the owner entity for its level and random
 * source. It then spawns some mix of layered particle bowls, dust, block particles, growing or
 * shrinking big rings and lightning bolts, either at a given center or at the owner's position.
 * The methods keep no mutable state: BOLT_COLORS is the only shared data, and bolts are passed to
 * ClientProxy.LIGHTNING_RENDER together with the owner.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab.client;

import com.eeeab.eeeabsmobs.client.ClientProxy;
import com.eeeab.eeeabsmobs.client.particle.ParticleDust;
import com.eeeab.eeeabsmobs.client.particle.ParticleRing;
import com.eeeab.eeeabsmobs.client.particle.lib.AdvancedBlockParticle;
import com.eeeab.eeeabsmobs.client.particle.lib.component.ParticleComponent;
import com.eeeab.eeeabsmobs.client.particle.util.ModParticleUtils;
import com.eeeab.eeeabsmobs.client.render.LightningBolt;
import com.eeeab.eeeabsmobs.sever.init.ParticleInit;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector4f;

/**
 * Client-side particle and lightning effects built on eeeabsmobs client classes.
 */
public final class EEEABClientFx {

    /**
     * Two bolt tints; the second equals the cyan used for the phase-two rings, 0.52, 0.94, 1.0.
     */
    private static final Vector4f[] BOLT_COLORS = {
            new Vector4f(0.85F, 0.90F, 1.00F, 1.0F),
            new Vector4f(0.52F, 0.94F, 1.00F, 1.0F)
    };

    private EEEABClientFx() {
    }

    /**
     * Jump-smash shockwave: particle bowl, optional dust outburst, optional big
     * ring and block particles around the center.
     */
    public static void jumpSmash(LivingEntity owner, Vec3 center, float radius,
                                 float blockPtcYScale, boolean dustEffect, boolean bigRing,
                                 @Nullable double[] bowlParInc, boolean bigRingColorPhase) {
        Level level = owner.m_9236_();
        // A null bowlParInc falls back to steepness 40, 30 and 20 for the three bowl layers.
        double[] steeps = bowlParInc != null ? bowlParInc : new double[]{40, 30, 20};
        // bigRingColorPhase picks cyan instead of gold, and the same choice tints both the bowl
        // and the big ring.
        double[] color = bigRingColorPhase
                ? new double[]{0.52, 0.94, 1.0, 1.0}
                : new double[]{1.0, 0.88, 0.48, 1.0};
        // Bowl layer radii scale with radius, so at radius 2 they are 1.2, 2.0 and 2.4. The block
        // burst below uses (int)(12 × radius) particles, e.g. 18 at radius 1.5 and none below
        // about 0.084. Its random per-particle factor is (0.5 to 1.0) × 2 / radius, so a wider
        // smash gives smaller values: 0.5 to 1.0 at radius 2.
        RandomSource rand = owner.m_217043_();

        // 1. Particle bowl (3 layers).
        ModParticleUtils.multiLayerBowlParticles(level, center, 3,
                new int[]{6, 8, 5},
                new double[]{0.6 * radius, 1.0 * radius, 1.2 * radius},
                new double[]{1.8, 2.2, 2.5}, steeps,
                color,
                new double[]{1.0, 1.1, 1.2}, 0.55F);

        // 2. Dust outburst.
        if (dustEffect) {
            // Dust is added only when dustEffect is set; its values go straight to the library.
            ParticleDust.DustData dust = new ParticleDust.DustData(
                    ParticleInit.DUST.get(), 30f, 20,
                    ParticleDust.EnumDustBehavior.GROW, 0.8F);
            ModParticleUtils.annularParticleOutburst(level, 18.0D, dust,
                    center.f_82479_, center.f_82480_, center.f_82481_, 1.6F, 0.6F);
        }

        // 3. Big ring.
        if (bigRing) {
            // The ring grows from a size of 50 × radius, 100 at radius 2, in the chosen phase
            // colour at full alpha.
            ParticleRing.RingData ring = new ParticleRing.RingData(
                    ParticleInit.BIG_RING.get(), 0, (float) Math.PI / 2f, 10,
                    (float) color[0], (float) color[1], (float) color[2], 1.0F,
                    50.0F * radius, false, ParticleRing.EnumRingBehavior.GROW);
            // Placed 0.1 above the center with zero velocity.
            level.m_7106_(ring, center.f_82479_, center.f_82480_ + 0.1F, center.f_82481_, 0.0D, 0.0D, 0.0D);
        }

        // 4. Block particles around the center.
        ModParticleUtils.blockParticlesAround(level, center.f_82479_, center.f_82480_, center.f_82481_,
                (int) (12 * radius),
                0.75D * radius, 2.25D * radius,
                0.1D, 0.2D,
                0.25D * blockPtcYScale, 0.5D * blockPtcYScale,
                -0.2D, 0.1D,
                (p, state) -> AdvancedBlockParticle.createBlockParticleData(state, null,
                        center.f_82479_, center.f_82480_, center.f_82481_,
                        (rand.m_188501_() * 0.5F + 0.5F) * 2.0F / radius,
                        0.6D, 0.6D, 0.6D, 1.0D, 0.98D, 40.0D, false, true,
                        new ParticleComponent.FreeFallSimulator(1.5F)));
    }

    /**
     * Block particles pulled toward the center, plus a shrinking big ring.
     */
    public static void jumpSmashDerived(LivingEntity owner, Vec3 center) {
        Level level = owner.m_9236_();
        RandomSource rand = owner.m_217043_();
        // Fifteen block particles with factor (0.5 to 1.0) × 1.5, each carrying an attractor
        // toward a point 0.5 above the center, so they gather back over the impact spot.
        ModParticleUtils.blockParticlesAround(level, center.f_82479_, center.f_82480_, center.f_82481_, 15,
                0.5D, 1.0D, 0.35D, 0.5D, 0.4D, 0.75D, -0.2D, 0.1D,
                (p, state) -> AdvancedBlockParticle.createBlockParticleData(state, null,
                        center.f_82479_, center.f_82480_, center.f_82481_,
                        (rand.m_188501_() * 0.5F + 0.5F) * 1.5F,
                        0.6D, 0.6D, 0.6D, 1.0D, 0.98D, 17.0D, true, true,
                        new ParticleComponent.FreeFallSimulator(1.0F),
                        new ParticleComponent.Attractor(new Vec3[]{center.m_82520_(0.0D, 0.5D, 0.0D)},
                                4.5F, 1.5F, ParticleComponent.Attractor.EnumAttractorBehavior.SIMULATED, 7)));
        // Unlike the smash ring, this one shrinks, has a fixed size of 50 and alpha 0.8, and is
        // always cyan.
        ParticleRing.RingData ring = new ParticleRing.RingData(ParticleInit.BIG_RING.get(),
                0, (float) Math.PI / 2f, 7, 0.52F, 0.94F, 1.0F, 0.8F,
                50.0F, false, ParticleRing.EnumRingBehavior.SHRINK);
        level.m_7106_(ring, center.f_82479_, center.f_82480_ + 0.1F, center.f_82481_, 0.0D, 0.0D, 0.0D);
    }

    /** Impact particles; a slam adds a particle bowl and a larger block burst. */
    public static void leapImpact(LivingEntity owner, boolean isJumpSmash) {
        Level level = owner.m_9236_();
        // Only the slam draws the bowl, and its first layer has steepness 55.
        double[] steeps = {isJumpSmash ? 55 : 45, 25, 20};
        if (isJumpSmash) {
            // The bowl is centered on the owner with unscaled radii 0.6, 1.0 and 1.2 and is always
            // gold.
            ModParticleUtils.multiLayerBowlParticles(level, owner.m_20182_(), 3,
                    new int[]{6, 8, 5},
                    new double[]{0.6D, 1.0D, 1.2D},
                    new double[]{1.8D, 2.2D, 2.5D}, steeps,
                    new double[]{1.0D, 0.88D, 0.48D, 1.0D},
                    new double[]{1.0D, 1.1D, 1.2D}, 0.55F);
        }
        // A slam throws 30 block particles with factor 1.2 × (0.5 to 1.0) and a FreeFallSimulator
        // argument of 1.0. A plain impact throws 12 with factor (0.5 to 1.0) × 2 and argument 1.5.
        RandomSource rand = owner.m_217043_();
        // Larger block burst for a slam than for a plain impact.
        ModParticleUtils.blockParticlesAround(level, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                isJumpSmash ? 30 : 12,
                isJumpSmash ? 1.2D : 0.75D, isJumpSmash ? 2.5D : 2.25D,
                0.1D, 0.2D, 0.25D, 0.5D, -0.2D, 0.1D,
                (p, state) -> AdvancedBlockParticle.createBlockParticleData(state, null,
                        owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                        isJumpSmash
                                ? 1.2D * (rand.m_188501_() * 0.5F + 0.5F)
                                : (rand.m_188501_() * 0.5F + 0.5F) * 2.0F,
                        0.6D, 0.6D, 0.6D, 1.0D, 0.98D,
                        isJumpSmash ? 17.0D : 40.0D, false, true,
                        new ParticleComponent.FreeFallSimulator(isJumpSmash ? 1.0F : 1.5F)));
    }

    /** Landing block particles, plus a big ring for a second-phase slam. */
    public static void leapLanding(LivingEntity owner, boolean secondPhase, boolean isJumpSmash) {
        Level level = owner.m_9236_();
        RandomSource rand = owner.m_217043_();
        // Slam landings spawn 15 block particles and plain landings 6, all with a factor from 0.6
        // up to 0.8.
        ModParticleUtils.blockParticlesAround(level, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                isJumpSmash ? 15 : 6,
                isJumpSmash ? 0.5D : 1.5D, isJumpSmash ? 1.0D : 3.0D,
                0.01D, 0.1D, 0.15D, 0.25D, -0.2D, 0.1D,
                (p, state) -> AdvancedBlockParticle.createBlockParticleData(state, null,
                        owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                        rand.m_188501_() * 0.2F + 0.6F,
                        0.6D, 0.6D, 0.6D, 1.0D, 0.98D,
                        isJumpSmash ? 20.0D : 40.0D, false, true,
                        new ParticleComponent.FreeFallSimulator(1.0F)));
        // The ring needs both flags; a slam outside the second phase, or a second-phase plain
        // landing, gives only block particles.
        if (isJumpSmash && secondPhase) {
            ParticleRing.RingData ring = new ParticleRing.RingData(ParticleInit.BIG_RING.get(),
                    0, (float) Math.PI / 2f, 10, 0.52F, 0.94F, 1.0F, 1.0F,
                    50.0F, false, ParticleRing.EnumRingBehavior.GROW);
            level.m_7106_(ring, owner.m_20185_(), owner.m_20186_() + 0.1F, owner.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
    }

    /** Pairs of lightning bolts from both sides of the body, plus a big ring. */
    public static void leapLandingExplosion(LivingEntity owner) {
        Level level = owner.m_9236_();
        RandomSource rand = owner.m_217043_();
        // Bolt origins lie on a line through the owner at the angle f_20883_ in radians. There is
        // one on each side, width away from the owner and 0.5 above its y.
        double baseAngle = Math.toRadians(owner.f_20883_);
        double height = owner.m_20206_() / 2.0D;
        double width = owner.m_20205_();
        int waves = 8;
        for (int i = 0; i < waves; i++) {
            // The (0 to 1 − 0.5) × 160 term spreads each front bolt's heading up to 80 degrees
            // either way from baseAngle. The back bolt does the same around the opposite
            // direction.
            double offset = Math.toRadians((rand.m_188501_() - 0.5D) * 160);
            double start = baseAngle + offset;
            double startBack = baseAngle + Math.PI + Math.toRadians((rand.m_188501_() - 0.5D) * 160);
            Vec3 origin = new Vec3(owner.m_20185_() + Math.cos(baseAngle) * width,
                    owner.m_20186_() + 0.5D,
                    owner.m_20189_() + Math.sin(baseAngle) * width);
            Vec3 originBack = new Vec3(owner.m_20185_() - Math.cos(baseAngle) * width,
                    owner.m_20186_() + 0.5D,
                    owner.m_20189_() - Math.sin(baseAngle) * width);
            // x and z each use their own random factor of up to 15, so the end point spreads off
            // the heading. Height rises by up to half the owner's height.
            Vec3 target = origin.m_82520_(Math.cos(start) * rand.m_188501_() * 15,
                    rand.m_188501_() * height,
                    Math.sin(start) * rand.m_188501_() * 15);
            Vec3 targetBack = originBack.m_82520_(Math.cos(startBack) * rand.m_188501_() * 15,
                    rand.m_188501_() * height,
                    Math.sin(startBack) * rand.m_188501_() * 15);

            // Waves 0, 3 and 6 are large, so 6 of the 16 bolts are about 0.25 and the rest about
            // 0.125, each jittered by up to ±0.025. Both bolts of a wave share one size.
            boolean large = (i % 3 == 0);
            float size = large ? 0.25F : 0.125F;
            size += (rand.m_188501_() - 0.5F) * 0.05F;

            bolt(owner, rand, origin, target, large, size);
            bolt(owner, rand, originBack, targetBack, large, size);
        }
        // One cyan ring grows from the owner after all the bolts have been queued.
        ParticleRing.RingData ring = new ParticleRing.RingData(ParticleInit.BIG_RING.get(),
                0, (float) Math.PI / 2f, 10, 0.52F, 0.94F, 1.0F, 1.0F,
                50.0F, false, ParticleRing.EnumRingBehavior.GROW);
        level.m_7106_(ring, owner.m_20185_(), owner.m_20186_() + 0.1F, owner.m_20189_(), 0.0D, 0.0D, 0.0D);
    }

    private static void bolt(LivingEntity owner, RandomSource rand, Vec3 from, Vec3 to,
                             boolean large, float size) {
        // Picks one of the two tints at random. Large bolts live 7 and do not fade, small ones
        // live 6 and use fade(0.6).
        Vector4f color = BOLT_COLORS[rand.m_188503_(BOLT_COLORS.length)];
        LightningBolt e = new LightningBolt.LightningBoltBuilder()
                .count(1).color(color).lifespan(large ? 7 : 6)
                .fadeFunction(large ? LightningBolt.FadeFunction.NONE
                        : LightningBolt.FadeFunction.fade(0.6F))
                .size(size)
                .parallelNoise(0.12F).spreadFactor(0.08F)
                .build(from, to, rand);
        ClientProxy.LIGHTNING_RENDER.update(owner, e);
    }

    /** Six short lightning bolts rising around the entity. */
    public static void leapShock(LivingEntity owner) {
        Level level = owner.m_9236_();
        RandomSource rand = owner.m_217043_();
        int bolts = 6;
        for (int i = 0; i < bolts; i++) {
            // Each bolt starts at a random offset from the owner's position and ends up to 3 away
            // in x and z and 1 to 2 higher.
            Vec3 from = owner.m_20182_().m_272010_(rand, 1.0F);
            Vec3 to = from.m_82520_((rand.m_188501_() - 0.5D) * 6, 1.0D + rand.m_188501_(),
                    (rand.m_188501_() - 0.5D) * 6);
            // A coin flip picks the tint.
            Vector4f color = rand.m_188499_() ? BOLT_COLORS[0] : BOLT_COLORS[1];
            LightningBolt e = new LightningBolt.LightningBoltBuilder()
                    .count(1).color(color).lifespan(6)
                    .fadeFunction(LightningBolt.FadeFunction.fade(0.75F))
                    .size(0.08F)
                    .parallelNoise(0.08F).spreadFactor(0.1F)
                    .build(from, to, rand);
            ClientProxy.LIGHTNING_RENDER.update(owner, e);
        }
    }
}
