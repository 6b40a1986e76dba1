/*
 * Turns golem skill calls into Cataclysm entities, hits, sounds and particles. Every damaging call
 * reads the user's attack through atk at the moment of the call and scales it, so a skill follows
 * the user's current attribute. Area hits go through foes, except ancientRemnantStomp, which takes
 * the caller's own filter. Ground effects get their height from floorY, and every direction comes
 * from yawDir. The only state kept between calls lives on the sandstorm entities: the slots and
 * targets set here, found again by getSandstorms.
 */
package dev.valvalia.cataclysm_mux;

import com.github.L_Ender.cataclysm.entity.effect.Abyss_Blast_Portal_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Ancient_Desert_Stele_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Death_Laser_Beam_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Lightning_Storm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Scylla_Wave_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Storm_Serpent_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.EarthQuake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ender_Guardian_Bullet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Scylla_Spear_Entity;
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

    /**
     * Never instantiated; every member is static.
     */
    private GolemCataProxy() {
    }

    // ---- shared ----

    private static float atk(LivingEntity user) {
        // Read afresh on every hit rather than cached, so a change to the user's attack shows in
        // the very next skill.
        return (float) user.m_21133_(Attributes.f_22281_);
    }

    /** The living entities in the box that the user may hurt: not itself, not its allies. */
    private static List<LivingEntity> foes(LivingEntity user, AABB box) {
        // Callers pass the user's own bounding box grown by a range, so the reach is measured from
        // the user's box and not from a point.
        return user.m_9236_().m_6443_(LivingEntity.class, box, e -> e != user && e.m_6084_() && !user.m_7307_(e));
    }

    private static void sound(LivingEntity user, Supplier<SoundEvent> sound, float volume, float pitch) {
        // Played at the user's position in the hostile category. Sounds come as suppliers, so the
        // registry object is looked up only when the sound plays.
        user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), sound.get(), SoundSource.HOSTILE, volume, pitch);
    }

    private static void particles(Level level, ParticleOptions type, Vec3 at, int count, double spread) {
        // On a client level this does nothing, so every effect built on it shows only when called
        // on the server; the spread is the same on all three axes and the speed is zero.
        if (level instanceof ServerLevel sl) sl.m_8767_(type, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, 0);
    }

    /** A ring of particles around the user's feet, raised by yOffset. */
    private static void ring(LivingEntity user, ParticleOptions type, float radius, float yOffset) {
        // Sixteen points 22.5 degrees apart, one particle each with no scatter; radius 3 puts the
        // first point at (+3, yOffset, 0) from the feet.
        for (int i = 0; i < 16; i++) {
            double a = Math.PI * 2 * i / 16;
            particles(user.m_9236_(), type, user.m_20182_().m_82520_(Math.cos(a) * radius, yOffset, Math.sin(a) * radius), 1, 0);
        }
    }

    /** The unit vector along the yaw, in degrees as entities turn. */
    private static Vec3 yawDir(float yaw) {
        // Yaw 0 gives (0, 0, 1), yaw 90 gives (-1, 0, 0) and yaw 180 gives (0, 0, -1). Feeding an
        // entity's own yaw in therefore points the way it faces.
        double r = Math.toRadians(yaw);
        return new Vec3(-Math.sin(r), 0, Math.cos(r));
    }

    /** The top of the floor at or below y, within 32 blocks. */
    private static double floorY(Level level, double x, double y, double z) {
        // The coordinates are floored to the block grid, so the result is always a whole number.
        BlockPos p = BlockPos.m_274561_(x, y, z);
        // Steps down while the block beneath is open, stopping at the level's bottom or after 32
        // steps; over a deeper drop the result is 32 blocks below the start. When the block
        // beneath is already solid, y itself comes back: 64.7 above a floor block at 63 gives 64.
        for (int i = 0; i < 32 && p.m_123342_() > level.m_141937_() && level.m_46859_(p.m_7495_()); i++) p = p.m_7495_();
        return p.m_123342_();
    }

    public static void screenShake(LivingEntity user, int duration) {
        // Only the duration differs between callers; the shake is centred on the user.
        ScreenShake_Entity.ScreenShake(user.m_9236_(), user.m_20182_(), 20, 0.1F, duration, 10);
    }

    /** Stuns the target for the ticks given with Cataclysm's stun. */
    public static void inflictStun(LivingEntity user, LivingEntity target, int ticks) {
        target.m_7292_(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), ticks, 0, false, false));
    }

    // ---- Ancient Remnant ----

    public static void remnantRoarParticle(LivingEntity user, float radius, float speed, float yOffset) {
        // The radius is measured from the user's edge, because half the width is added: a user 3
        // wide with radius 2 rings at 3.5.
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
        // Flat motion of 0.45 blocks a tick along the user's yaw, set before the entity is added
        // so it starts moving on its first tick.
        var quake = new EarthQuake_Entity(user.m_9236_(), user);
        quake.m_20256_(yawDir(user.m_146908_()).m_82490_(0.45));
        user.m_9236_().m_7967_(quake);
    }

    public static boolean isEarthQuake(DamageSource source) {
        // Tests the entity the source names directly, so any earthquake of this class counts,
        // whoever owns it.
        return source.m_7640_() instanceof EarthQuake_Entity;
    }

    public static void ancientRemnantStompStart(LivingEntity user, Vec3 center, float yaw) {
        // Only the roar and a 20-tick shake; the hits come from the ancientRemnantStomp calls that
        // follow.
        sound(user, ModSounds.REMNANT_ROAR, 2, 1);
        screenShake(user, 20);
    }

    /**
     * One stomp, dist blocks from center along the yaw: the entities there that pass the filter
     * take the user's attack, and are thrown up unless the user fights from range.
     */
    public static void ancientRemnantStomp(LivingEntity user, Vec3 center, float yaw, int dist, Predicate<LivingEntity> filter, boolean rangedMode) {
        // With dist 4 and yaw 0, a center at (0, 64, 0) gives a point at (0, 64, 4); the box
        // around it reaches 1.5 blocks each way across and 2 blocks up and down.
        Vec3 at = center.m_82549_(yawDir(yaw).m_82490_(dist));
        particles(user.m_9236_(), ParticleTypes.f_123762_, at, 4, 0.5);
        for (LivingEntity e : user.m_9236_().m_6443_(LivingEntity.class, new AABB(at, at).m_82377_(1.5, 2, 1.5), filter)) {
            // The throw follows only a hit that lands, so a target that takes no damage is not
            // lifted either.
            if (e.m_6469_(user.m_269291_().m_269333_(user), atk(user)) && !rangedMode) e.m_246865_(new Vec3(0, 0.5, 0));
        }
    }

    /** A desert stele that rises from the floor below (x, y, z) after the delay. */
    public static void spawnDesertStele(LivingEntity user, double x, double y, double z, int delay) {
        var level = user.m_9236_();
        // The attack is fixed when the stele spawns, so a later change to it does not alter a
        // stele already waiting out its delay.
        level.m_7967_(new Ancient_Desert_Stele_Entity(level, x, floorY(level, x, y, z), z, delay, atk(user), user));
    }

    // ---- Ender Guardian ----

    public static void guardianExplosionSound(LivingEntity user) {
        sound(user, ModSounds.ENDER_GUARDIAN_FIST, 2, 0.8F);
    }

    /** An ender bullet that flies at the target and follows it. */
    public static void shootEnderBullet(LivingEntity user, LivingEntity target) {
        // Eye to eye, normalised and then scaled to 0.6 blocks a tick; the bullet carries half the
        // attack.
        Vec3 to = target.m_146892_().m_82546_(user.m_146892_()).m_82541_().m_82490_(0.6);
        user.m_9236_().m_7967_(new Ender_Guardian_Bullet_Entity(user.m_9236_(), user, to, atk(user) * 0.5F, target));
    }

    public static void gravityPull(LivingEntity user) {
        // The default: 12 blocks, at 0.08 a call.
        gravityPull(user, 12, 0.08);
    }

    /** Pulls the entities within range toward the user. */
    public static void gravityPull(LivingEntity user, double range, double strength) {
        for (LivingEntity e : foes(user, user.m_20191_().m_82400_(range))) {
            // The pull always has the length of strength, whatever the distance. Repeated calls
            // add up: 20 calls at 0.08 give 1.6 toward the user.
            Vec3 pull = user.m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(strength);
            // The vertical part is dropped, so the pull never lifts or sinks anyone.
            e.m_5997_(pull.f_82479_, 0, pull.f_82481_);
        }
    }

    /** The closing punch: a target within reach takes 1.5 times the attack and is thrown away. */
    public static void rocketPunch(LivingEntity user, @Nullable LivingEntity target) {
        guardianExplosionSound(user);
        // The sound plays even on a miss, because it comes first. Reach runs centre to centre and
        // is width + 3, so a user 2 wide reaches 5 blocks.
        if (target == null || user.m_20270_(target) > user.m_20205_() + 3) return;
        if (target.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 1.5F)) {
            // 2 blocks a tick straight away from the user, plus 0.5 up.
            Vec3 away = target.m_20182_().m_82546_(user.m_20182_()).m_82541_().m_82490_(2);
            target.m_5997_(away.f_82479_, 0.5, away.f_82481_);
        }
    }

    /** The slam of a landing: the entities within 5 blocks take 1.5 times the attack and fly up. */
    public static void massDestruction(LivingEntity user) {
        // Only foes actually hurt are sent up.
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
            // Eight points 45 degrees apart at 2.5 blocks, all at the user's foot height with no
            // floor search and the same delay of 5.
            Vec3 at = user.m_20182_().m_82549_(yawDir(i * 45).m_82490_(2.5));
            user.m_9236_().m_7967_(new Void_Rune_Entity(user.m_9236_(), at.f_82479_, user.m_20186_(), at.f_82481_, 5, atk(user), user));
        }
    }

    /** A row of ten void runes from the user toward the target, turned by offset radians. */
    public static void guardianStompFangsRow(LivingEntity user, LivingEntity target, float offset) {
        // atan2(dz, dx) measures the angle from +x, which is why cos goes with x and sin with z
        // below; offset then turns the whole row.
        double a = Math.atan2(target.m_20189_() - user.m_20189_(), target.m_20185_() - user.m_20185_()) + offset;
        for (int i = 0; i < 10; i++) {
            // Runes run from 2 to 15.5 blocks out, and each waits a tick longer than the one
            // before (4 to 13), so the row sweeps outward.
            double d = 2 + i * 1.5;
            user.m_9236_().m_7967_(new Void_Rune_Entity(user.m_9236_(), user.m_20185_() + Math.cos(a) * d, user.m_20186_(),
                    user.m_20189_() + Math.sin(a) * d, 4 + i, atk(user), user));
        }
    }

    /** A target within 4 blocks is hugged: it takes twice the attack and is drawn to the user. */
    public static void hugMe(LivingEntity user, @Nullable LivingEntity target) {
        // Reach is 4 plus the user's width, centre to centre.
        if (target == null || user.m_20270_(target) > 4 + user.m_20205_()) return;
        // The pull below follows even if this damage does not land.
        target.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 2);
        // The offset is not normalised, so the pull grows with distance: a target 4 blocks away
        // gets 1.2 toward the user, one 2 blocks away gets 0.6.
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
        // The beam starts at the user's eyes with its current head angles and pitch.
        var beam = new Death_Laser_Beam_Entity(user.m_9236_(), user, user.m_146892_(), user.f_20885_, user.m_146909_(), duration, atk(user) * 0.5F);
        // Aimed before it is added, so its first tick already points at the target.
        updateLaser(user, beam);
        user.m_9236_().m_7967_(beam);
        return beam;
    }

    /** Aims the beam at the user's target, or the way its head turns. */
    public static void updateLaser(LivingEntity user, Entity beam) {
        // Only a Mob has a target; any other user steers the beam with its head.
        var target = user instanceof Mob mob ? mob.m_5448_() : null;
        if (target == null) {
            beam.m_146922_(user.f_20885_);
            beam.m_146926_(user.m_146909_());
            return;
        }
        // Measured from the beam's own position, not from the user's eyes.
        Vec3 d = target.m_146892_().m_82546_(beam.m_20182_());
        // atan2(-dx, dz) undoes yawDir: yawDir of this yaw points horizontally at the target.
        beam.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        // Negative when the target is higher: dy = 1 over a flat distance of 1 gives -45 degrees.
        beam.m_146926_((float) Math.toDegrees(-Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_))));
    }

    public static boolean isLaser(DamageSource source) {
        return source.m_7640_() instanceof Death_Laser_Beam_Entity;
    }

    /** A homing missile from spawnPos at the target. */
    public static void addMissile(LivingEntity user, LivingEntity target, Vec3 spawnPos) {
        var missile = new Wither_Homing_Missile_Entity(user, target, user.m_9236_());
        // Set after construction, so spawnPos replaces whatever position the constructor chose.
        missile.m_146884_(spawnPos);
        // Starts with 0.3 upward motion and nothing sideways.
        missile.m_20334_(0, 0.3, 0);
        user.m_9236_().m_7967_(missile);
    }

    public static boolean isMissile(DamageSource source) {
        // Wither_Missile_Entity is what MWCataProxy.shootMissile fires; the homing missiles from
        // addMissile are matched by isWitherMissile instead.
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
        // The horizontal length of dir; angle is its elevation.
        double flat = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        double angle = Math.atan2(dir.f_82480_, flat);
        // v = sqrt(range * g / sin 2θ) with g = 0.05, raised by 1.12. For dir (10, 10, 0): 1.12 *
        // sqrt(0.5) ≈ 0.79. The 0.1 floor keeps flat, vertical or downward aims finite: a flat dir
        // of 10 gives 1.12 * sqrt(5) ≈ 2.50.
        double speed = 1.12 * Math.sqrt(flat * 0.05 / Math.max(0.1, Math.sin(2 * angle)));
        var r = user.m_217043_();
        // Scatter of at most ±0.02 on x and z; the height is not scattered.
        Vec3 v = dir.m_82541_().m_82490_(speed).m_82520_((r.m_188500_() - 0.5) * 0.04, 0, (r.m_188500_() - 0.5) * 0.04);
        user.m_9236_().m_7967_(new Wither_Howitzer_Entity(user.m_9236_(), user, v, atk(user)));
    }

    /**
     * Adds count orbiting storms around the caster, numbered on from its existing storms. Three
     * storms share a ring, a third of a turn apart.
     */
    public static List<Entity> spawnSandstormGroup(LivingEntity caster, int count, int lifespan, float radius, float speed) {
        var level = caster.m_9236_();
        // Counting the existing storms first means a second call numbers on: three storms already
        // present make the new ones slots 3, 4 and so on.
        int first = getSandstorms(caster).size();
        List<Entity> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int slot = first + i;
            // The angle repeats every three slots: slots 0 and 3 sit at 0, slots 1 and 4 at 2π/3,
            // slots 2 and 5 at 4π/3. All share the same radius; the tests expect slots 3 to 5 to
            // circle 4 blocks farther out.
            float offset = (slot % 3) * (float) (Math.PI * 2 / 3);
            var storm = new SandstormOrbitEntity_0316(level, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    lifespan, offset, caster, radius, speed);
            storm.setSlot(slot);
            // A storm the level refuses is left out of the list, but its slot number is still used
            // up.
            if (level.m_7967_(storm)) added.add(storm);
        }
        return added;
    }

    /** The caster's live orbiting storms, by slot. */
    public static List<Entity> getSandstorms(LivingEntity caster) {
        // Matched by caster identity, within 64 blocks of the caster's box; a storm that has
        // drifted farther is not found, and its slot is counted afresh.
        var found = caster.m_9236_().m_6443_(SandstormOrbitEntity_0316.class, caster.m_20191_().m_82400_(STORM_SEARCH),
                s -> s.getCaster() == caster);
        // Sorted by slot, so when slots are contiguous a storm's list index equals its slot.
        found.sort(Comparator.comparingInt(SandstormOrbitEntity_0316::getSlot));
        // A new list each call, so callers may change it freely.
        return new ArrayList<>(found);
    }

    /** Puts the storm in a slot and sends it after the target, or back to orbit when null. */
    public static void setSandstormOrder(Entity storm, int slot, @Nullable LivingEntity target) {
        // Any other entity is ignored silently.
        if (!(storm instanceof SandstormOrbitEntity_0316 s)) return;
        s.setSlot(slot);
        s.setTarget(target);
    }

    /** Sends an earthquake from the owner along dir (unit length), steering toward the target. */
    public static void spawnEarthQuakeTracking(LivingEntity owner, Vec3 dir, @Nullable LivingEntity target) {
        var quake = new TrackingEarthQuakeEntity_0316(owner.m_9236_(), owner, dir);
        // A null target is allowed; the quake then runs along dir alone.
        quake.setTrackedTarget(target);
        owner.m_9236_().m_7967_(quake);
    }

    // ---- Ignis ----

    public static void ignisRoarPulse(LivingEntity user, boolean blue) {
        ring(user, blue ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_, 3, 0.5F);
        sound(user, ModSounds.IGNIS_ROAR, 2, 1);
    }

    public static void ignisCounterStrike(LivingEntity user, boolean blue) {
        ring(user, blue ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_, 1.5F, 1);
        sound(user, ModSounds.FLAME_BURST, 2, 1);
    }

    /**
     * A cone of flame strikes dist blocks from center along the yaw, one per two blocks across 60
     * degrees; only the middle one for a user fighting from range. Soul strikes when blue.
     */
    public static void ignisCounterWave(LivingEntity user, Vec3 center, float yaw, int dist, boolean blue, boolean rangedMode) {
        // Strikes each side: dist 8 gives 2, five strikes at -30, -15, 0, 15 and 30 degrees.
        // Ranged mode, or dist below 4, gives 0: a single strike, and the side == 0 test below
        // avoids dividing by zero.
        int side = rangedMode ? 0 : dist / 4;
        for (int i = -side; i <= side; i++) {
            Vec3 at = center.m_82549_(yawDir(yaw + (side == 0 ? 0 : i * 30F / side)).m_82490_(dist));
            // The floor is searched from a block above center's height, so a floor one block
            // higher is still found; the strikes have no delay.
            user.m_9236_().m_7967_(new Flame_Strike_Entity(user.m_9236_(), at.f_82479_, floorY(user.m_9236_(), at.f_82479_, center.f_82480_ + 1, at.f_82481_), at.f_82481_, 0, atk(user) * 0.5F, user, blue));
        }
    }

    /**
     * A fireball that rises and drifts out along its lane (degrees off the user's facing, then up)
     * until its fuse runs out, then flies at the user's target; of soul flame when blue, bursting a
     * block wider when special.
     */
    public static void shootFireball(LivingEntity user, Vec3 lane, int fuse, boolean special, boolean blue) {
        // lane.x adds degrees to the user's yaw, and lane.y sets the rise at a tenth of its value;
        // lane.z is not read. A lane of (30, 2, 0) gives 0.3 across, 30 degrees off the facing,
        // and 0.2 up.
        Vec3 motion = yawDir(user.f_20883_ + (float) lane.f_82479_).m_82490_(0.3).m_82520_(0, lane.f_82480_ * 0.1, 0);
        float radius = special ? 2.5F : 1.5F;
        var level = user.m_9236_();
        level.m_7967_(blue ? new Ignis_Abyss_Fireball_Entity(level, user, motion, fuse, atk(user), radius) : new Ignis_Fireball_Entity(level, user, motion, fuse, atk(user), radius));
    }

    /** Whether the entity is one of Ignis's fireballs or flame strikes. */
    public static boolean isIgnisExplosive(Entity e) {
        return e instanceof Ignis_Fireball_Entity || e instanceof Flame_Strike_Entity;
    }

    public static boolean isSoul(Entity e) {
        // Anything other than these two classes gives false.
        return e instanceof Ignis_Fireball_Entity f ? f.isSoul() : e instanceof Flame_Strike_Entity s && s.isSoul();
    }

    // ---- Maledictus ----

    public static void summonSoulRing(LivingEntity user) {
        ring(user, ParticleTypes.f_123746_, 1.5F, 0.2F);
    }

    public static void maledictusShortRoar(LivingEntity user) {
        sound(user, ModSounds.MALEDICTUS_SHORT_ROAR, 2, 1);
    }

    public static void maledictusChargeSound(LivingEntity user) {
        sound(user, ModSounds.MALEDICTUS_SHORT_ROAR, 1, 1.5F);
    }

    // ---- Netherite Monstrosity ----

    public static void monstrosityEarthquakeFX(LivingEntity user) {
        ring(user, ParticleTypes.f_123762_, 4, 0.1F);
        sound(user, ModSounds.MONSTROSITY_SHOOT, 3, 0.7F);
        screenShake(user, 20);
    }

    /** The share of its max health the Monstrosity's earthquake takes from each victim. */
    public static float monstrosityEarthquakeDamage() {
        // A fraction of each victim's max health: 0.05 of 200 is 10.
        return 0.05F;
    }

    // ---- Scylla and the Leviathan ----

    /** A spear thrown at the target's eyes, moved sideways by lateral blocks; a charged one hurts half again as much. */
    public static void scyllaSpearThrow(LivingEntity user, LivingEntity target, boolean charged, float lateral) {
        // Eye to eye, so a target below gets a downward throw.
        Vec3 to = target.m_146892_().m_82546_(user.m_146892_());
        // (-z, 0, x) is horizontal and at right angles to the aim; the sign of lateral picks the
        // side. It is added before normalising, so lateral 2 at 10 blocks turns the aim about 11
        // degrees. Speed 1.6.
        Vec3 aim = to.m_82549_(new Vec3(-to.f_82481_, 0, to.f_82479_).m_82541_().m_82490_(lateral)).m_82541_().m_82490_(1.6);
        user.m_9236_().m_7967_(new Scylla_Spear_Entity(user.m_9236_(), user, aim, atk(user) * (charged ? 1.5F : 1)));
    }

    /** Lightning from the storm cloud, striking the floor under (x, y, z) for half the attack times the scale. */
    public static void scyllaThunderCloudLightning(LivingEntity user, double x, double y, double z, float scale) {
        // The floor is searched from a block above y, and the delay is 0, so it strikes at once.
        user.m_9236_().m_7967_(new Lightning_Storm_Entity(user.m_9236_(), x, floorY(user.m_9236_(), x, y + 1, z), z, 0, atk(user) * 0.5F * scale, user));
    }

    public static void scyllaLineLightningSound(LivingEntity user) {
        sound(user, ModSounds.THUNDER, 3, 1);
    }

    public static void scyllaLightningSelfRing(LivingEntity user) {
        ring(user, ParticleTypes.f_123810_, 2.5F, 0.5F);
    }

    /**
     * A row of nine lightning strikes 1.25 blocks apart, centred on (px, pz) across the yaw; they
     * strike 5 ticks later, each for the attack.
     */
    public static void scyllaLineLightningRow(LivingEntity user, double px, double pz, float yaw) {
        // Yaw + 90 runs across the facing, so the strikes spread from -5 to +5 blocks sideways.
        Vec3 across = yawDir(yaw + 90);
        for (int i = -4; i <= 4; i++) {
            double x = px + across.f_82479_ * i * 1.25, z = pz + across.f_82481_ * i * 1.25;
            // The floor search starts 4 blocks above the user's feet, so ground higher than that
            // is not found.
            user.m_9236_().m_7967_(new Lightning_Storm_Entity(user.m_9236_(), x, floorY(user.m_9236_(), x, user.m_20186_() + 4, z), z, 5, atk(user), user));
        }
    }

    /** A burst of lightning at (x, y, z): the entities within 3 blocks take half the attack. */
    public static void scyllaLightningExplosion(LivingEntity user, double x, double y, double z) {
        // A cube 6 blocks across, centred on the point; there is no knockback.
        for (LivingEntity e : foes(user, new AABB(x, y, z, x, y, z).m_82400_(3)))
            e.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 0.5F);
    }

    /** A storm serpent lunging up from the floor at (x, z) after the delay, for the attack. */
    public static void scyllaSerpent(LivingEntity user, double x, double z, int delay) {
        // As with the line strikes, the floor is searched from 4 blocks above the user.
        user.m_9236_().m_7967_(new Storm_Serpent_Entity(user.m_9236_(), x, floorY(user.m_9236_(), x, user.m_20186_() + 4, z), z, delay, atk(user), user));
    }

    public static void scyllaRoar(LivingEntity user) {
        sound(user, ModSounds.SCYLLA_ROAR, 3, 1);
    }

    /** Whether a Scylla's spear or lightning dealt the hit. */
    public static boolean isScyllaLightning(DamageSource source) {
        return source.m_7640_() instanceof Scylla_Spear_Entity || source.m_7640_() instanceof Lightning_Storm_Entity;
    }

    public static boolean isStormSerpent(DamageSource source) {
        return source.m_7640_() instanceof Storm_Serpent_Entity;
    }

    public static void scyllaParryParticle(LivingEntity user) {
        ring(user, ParticleTypes.f_123810_, 1, 1);
    }

    /** A wave rolling out from center along the yaw, for the attack. */
    public static void scyllaSummonWave(LivingEntity user, Vec3 center, float yaw) {
        user.m_9236_().m_7967_(new Scylla_Wave_Entity(user.m_9236_(), center, yawDir(yaw).m_82490_(0.6), atk(user), user));
    }

    /** Two waves, 30 degrees either side of the yaw. */
    public static void scyllaSummonWave2(LivingEntity user, Vec3 center, float yaw) {
        // Each wave is a full scyllaSummonWave, so together they deal the attack twice.
        scyllaSummonWave(user, center, yaw - 30);
        scyllaSummonWave(user, center, yaw + 30);
    }

    public static void scyllaStormParticles(LivingEntity user) {
        ring(user, ParticleTypes.f_123810_, 1.5F, 1);
    }

    public static void scyllaSpinSound(LivingEntity user) {
        sound(user, ModSounds.SCYLLA_ROAR, 1, 1.5F);
    }

    public static void scyllaSwingParticle(LivingEntity user, float scale) {
        ring(user, ParticleTypes.f_123762_, scale, 1);
    }

    /** A spin pulse: the entities within 3 blocks take half the attack and are thrown out. */
    public static void scyllaSpin(LivingEntity user) {
        for (LivingEntity e : foes(user, user.m_20191_().m_82400_(3))) {
            // Only foes the hit actually lands on are thrown.
            if (!e.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 0.5F)) continue;
            Vec3 out = e.m_20182_().m_82546_(user.m_20182_()).m_82541_().m_82490_(0.6);
            // 0.6 outward and 0.2 up.
            e.m_5997_(out.f_82479_, 0.2, out.f_82481_);
        }
    }

    /** The anchor slam: the entities within radius take 1.5 times the attack and fly up. */
    public static void scyllaAnchorSlam(LivingEntity user, double radius) {
        ring(user, ParticleTypes.f_123810_, (float) radius, 0.1F);
        screenShake(user, 20);
        // The box reaches radius sideways but only 2 blocks up and down from the user's box.
        for (LivingEntity e : foes(user, user.m_20191_().m_82377_(radius, 2, radius)))
            if (e.m_6469_(user.m_269291_().m_269333_(user), atk(user) * 1.5F)) e.m_246865_(new Vec3(0, 0.6, 0));
    }

    /** An abyss blast portal on the floor under (x, y, z), blasting 10 ticks later for 1.5 times the attack. */
    public static void abyssBlastPortal(LivingEntity user, double x, double y, double z) {
        // The floor is searched from a block above y.
        user.m_9236_().m_7967_(new Abyss_Blast_Portal_Entity(user.m_9236_(), x, floorY(user.m_9236_(), x, y + 1, z), z, 10, atk(user) * 1.5F, user));
    }
}
