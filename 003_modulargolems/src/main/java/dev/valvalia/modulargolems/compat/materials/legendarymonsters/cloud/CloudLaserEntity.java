/*
 * Keeps a beam anchored to its owner, recomputing each tick where the beam starts, how it is aimed
 * and where a block cuts it off. getOwner resolves the owner from a cached reference, a saved UUID
 * on the server, or a synced entity id that also works on the client. For the first 20 ticks the
 * beam only charges and plays sounds. After that the server shakes the camera and damages targets
 * along the beam, while the client spawns spiral particles. The server discards the entity once
 * the owner is missing or dead or the tick count passes life.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.l2library.base.BaseEntity;
import dev.valvalia.l2serial.serialization.SerialClass;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.impl.GolemBeamSource;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.UUID;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Effect.CameraShakeEntity;
import net.miauczel.legendary_monsters.sound.ModSounds;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

@SerialClass
public class CloudLaserEntity extends BaseEntity {
    public static final double BEAM_LENGTH = 32.0;

    /**
     * Synced entity id of the owner, so clients can find the owner without the UUID lookup; -1
     * until the constructor sets it.
     */
    private static final EntityDataAccessor<Integer> OWNER_ID =
            SynchedEntityData.m_135353_(CloudLaserEntity.class, EntityDataSerializers.f_135028_);

    @SerialClass.SerialField public UUID owner;
    @SerialClass.SerialField public int life;
    @SerialClass.SerialField public float damage;

    /**
     * Current beam length, reset every tick to the distance from the origin to the block hit,
     * capped at BEAM_LENGTH.
     */
    public float len = (float) BEAM_LENGTH;

    // 客户端渲染用的朝向(度).
    public float beamYaw, beamPitch, prevYaw, prevPitch;

    /**
     * The current and previous end points, kept as a pair so a renderer can interpolate between
     * ticks.
     */
    public double endX, endY, endZ, prevEndX, prevEndY, prevEndZ;

    /**
     * Face of the block that stopped the beam, or null when the ray reached full length.
     */
    @Nullable public Direction blockSide;

    private LivingEntity ownerCache;

    public CloudLaserEntity(EntityType<?> type, Level level) {
        super((EntityType) type, level);
        this.f_19811_ = true;
    }

    public CloudLaserEntity(EntityType<?> type, Level level,
                            LivingEntity owner, int life, float damage) {
        this(type, level);
        this.owner = owner.m_20148_();
        this.ownerCache = owner;
        this.f_19804_.m_135381_(OWNER_ID, owner.m_19879_());
        this.life = life;
        this.damage = damage;
        if (owner instanceof AbstractGolemEntity<?, ?> golem) {
            Vec3 origin = golem.getBeamOrigin();
            this.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        } else {
            this.m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
        }
    }

    @Override // defineSynchedData
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER_ID, -1);
    }

    @Nullable
    public LivingEntity getOwner() {
        // The cache is kept only while the cached entity has not been removed, so a removed owner
        // forces a fresh lookup.
        if (this.ownerCache != null && !this.ownerCache.m_213877_()) return ownerCache;
        if (this.m_9236_() instanceof ServerLevel level && this.owner != null) {
            Entity e = level.m_8791_(this.owner);
            if (e instanceof LivingEntity liv) this.ownerCache = liv;
        }
        // Fallback for the client, or for a failed UUID lookup: resolve the synced id, which stays
        // -1 if never set.
        if (this.ownerCache == null) {
            Entity e = this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER_ID));
            if (e instanceof LivingEntity liv) this.ownerCache = liv;
        }
        return this.ownerCache;
    }

    @Override // tick
    public void m_8119_() {
        super.m_8119_();
        var o = this.getOwner();
        if (!this.m_9236_().m_5776_() && (o == null
                || !o.m_6084_() || this.f_19797_ > life)) {
            this.m_146870_();
            return;
        }
        // On the client the discard check above does not run, so a null owner still has to end the
        // tick here before it is dereferenced.
        if (o == null) {
            this.m_146870_();
            return;
        }

        // 起点保持跟随 owner 的 beam origin
        Vec3 origin = (o instanceof AbstractGolemEntity<?, ?> golem)
                ? golem.getBeamOrigin() : o.m_146892_();
        this.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);

        // 更新渲染朝向
        this.prevYaw = this.beamYaw;
        this.prevPitch = this.beamPitch;
        // Yaw comes from the owner's head rotation plus 90 degrees and pitch is negated; the
        // previous pair is saved first for interpolation.
        this.beamYaw = o.f_20885_ + 90.0F;
        this.beamPitch = -o.m_146909_();

        // 射线判定: 沿朝向延伸 BEAM_LENGTH, 遇方块截断
        Vec3 dir = GolemBeamSource.lookVector(o, 1.0F);
        Vec3 end = origin.m_82549_(dir.m_82490_(BEAM_LENGTH));
        BlockHitResult clip = this.m_9236_().m_45547_(
                new ClipContext(origin, end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, this));
        // Example: a wall 10 blocks ahead shortens the beam to 10, and blockSide records the hit
        // face; with nothing in the way the end stays 32 blocks out.
        Vec3 hitEnd = clip.m_6662_() == HitResult.Type.MISS ? end : clip.m_82450_();
        this.blockSide = clip.m_6662_() == HitResult.Type.MISS
                ? null : clip.m_82434_();
        this.len = (float) origin.m_82554_(hitEnd);

        this.prevEndX = this.endX;
        this.prevEndY = this.endY;
        this.prevEndZ = this.endZ;
        this.endX = hitEnd.f_82479_;
        this.endY = hitEnd.f_82480_;
        this.endZ = hitEnd.f_82481_;

        Vec3 start = origin;
        Vec3 beamEnd = hitEnd;
        // Tick 1 plays the charge sound and tick 20 the firing sound; both play only on the
        // server.
        if (this.f_19797_ == 1 && !this.m_9236_().f_46443_) {
            this.m_5496_(ModSounds.BEAM_CHARGE.get(), 3.0F, 1.0F);
        }
        if (this.f_19797_ == 20 && !this.m_9236_().f_46443_) {
            this.m_5496_(ModSounds.BEAM_GO.get(), 3.0F, 1.0F);
        }
        // Ticks 1 to 20 are the charge phase, so the returns before this point skip shake,
        // particles and damage.
        if (this.f_19797_ <= 20) return;
        // 相机震动
        if (!this.m_9236_().f_46443_) {
            CameraShakeEntity.cameraShake(this.m_9236_(),
                    this.m_20182_(), 20, 0.2F, 0, 2);
        } else {
            spawnSpiralParticles(start, beamEnd);
        }
        // 服务端: 命中检测(简化: 沿射线膨胀扫描实体)
        if (!this.m_9236_().m_5776_() && this.f_19797_ > 20) {
            damageAlong(o, start, beamEnd);
        }
    }

    /**
     * Places one particle every 0.2 blocks, orbiting the beam centre at radius 0.7. theta grows
     * with progress through the beam, so there are always 20 turns whatever the length. Example: a
     * 10-block beam gets 50 particles at one turn per half block. The offset uses the world X and
     * Y axes. Beams under 0.0001 long get no particles.
     */
    private void spawnSpiralParticles(Vec3 from, Vec3 to) {
        var dir = to.m_82546_(from);
        double dist = dir.m_82553_();
        if (dist < 0.0001) return;
        dir = dir.m_82541_();
        for (double t = 0; t < dist; t += 0.2) {
            var center = from.m_82549_(dir.m_82490_(t));
            double progress = t / dist;
            double theta = progress * 2 * Math.PI * 20;
            double radius = 0.7;
            double offsetX = radius * Math.cos(theta);
            double offsetY = radius * Math.sin(theta);
            this.m_9236_().m_7106_(ModParticles.BEAM.get(),
                    center.f_82479_ + offsetX,
                    center.f_82480_ + offsetY,
                    center.f_82481_,
                    0, 0, 0);
        }
    }

    /**
     * Deals damage only when the owner is a golem, using the golem's mob-attack damage source. The
     * box spanning the segment, widened by 1, gathers candidates cheaply. Each candidate is hit
     * only if its own box, widened by 0.5, intersects the segment from start to end. The golem
     * itself and entities that GolemTargetUtil rejects are skipped. This runs on every tick after
     * the charge phase.
     */
    private void damageAlong(LivingEntity o, Vec3 from, Vec3 to) {
        if (!(o instanceof AbstractGolemEntity<?, ?> golem)) return;
        var box = new AABB(from, to).m_82400_(1);
        for (var liv : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (liv == golem) continue;
            if (!GolemTargetUtil.canTarget(golem, liv)) continue;
            // 粗略: 命中 AABB 与 [from,to] 线段 → 直接造成伤害
            if (!liv.m_20191_().m_82400_(0.5).m_82371_(from, to).isEmpty()) {
                liv.m_6469_(golem.m_269291_().m_269333_(golem), damage);
            }
        }
    }

    @Override protected void m_7378_(CompoundTag tag) {}

    @Override protected void m_7380_(CompoundTag tag) {}
}
