/*
 * A golem's beam entity that, on each update, moves to the golem's beam origin, aims along the
 * owner's head yaw and pitch, and finds where a ray up to BEAM_LENGTH long first meets a block.
 * Two synced values, the owner id and an on flag, carry its state: before the tick counter passes
 * countDown the beam reaches full length and does no harm, after that it collides and damages
 * targets until life runs out. Hit targets stay in a set so each living one is damaged at most
 * once. Renderers read the collide positions, their previous values, animFrame and isGrowing.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab;

import dev.valvalia.l2library.base.BaseEntity;
import dev.valvalia.l2serial.serialization.SerialClass;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Laser beam fired by a golem, following the owner's head rotation.
 */
@SerialClass
public class MGGuardianLaserEntity extends BaseEntity {

	public static final float QUAD_RADIUS = 0.6f;
	public static final float BEAM_RADIUS = 0.525f;

	public static final float ACCUMULATE_QUAD_SCALE = 1.75f;
	public static final float ACCUMULATE_BEAM_SCALE = 1.5f;

	public static final double BEAM_LENGTH = 32;
	public static final float BASE_SCALE = 0.5f;

	/**
	 * Caps both animTimer and scaleTimer, so each ramps over three updates.
	 */
	public static final int ANIM_DURATION = 3;

