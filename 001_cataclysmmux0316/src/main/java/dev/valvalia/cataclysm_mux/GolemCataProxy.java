package dev.valvalia.cataclysm_mux;

import com.github.L_Ender.cataclysm.entity.effect.Ancient_Desert_Stele_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Death_Laser_Beam_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.EarthQuake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ender_Guardian_Bullet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Howitzer_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Missile_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModSounds;

import dev.valvalia.cataclysm_mux_0316.SandstormOrbitEntity_0316;
import dev.valvalia.cataclysm_mux_0316.TrackingEarthQuakeEntity_0316;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

// Spawns and finds the Cataclysm entities that golem skills use, so callers need no Cataclysm
// classes of their own, and plays their effects. The user's damage scales with its attack; what
// it hurts spares the user and its allies. Sounds, particles and screen shakes are made on the
// server.
public final class GolemCataProxy {
    /** Storms of one caster are searched for within this many blocks of it. */
    private static final double STORM_SEARCH = 64.0;

    private GolemCataProxy() {
    }

    // ---- shared ----

    private static float atk(LivingEntity user) {
        return (float) user.m_21133_(Attributes.f_22281_);
    }

    /** The living entities in the box that the user may hurt: not itself, not its allies. */
    private static List<LivingEntity> foes(LivingEntity user, AABB box) {
        return user.m_9236_().m_6443_(LivingEntity.class, box, e -> e != user && e.m_6084_() && !user.m_7307_(e));
    }

