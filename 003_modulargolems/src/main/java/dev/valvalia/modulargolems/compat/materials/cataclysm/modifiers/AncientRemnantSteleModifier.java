/*
 * Registers the stele attack goal and supplies the pattern it fires: a roar, eight spiral arms of
 * sixteen steles each, and a straight line of sixteen steles toward the target. All of them spawn
 * high above the user with staggered delays. While the golem wears the ancient helmet, hits from
 * desert stele entities also clear the victim's invulnerability frames, so back-to-back steles can
 * each deal damage. The tooltip shows the half-health percentage.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import com.github.L_Ender.cataclysm.init.ModSounds;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class AncientRemnantSteleModifier extends GolemModifier {
	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 25;
	public static final int MIN_RANGE = 0;

	public AncientRemnantSteleModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new AncientRemnantSteleAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	private static final ResourceLocation STELE =
			new ResourceLocation("cataclysm", "ancient_desert_stele");

	@Override
	public void onAttackTarget(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		// The helmet check runs first, so without the helmet stele hits keep the normal
		// invulnerability frames.
		if (!CataArmorHelper.ancientHelmet(entity)) return;
		var direct = event.getSource().m_7640_();
		if (direct == null) return;
		var key = ForgeRegistries.ENTITY_TYPES.getKey(direct.m_6095_());
		// The attacker is matched by the registry key of its entity type, not by its class; a type
		// with no key gives null, which never equals STELE.
		if (!STELE.equals(key)) return;
		// stele hits ignore the target's invulnerability frames
		event.getEntity().f_19802_ = 0;
	}

	public static void addStele(LivingEntity user, LivingEntity target, int lv) {
		user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(),
				ModSounds.REMNANT_ROAR.get(),
				SoundSource.HOSTILE, 3, 1.1f);
		// A random value scaled by 2π rotates the whole spiral differently on each cast.
		float rot = user.m_217043_().m_188501_() * (float) Math.PI * 2.0F;
		int numBranches = 8;
		int numStelesPerBranch = 16;
		double startDistance = 2.0D;
		double distancePerStele = 0.75D;
		double curvature = 0.6D;
		float angleStep = (float) (2 * Math.PI / numBranches);
		// Every stele in both patterns starts 15 blocks above the user's y; only x, z and delay
		// vary.
		double startHeight = user.m_20186_() + 15;
		var c = user.m_20182_();
		// spiral branches around the user
		for (int branch = 0; branch < numBranches; branch++) {
			float branchAngle = (angleStep * branch) + rot;
			for (int s = 0; s < numStelesPerBranch; s++) {
				double distance = startDistance + s * distancePerStele;
				// The angle step is 2π/8 ≈ 0.785, so each stele turns about 0.785/2 + 0.6 ≈ 0.993
				// radians beyond the previous one; stele 15 sits 2 + 15·0.75 = 13.25 blocks out,
				// turned about 14.9 radians past its arm's start.
				float spiralAngle = (float) (branchAngle + (s * angleStep / startDistance) + (s * curvature));
				double x = c.f_82479_ + distance * Math.cos(spiralAngle);
				double z = c.f_82481_ + distance * Math.sin(spiralAngle);
				// Delays run from 11 ticks for the innermost stele to 26 for the outermost, so
				// each arm fills outward.
				int delay = 1 * (s + 1) + 10;
				spawnAt(user, x, startHeight, z, delay);
			}
		}
		// straight line towards the target
		float thetaTowardsTarget = (float) Mth.m_14136_(
				target.m_20189_() - c.f_82481_, target.m_20185_() - c.f_82479_);
		for (int pierce = 0; pierce < 16; pierce++) {
			// The line has a fixed reach of 16 × 1.25 = 20 blocks whatever the target's distance.
			// Delays are (int)(5 + 1.5·pierce) + 10, for example 15 at pierce 0, 19 at pierce 3
			// and 37 at pierce 15.
			double distance = 1.25D * (pierce + 1);
			double x = c.f_82479_ + Math.cos(thetaTowardsTarget) * distance;
			double z = c.f_82481_ + Math.sin(thetaTowardsTarget) * distance;
			int delay = (int) (5 + 1.5D * pierce) + 10;
			spawnAt(user, x, startHeight, z, delay);
		}
	}

	private static void spawnAt(LivingEntity user, double x, double y, double z, int delay) {
		GolemCataProxy.spawnDesertStele(user, x, y, z, delay);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH)).m_130940_(ChatFormatting.GREEN));
	}
}
