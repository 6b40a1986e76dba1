package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.GolemUtils;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * 天降击(SKYFALL_SMASH) skill — leap-slam earthquake. Damage taken while leaping is reduced; on
 * landing, nearby enemies within {@value #SMASH_RADIUS} blocks take attack damage adjusted by
 * {@value #HEALTH_RATIO} of their max HP and are knocked away.
 */
public class SkyfallSmashModifier extends GolemModifier implements EarthquakeHelper.Modifier {

    public static final int COOLDOWN = 200;
    public static final int MAX_RANGE = 20;

    /**
     * Horizontal radius; vertically the hit box spans 2 below to 4 above the landing point.
     */
    public static final double SMASH_RADIUS = 6.5;
    /**
     * A target with 100 max HP contributes 8 to the damage adjustment.
     */
    public static final float HEALTH_RATIO = 0.08F;     // of target max HP
    public static final float BURST_DAMAGE = 0.60F;

    public SkyfallSmashModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterFlag(Consumer<GolemFlags> consumer) {
        // The EARTH_QUAKE flag makes the golem use the leap-slam path that calls
        // performEarthQuake.
        consumer.accept(GolemFlags.EARTH_QUAKE);
    }

    @Override
    public void onHurt(AbstractGolemEntity<?, ?> golem, LivingHurtEvent event, int level) {
        if (EarthquakeHelper.isLeaping(golem)) {
            // Greatly reduced damage while leaping.
            event.setAmount(event.getAmount() * EarthquakeHelper.LEAP_DAMAGE_MULT);
        }
    }

    @Override
    public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int level) {
        // Snap to the floor below, falling back to the golem's position.
        Vec3 at = EarthquakeHelper.findFloor(golem.m_9236_(), golem.m_20182_(), 16);
        if (at == null) at = golem.m_20182_();
        SkillSound.playQuakeOnly(golem, SoundEvents.f_11892_, 3, 1);
        LMProxy.cloudSmashGroundFx(golem, at.f_82479_, at.f_82480_, at.f_82481_);

        DamageSource src = golem.m_269291_().m_269333_(golem);
        float atk = GolemCombatHelper.getAttackDamage(golem);
        // Scaled by the Cloud shinguard leg multiplier.
        float mult = LMArmorHelper.legsMult(golem, LMCompatRegistry.CLOUD_SHINGUARD.get());
        for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, smashArea(at))) {
            if (!GolemTargetUtil.canTarget(golem, e)) continue;
            // The box is square, so corners beyond the 6.5-block circle are skipped here.
            if (horizontalDistSqr(e, at) > SMASH_RADIUS * SMASH_RADIUS) continue;
            // Attack damage adjusted by HEALTH_RATIO of their max HP, ×legs.
            float dmg = GolemUtils.adjustedDamage(atk, e.m_21233_() * HEALTH_RATIO) * mult;
            boolean hit = GolemCombatHelper.meleeHit(golem, e, src, dmg);
            if (hit) {
                SkillSound.playChargeHit(golem);
                // Knock away from the golem.
                double dx = e.m_20185_() - golem.m_20185_(), dz = e.m_20189_() - golem.m_20189_();
                // distSqr is the squared distance, so the push is 2 / distance: 1.0 at 2 blocks, 0.5 at
                // 4, and at most 2 within a block. The 1e-4 floor stops a divide by zero when the
                // target is right on the golem. The push direction is measured from the golem, not
                // from the landing point.
                double distSqr = Math.max(dx * dx + dz * dz, 1.0E-4);
                double push = Math.min(2 / distSqr, 2 / Math.sqrt(distSqr));
                e.m_5997_(dx * push, 0.5, dz * push);
            }
        }
    }

    private static AABB smashArea(Vec3 at) {
        return new AABB(at.f_82479_ - SMASH_RADIUS, at.f_82480_ - 2, at.f_82481_ - SMASH_RADIUS,
                at.f_82479_ + SMASH_RADIUS, at.f_82480_ + 4, at.f_82481_ + SMASH_RADIUS);
    }

    /** XZ distance², y-independent. */
    private static double horizontalDistSqr(LivingEntity e, Vec3 at) {
        double dx = e.m_20185_() - at.f_82479_, dz = e.m_20189_() - at.f_82481_;
        return dx * dx + dz * dz;
    }

    @Override
    public void onClientTick(AbstractGolemEntity<?, ?> golem, int level) {
        // While leaping: a ring of particles around the golem.
        if (!EarthquakeHelper.isLeaping(golem)) return;
        // Twelve particles per tick while leaping.
        for (int i = 0; i < 360; i += 30) {
            golem.m_9236_().m_7106_(ParticleTypes.f_123796_,
                    golem.m_20185_(), golem.m_20186_(), golem.m_20189_(),
                    Math.cos(Math.toRadians(i)) * 0.25, 0, Math.sin(Math.toRadians(i)) * 0.25);
        }
    }

    @Override
    public void handleEvent(AbstractGolemEntity<?, ?> golem, int level, byte event) {
        if (!golem.m_9236_().f_46443_) return;
        // Event 83 triggers the smash particles, on the client only.
        if (event == EarthquakeHelper.EVENT_QUAKE) LMProxy.cloudSmashParticles(golem);
    }

    @Override
    public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int level) {
        // 400 is 20², matching MAX_RANGE.
        return 400;
    }

    @Override
    public int getCoolDown(AbstractGolemEntity<?, ?> golem, int level) {
        return COOLDOWN;
    }

    @Override
    public List<MutableComponent> getDetail(int level) {
        return List.of(Component.m_237110_(getDescriptionId() + ".desc", EarthquakeHelper.leapReduction())
                .m_130940_(ChatFormatting.GREEN));
    }
}