    private static void sound(LivingEntity user, Supplier<SoundEvent> sound, float volume, float pitch) {
        user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), sound.get(), SoundSource.HOSTILE, volume, pitch);
    }

    private static void particles(Level level, ParticleOptions type, Vec3 at, int count, double spread) {
        if (level instanceof ServerLevel sl) sl.m_8767_(type, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, 0);
    }

    /** A ring of particles around the user's feet, raised by yOffset. */
    private static void ring(LivingEntity user, ParticleOptions type, float radius, float yOffset) {
        for (int i = 0; i < 16; i++) {
            double a = Math.PI * 2 * i / 16;
            particles(user.m_9236_(), type, user.m_20182_().m_82520_(Math.cos(a) * radius, yOffset, Math.sin(a) * radius), 1, 0);
        }
    }

    /** The unit vector along the yaw, in degrees as entities turn. */
    private static Vec3 yawDir(float yaw) {
        double r = Math.toRadians(yaw);
        return new Vec3(-Math.sin(r), 0, Math.cos(r));
    }

    /** The top of the floor at or below y, within 32 blocks. */
    private static double floorY(Level level, double x, double y, double z) {
        BlockPos p = BlockPos.m_274561_(x, y, z);
        for (int i = 0; i < 32 && p.m_123342_() > level.m_141937_() && level.m_46859_(p.m_7495_()); i++) p = p.m_7495_();
        return p.m_123342_();
    }

    public static void screenShake(LivingEntity user, int duration) {
        ScreenShake_Entity.ScreenShake(user.m_9236_(), user.m_20182_(), 20, 0.1F, duration, 10);
    }

    /** Stuns the target for the ticks given with Cataclysm's stun. */
    public static void inflictStun(LivingEntity user, LivingEntity target, int ticks) {
        target.m_7292_(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), ticks, 0, false, false));
    }

    // ---- Ancient Remnant ----

    public static void remnantRoarParticle(LivingEntity user, float radius, float speed, float yOffset) {
        ring(user, ParticleTypes.f_123762_, radius + user.m_20205_() * 0.5F, yOffset);
    }

    public static void remnantChargeSound(LivingEntity user) {
        sound(user, ModSounds.REMNANT_CHARGE, 2, 1);
    }

    public static void remnantChargeStep(LivingEntity user) {
        sound(user, ModSounds.REMNANT_STOMP, 1, 1);
    }

    public static void remnantTailSlamSound(LivingEntity user) {
        sound(user, ModSounds.REMNANT_STOMP, 3, 0.8F);
    }

    /** Sends an earthquake from the user the way it faces. */
    public static void spawnEarthQuake(LivingEntity user) {
        var quake = new EarthQuake_Entity(user.m_9236_(), user);
        quake.m_20256_(yawDir(user.m_146908_()).m_82490_(0.45));
        user.m_9236_().m_7967_(quake);
    }

    public static boolean isEarthQuake(DamageSource source) {
        return source.m_7640_() instanceof EarthQuake_Entity;
    }

    public static void ancientRemnantStompStart(LivingEntity user, Vec3 center, float yaw) {
        sound(user, ModSounds.REMNANT_ROAR, 2, 1);
        screenShake(user, 20);
    }

    /**
     * One stomp, dist blocks from center along the yaw: the entities there that pass the filter
     * take the user's attack, and are thrown up unless the user fights from range.
     */
    public static void ancientRemnantStomp(LivingEntity user, Vec3 center, float yaw, int dist, Predicate<LivingEntity> filter, boolean rangedMode) {
        Vec3 at = center.m_82549_(yawDir(yaw).m_82490_(dist));
        particles(user.m_9236_(), ParticleTypes.f_123762_, at, 4, 0.5);
        for (LivingEntity e : user.m_9236_().m_6443_(LivingEntity.class, new AABB(at, at).m_82377_(1.5, 2, 1.5), filter)) {
            if (e.m_6469_(user.m_269291_().m_269333_(user), atk(user)) && !rangedMode) e.m_246865_(new Vec3(0, 0.5, 0));
        }
    }

    /** A desert stele that rises from the floor below (x, y, z) after the delay. */
    public static void spawnDesertStele(LivingEntity user, double x, double y, double z, int delay) {
        var level = user.m_9236_();
        level.m_7967_(new Ancient_Desert_Stele_Entity(level, x, floorY(level, x, y, z), z, delay, atk(user), user));
    }

    // ---- Ender Guardian ----

    public static void guardianExplosionSound(LivingEntity user) {
        sound(user, ModSounds.ENDER_GUARDIAN_FIST, 2, 0.8F);
    }

    /** An ender bullet that flies at the target and follows it. */
    public static void shootEnderBullet(LivingEntity user, LivingEntity target) {
        Vec3 to = target.m_146892_().m_82546_(user.m_146892_()).m_82541_().m_82490_(0.6);
        user.m_9236_().m_7967_(new Ender_Guardian_Bullet_Entity(user.m_9236_(), user, to, atk(user) * 0.5F, target));
    }

    public static void gravityPull(LivingEntity user) {
        gravityPull(user, 12, 0.08);
    }

    /** Pulls the entities within range toward the user. */
    public static void gravityPull(LivingEntity user, double range, double strength) {
        for (LivingEntity e : foes(user, user.m_20191_().m_82400_(range))) {
            Vec3 pull = user.m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(strength);
            e.m_5997_(pull.f_82479_, 0, pull.f_82481_);
        }
    }

    /** The closing punch: a target within reach takes 1.5 times the attack and is thrown away. */
    public static void rocketPunch(LivingEntity user, @Nullable LivingEntity target) {
        guardianExplosionSound(user);
        if (target == null || user.m_20270_(target) > user.m_20205_() + 3) return;
        if (target.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 1.5F)) {
            Vec3 away = target.m_20182_().m_82546_(user.m_20182_()).m_82541_().m_82490_(2);
            target.m_5997_(away.f_82479_, 0.5, away.f_82481_);
        }
    }

    /** The slam of a landing: the entities within 5 blocks take 1.5 times the attack and fly up. */
    public static void massDestruction(LivingEntity user) {
        for (LivingEntity e : foes(user, user.m_20191_().m_82400_(5)))
            if (e.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 1.5F)) e.m_246865_(new Vec3(0, 0.8, 0));
    }

    public static void guardianSlamLanding(LivingEntity user) {
        ring(user, ParticleTypes.f_123762_, 3, 0.1F);
        sound(user, ModSounds.ENDER_GUARDIAN_FIST, 3, 0.6F);
        screenShake(user, 20);
    }

    /** Eight void runes around the user. */
    public static void guardianStompFangsRing(LivingEntity user) {
        for (int i = 0; i < 8; i++) {
            Vec3 at = user.m_20182_().m_82549_(yawDir(i * 45).m_82490_(2.5));
            user.m_9236_().m_7967_(new Void_Rune_Entity(user.m_9236_(), at.f_82479_, user.m_20186_(), at.f_82481_, 5, atk(user), user));
        }
    }

    /** A row of ten void runes from the user toward the target, turned by offset radians. */
    public static void guardianStompFangsRow(LivingEntity user, LivingEntity target, float offset) {
        double a = Math.atan2(target.m_20189_() - user.m_20189_(), target.m_20185_() - user.m_20185_()) + offset;
        for (int i = 0; i < 10; i++) {
            double d = 2 + i * 1.5;
            user.m_9236_().m_7967_(new Void_Rune_Entity(user.m_9236_(), user.m_20185_() + Math.cos(a) * d, user.m_20186_(),
                    user.m_20189_() + Math.sin(a) * d, 4 + i, atk(user), user));
        }
    }

    /** A target within 4 blocks is hugged: it takes twice the attack and is drawn to the user. */
    public static void hugMe(LivingEntity user, @Nullable LivingEntity target) {
        if (target == null || user.m_20270_(target) > 4 + user.m_20205_()) return;
        target.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 2);
        Vec3 pull = user.m_20182_().m_82546_(target.m_20182_()).m_82490_(0.3);
        target.m_5997_(pull.f_82479_, 0, pull.f_82481_);
    }

    public static void guardianHugFX(LivingEntity user) {
        ring(user, ParticleTypes.f_123810_, 2, 1);
        sound(user, ModSounds.ENDER_GUARDIAN_FIST, 1, 1.2F);
    }

    // ---- Harbinger ----

    public static void harbingerChargePrepare(LivingEntity user) {
        ring(user, ParticleTypes.f_123762_, 1.5F, 0.5F);
    }

    public static void harbingerChargeSound(LivingEntity user) {
        sound(user, ModSounds.HARBINGER_PREPARE, 2, 1);
    }

    /** A death laser from the user's eyes, for the ticks given; it hurts by half the attack a tick. */
    public static Entity addLaserBeam(LivingEntity user, int duration) {
        var beam = new Death_Laser_Beam_Entity(user.m_9236_(), user, user.m_146892_(), user.f_20885_, user.m_146909_(), duration, atk(user) * 0.5F);
        updateLaser(user, beam);
        user.m_9236_().m_7967_(beam);
        return beam;
    }

    /** Aims the beam at the user's target, or the way its head turns. */
    public static void updateLaser(LivingEntity user, Entity beam) {
        var target = user instanceof Mob mob ? mob.m_5448_() : null;
        if (target == null) {
            beam.m_146922_(user.f_20885_);
            beam.m_146926_(user.m_146909_());
            return;
        }
        Vec3 d = target.m_146892_().m_82546_(beam.m_20182_());
        beam.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        beam.m_146926_((float) Math.toDegrees(-Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_))));
    }

    public static boolean isLaser(DamageSource source) {
        return source.m_7640_() instanceof Death_Laser_Beam_Entity;
    }

    /** A homing missile from spawnPos at the target. */
    public static void addMissile(LivingEntity user, LivingEntity target, Vec3 spawnPos) {
        var missile = new Wither_Homing_Missile_Entity(user, target, user.m_9236_());
        missile.m_146884_(spawnPos);
        missile.m_20334_(0, 0.3, 0);
        user.m_9236_().m_7967_(missile);
    }

    public static boolean isMissile(DamageSource source) {
        return source.m_7640_() instanceof Wither_Missile_Entity;
    }

    public static boolean isWitherMissile(DamageSource source) {
        return source.m_7640_() instanceof Wither_Homing_Missile_Entity;
    }

    public static boolean isHowitzer(DamageSource source) {
        return source.m_7640_() instanceof Wither_Howitzer_Entity;
    }

    /**
     * A howitzer shell lobbed along dir, a little scattered, fast enough to come down about as far
     * away as dir reaches flat (the air slows it by a fifth on the way).
     */
    public static void shootHowitzer(LivingEntity user, Vec3 dir) {
        double flat = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        double angle = Math.atan2(dir.f_82480_, flat);
        double speed = 1.12 * Math.sqrt(flat * 0.05 / Math.max(0.1, Math.sin(2 * angle)));
        var r = user.m_217043_();
        Vec3 v = dir.m_82541_().m_82490_(speed).m_82520_((r.m_188500_() - 0.5) * 0.04, 0, (r.m_188500_() - 0.5) * 0.04);
        user.m_9236_().m_7967_(new Wither_Howitzer_Entity(user.m_9236_(), user, v, atk(user)));
    }

    /**
     * Adds count orbiting storms around the caster, numbered on from its existing storms. Three
     * storms share a ring, a third of a turn apart.
     */
    public static List<Entity> spawnSandstormGroup(LivingEntity caster, int count, int lifespan, float radius, float speed) {
        var level = caster.m_9236_();
        int first = getSandstorms(caster).size();
        List<Entity> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int slot = first + i;
            float offset = (slot % 3) * (float) (Math.PI * 2 / 3);
            var storm = new SandstormOrbitEntity_0316(level, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    lifespan, offset, caster, radius, speed);
            storm.setSlot(slot);
            if (level.m_7967_(storm)) added.add(storm);
        }
        return added;
    }

    /** The caster's live orbiting storms, by slot. */
    public static List<Entity> getSandstorms(LivingEntity caster) {
        var found = caster.m_9236_().m_6443_(SandstormOrbitEntity_0316.class, caster.m_20191_().m_82400_(STORM_SEARCH),
                s -> s.getCaster() == caster);
        found.sort(Comparator.comparingInt(SandstormOrbitEntity_0316::getSlot));
        return new ArrayList<>(found);
    }

    /** Puts the storm in a slot and sends it after the target, or back to orbit when null. */
    public static void setSandstormOrder(Entity storm, int slot, @Nullable LivingEntity target) {
        if (!(storm instanceof SandstormOrbitEntity_0316 s)) return;
        s.setSlot(slot);
        s.setTarget(target);
    }

    /** Sends an earthquake from the owner along dir (unit length), steering toward the target. */
    public static void spawnEarthQuakeTracking(LivingEntity owner, Vec3 dir, @Nullable LivingEntity target) {
        var quake = new TrackingEarthQuakeEntity_0316(owner.m_9236_(), owner, dir);
        quake.setTrackedTarget(target);
        owner.m_9236_().m_7967_(quake);
    }
}