	/**
	 * Synced so every side can resolve the owner by entity id; -1 means none has been set.
	 */
	private static final EntityDataAccessor<Integer> OWNER_ID =
			SynchedEntityData.m_135353_(MGGuardianLaserEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> ON =
			SynchedEntityData.m_135353_(MGGuardianLaserEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * Ticks of firing after countDown; with countDown 10 and life 20 the flag switches off once
	 * the counter reaches 31.
	 */
	@SerialClass.SerialField
	public int life;
	@SerialClass.SerialField
	public float damage;
	@SerialClass.SerialField
	public int countDown;

	public float yaw, pitch;

	public float preYaw, prePitch;

	public double endPosX, endPosY, endPosZ;

	public double collidePosX, collidePosY, collidePosZ;
	public double prevCollidePosX, prevCollidePosY, prevCollidePosZ;

	@Nullable
	public Direction blockSide;

	private int animTimer, scaleTimer;

	public LivingEntity ownerCache;

	private final Set<LivingEntity> hit = new HashSet<>();

	public MGGuardianLaserEntity(EntityType<?> type, Level level) {
		super((EntityType) type, level);
		f_19811_ = true;
	}

	public MGGuardianLaserEntity(EntityType<?> type, Level level, LivingEntity owner, int life, float damage, int countDown) {
		this(type, level);
		ownerCache = owner;
		f_19804_.m_135381_(OWNER_ID, owner.m_19879_());
		f_19804_.m_135381_(ON, true);
		this.life = life;
		this.damage = damage;
		this.countDown = countDown;
	}

	@Override
	protected void m_8097_() {
		f_19804_.m_135372_(OWNER_ID, -1);
		f_19804_.m_135372_(ON, false);
	}

	@Nullable
	public LivingEntity getOwner() {
		// The cache is used until its entity is removed; if the id lookup then fails, the stale
		// cache is still returned and the tick discards the beam.
		if (ownerCache != null && !ownerCache.m_213877_()) {
			return ownerCache;
		}
		if (m_9236_().m_6815_(f_19804_.m_135370_(OWNER_ID)) instanceof LivingEntity le) {
			ownerCache = le;
		}
		return ownerCache;
	}

	public boolean isAccumulating() {
		return f_19797_ > countDown;
	}

	public boolean isGrowing() {
		return scaleTimer < ANIM_DURATION;
	}

	public int animFrame(float partialTick) {
		// With animTimer 3 and partialTick 0 this gives 4; with animTimer 0 and partialTick 0 it
		// gives -2, mapped to 6.
		int frame = Mth.m_14143_((animTimer - 1 + partialTick) * 2f);
		return frame < 0 ? 6 : frame;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Previous values are saved before anything moves so rendering can interpolate between
		// updates.
		this.prevCollidePosX = this.collidePosX;
		this.prevCollidePosY = this.collidePosY;
		this.prevCollidePosZ = this.collidePosZ;
		this.preYaw = this.yaw;
		this.prePitch = this.pitch;
		this.f_19854_ = this.m_20185_();
		this.f_19855_ = this.m_20186_();
		this.f_19856_ = this.m_20189_();

		// Scaling starts only once the countdown is reached and the open animation is complete.
		if (f_19797_ >= countDown && animTimer >= ANIM_DURATION && scaleTimer < ANIM_DURATION) {
			scaleTimer++;
		}

		boolean on = f_19804_.m_135370_(ON);
		if (on && isAccumulating() && animTimer < ANIM_DURATION) {
			animTimer++;
		} else if (!on && animTimer > 0) {
			animTimer--;
		}

		if (!on && animTimer == 0) {
			m_146870_();
			return;
		}

		// Once off, the next pass through here discards the beam, even if animTimer has not yet
		// reached zero.
		if (f_19797_ - countDown > life) {
			if (!f_19804_.m_135370_(ON)) {
				m_146870_();
				return;
			} else {
				f_19804_.m_135381_(ON, false);
			}
		}

		LivingEntity owner = getOwner();
		// The beam also ends if its owner is not a golem, since the origin comes from the golem.
		if (owner == null || owner.m_213877_() || !(owner instanceof AbstractGolemEntity<?, ?> golem)) {
			m_146870_();
			return;
		}

		Vec3 origin = golem.getBeamOrigin();
		m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
		// Adding 90 degrees makes cos give x and sin give z; pitch is negated so looking up gives
		// positive y.
		yaw = (float) Math.toRadians(owner.f_20885_ + 90);
		pitch = (float) -Math.toRadians(owner.m_146909_());
		this.m_146922_(owner.f_20885_);
		this.m_146926_(owner.m_146909_());

		this.calculateEndPos();
		if (this.isAccumulating()) {
			this.collide();
			this.damageTargets(golem);
		} else {
			this.collidePosX = this.endPosX;
			this.collidePosY = this.endPosY;
			this.collidePosZ = this.endPosZ;
			this.blockSide = null;
		}

		if (!this.m_9236_().f_46443_) {
			// Dead entities are dropped so the set does not grow.
			hit.removeIf(e -> !e.m_6084_());
		}
	}

	private void calculateEndPos() {
		// With yaw 0 and pitch 0 the end point lies 32 blocks along +x.
		endPosX = this.m_20185_() + BEAM_LENGTH * Math.cos(yaw) * Math.cos(pitch);
		endPosZ = this.m_20189_() + BEAM_LENGTH * Math.sin(yaw) * Math.cos(pitch);
		endPosY = this.m_20186_() + BEAM_LENGTH * Math.sin(pitch);
	}

	private void collide() {
		Vec3 from = this.m_20182_();
		Vec3 to = new Vec3(endPosX, endPosY, endPosZ);
		// Only block colliders stop the ray; fluids are ignored, and a hit shortens the beam and
		// records the struck face.
		var result = this.m_9236_().m_45547_(new ClipContext(
				from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (result.m_6662_() != HitResult.Type.MISS) {
			var vec = result.m_82450_();
			collidePosX = vec.f_82479_;
			collidePosY = vec.f_82480_;
			collidePosZ = vec.f_82481_;
			blockSide = result.m_82434_();
		} else {
			collidePosX = endPosX;
			collidePosY = endPosY;
			collidePosZ = endPosZ;
			blockSide = null;
		}
	}

	private void damageTargets(AbstractGolemEntity<?, ?> golem) {
		// Damage is dealt only on the server and only on even counter values.
		if (this.m_9236_().f_46443_ || f_19797_ % 2 != 0) {
			return;
		}
		Vec3 from = this.m_20182_();
		Vec3 to = new Vec3(endPosX, endPosY, endPosZ);
		// A box around both endpoints, grown by one block, limits the entity search.
		AABB area = new AABB(
				Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
				Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)
		).m_82377_(1.0, 1.0, 1.0);

		List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class, area,
				e -> !hit.contains(e) && GolemTargetUtil.canTarget(golem, e));
		DamageSource source = golem.m_269291_().m_269333_(golem);

		for (LivingEntity target : candidates) {
			float pad = target.m_6143_() + 0.5f;
			AABB box = target.m_20191_().m_82377_(pad, pad, pad);
			// A target counts if the start lies inside its padded box or the segment to the full
			// end point crosses it, so blocks do not shield it.
			if (!box.m_82390_(from) && box.m_82371_(from, to).isEmpty()) {
				continue;
			}
			// Only targets that accept the damage are recorded and get m_20254_(5).
			if (!target.m_6469_(source, damage)) {
				continue;
			}
			hit.add(target);
			target.m_20254_(5);
		}
	}


	/**
	 * Renders the beam within 64 blocks
	 */
	@Override
	public boolean m_6783_(double distance) {
		return distance < 4096.0;
	}

	/**
	 * Always renders regardless of camera position, as laser beams are long
	 */
	@Override
	public boolean m_6000_(double dx, double dy, double dz) {
		return true;
	}

}
