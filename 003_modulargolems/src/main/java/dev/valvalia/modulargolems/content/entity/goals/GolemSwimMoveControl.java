/*
 * Steers the golem while it is in water: it turns only toward horizontal offset, eases its speed
 * toward the attribute-scaled target speed, and pushes velocity toward the wanted position. It
 * adds slight lift when its target is higher. Out of water it adds extra downward velocity while
 * airborne, then defers to the standard control.
 */
package dev.valvalia.modulargolems.content.entity.goals;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

public class GolemSwimMoveControl extends MoveControl {

	private final AbstractGolemEntity<?, ?> golem;

	public GolemSwimMoveControl(AbstractGolemEntity<?, ?> golem) {
		super(golem);
		this.golem = golem;
	}

	@Override
	public void m_8126_() {
		var target = golem.m_5448_();
		if (golem.m_20069_()) {
			if (target != null && target.m_20186_() > this.golem.m_20186_()) {
				this.golem.m_20256_(this.golem.m_20184_().m_82520_(0.0, 0.002, 0.0));
			}
			// Speed drops to zero unless a move-to is pending and navigation still has a path.
			if (this.f_24981_ != MoveControl.Operation.MOVE_TO || this.golem.m_21573_().m_26571_()) {
				this.golem.m_7910_(0.0F);
				return;
			}
			double dx = this.f_24975_ - this.golem.m_20185_();
			double dy = this.f_24976_ - this.golem.m_20186_();
			double dz = this.f_24977_ - this.golem.m_20189_();
			double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
			// Guards the division by dist used for ny below.
			if (dist < 1e-4) {
				this.golem.m_7910_(0.0F);
				return;
			}
			double flat = Math.sqrt(dx * dx + dz * dz);
			// only turn when there is horizontal movement to face
			if (flat > 1e-4) {
				float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;
				this.golem.m_146922_(this.m_24991_(this.golem.m_146908_(), yaw, 90.0F));
				this.golem.f_20883_ = this.golem.m_146908_();
			}
			double ny = dy / dist;
			float speedMod = (float) (this.f_24978_ * this.golem.m_21133_(Attributes.f_22279_));
			// Speed moves an eighth of the way toward the target each tick, e.g. from 0.0 toward
			// 0.8 gives 0.1.
			float speed = Mth.m_14179_(0.125F, this.golem.m_6113_(), speedMod);
			this.golem.m_7910_(speed);
			// Vertical push uses the normalized direction, while horizontal push uses raw offsets,
			// so it grows with distance.
			this.golem.m_20256_(this.golem.m_20184_().m_82520_(speed * dx * 0.005, speed * ny * 0.1, speed * dz * 0.005));
		} else {
			if (!this.golem.m_20096_()) {
				this.golem.m_20256_(this.golem.m_20184_().m_82520_(0.0, -0.008, 0.0));
			}
			super.m_8126_();
		}
	}

}
