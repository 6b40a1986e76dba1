package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.cataclysm_mux.MWCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.VortexField;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGLangData;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Ender Guardian — Teleport Slam. Spawns a vortex at the target and warps the golem above it, or
 * forward along its look direction when there is no target, then lands with a mass-destruction slam.
 * Only usable in the Guardian's final form.
 * <p>
 * While leaping the golem takes 80% less damage.
 */
public class EnderGuardianTeleportSlamModifier extends GolemModifier implements EarthquakeHelper.Modifier {

	public static final int COOLDOWN = 300;
	public static final int MAX_RANGE = 25;

	public EnderGuardianTeleportSlamModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
		addFlag.accept(GolemFlags.EARTH_QUAKE);
	}

	@Override
	public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		// While leaping, incoming hurt damage is cut to 20%.
		if (EarthquakeHelper.isLeaping(entity)) {
			event.setAmount(event.getAmount() * 0.2F);
		}
	}

	@Override
	public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
		// Squared value: 25 blocks gives 625.
		return MAX_RANGE * MAX_RANGE;
	}

	@Override
	public boolean canUse(AbstractGolemEntity<?, ?> golem) {
		return CataArmorHelper.guardianFinalForm(golem);
	}

	@Override
	public boolean useServerJump() {
		return true;
	}

	@Override
	public void performJump(AbstractGolemEntity<?, ?> golem, int lv) {
		LivingEntity target = golem.m_5448_();
		// An alive target with no Player returned by m_6688_ always leads to a warp above the
		// target.
		if (target != null && target.m_6084_() && !(golem.m_6688_() instanceof Player)) {
			// spawn a vortex at the target
			if (!golem.m_9236_().m_5776_()) {
				// The vortex spawns only server side, while the teleport runs on both sides.
				MWCataProxy.spawnVortex(golem, target.m_20182_());
				VortexField.add(golem, target.m_20182_());
			}
			// warp above the target
			golem.m_6021_(target.m_20185_(), target.m_20186_() + 10.0, target.m_20189_());
		} else {
			// With no entity from m_6688_ and no usable target, the golem just hops upward. It
			// returns early, so the motion reset and sound below are skipped.
			if (golem.m_6688_() == null) {
				golem.m_246865_(new Vec3(0, 1.3, 0));
				return;
			}
			// On the player path the target must also pass predicateTarget.
			if (target != null && target.m_6084_() && golem.predicateTarget(target)) {
				// valid target: vortex at it and warp above it
				if (!golem.m_9236_().m_5776_()) {
					MWCataProxy.spawnVortex(golem, target.m_20182_());
					VortexField.add(golem, target.m_20182_());
				}
				golem.m_6021_(target.m_20185_(), target.m_20186_() + 10.0, target.m_20189_());
			} else {
				// no target: no vortex, warp forward along the look direction and upward
				Vec3 look = golem.m_20154_();
				Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
				// Looking straight up or down leaves no horizontal heading, so +Z is used instead
				// of normalizing a zero vector.
				if (flat.m_82556_() < 1.0E-8) {
					flat = new Vec3(0, 0, 1);
				}
				flat = flat.m_82541_();
				// The golem moves 8 blocks forward and 8 up.
				golem.m_6021_(
						golem.m_20185_() + flat.f_82479_ * 8.0,
						golem.m_20186_() + 8.0,
						golem.m_20189_() + flat.f_82481_ * 8.0);
			}
		}
		// stop motion and play the teleport sound on arrival
		golem.m_20334_(0, 0, 0);
		// Motion was zeroed just before this, so the fall starts from rest at the new position.
		golem.m_5496_(SoundEvents.f_12418_, 1.0F, 1.0F);
	}

	@Override
	public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int lv) {
		GolemCataProxy.massDestruction(golem);
		GolemCataProxy.guardianSlamLanding(golem);
	}

	@Override
	public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		return List.of(
				Component.m_237110_(this.getDescriptionId() + ".desc", EarthquakeHelper.leapReduction(), CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH))
						.m_130940_(ChatFormatting.GREEN),
				MGLangData.SKILL_HEALTH_GATE.get(CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH)).m_130940_(ChatFormatting.GREEN)
		);
	}

}
