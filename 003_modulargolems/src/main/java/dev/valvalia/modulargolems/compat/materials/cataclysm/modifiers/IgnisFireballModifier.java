/*
 * Fireball skill: registers a fireball goal at priority 5 and provides addFireball, which launches
 * a fan of lanes with staggered fuse timers. Damage hooks act only when the hit's direct entity is
 * an Ignis explosive. In that case the hit gets the configured damage factor, plus a helmet bonus
 * when the golem wears the helmet. Soul projectiles also reset the victim's invulnerability time.
 * After damage lands, the blazing brand is stacked in proportion to the damage dealt. While the
 * golem wears the helmet, each AI step also redirects its launched fireballs toward its live
 * target.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Fireball_Entity;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.l2damagetracker.contents.attack.AttackCache;
import dev.valvalia.l2damagetracker.contents.attack.DamageModifier;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataDispatch;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGConfig;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Fireball Barrage: a fan of 1, 3 or 5 fireballs with staggered fuses. Ignis explosive hits get the configured skill
 * damage factor and stack the blazing brand; with the Ignis helmet they deal extra damage and launched fireballs are
 * steered toward the current target.
 */
public class IgnisFireballModifier extends GolemModifier {

	public static final int COOLDOWN = 200, MAX_RANGE = 25;
	public static final int MIN_RANGE = 0;
	public static final float EXPLOSION_RADIUS_BONUS = 1f;
	// per-lane horizontal offsets, and fuse timers for small and full volleys
	private static final int[] ANGLE = {-5, -2, 0, 2, 5};
	/**
	 * TIMER_3 serves volleys of 1 and 3 fireballs, and a single fireball uses only its first
	 * value, 28.
	 */
	private static final int[] TIMER_3 = {28, 41, 54};
	private static final int[] TIMER_5 = {45, 61, 77, 93, 109};

	public IgnisFireballModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new IgnisFireballAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	/**
	 * Each volley gets one shared sound, with a slightly random pitch.
	 */
	public static void addFireball(LivingEntity user, int lv) {
		user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11868_, SoundSource.PLAYERS, 5f, 1.4f + user.m_217043_().m_188501_() * 0.1f);
		// The index is a random lane from 0 to 4, and it may fall outside the lanes fired at low
		// levels.
		int index = user.m_217043_().m_188503_(5);
		// Clamping keeps from and from + count inside ANGLE. Level 0 fires lane 2 only, level 1
		// fires lanes 1 to 3, and level 2 or above fires all five lanes.
		lv = Mth.m_14045_(lv, 0, 2);
		int from = 2 - lv;
		int count = 1 + lv * 2;
		// Only a count of 5 reaches 4, so it is the only case that uses TIMER_5.
		int[] timers = count >= 4 ? TIMER_5 : TIMER_3;
		boolean blue = GolemFormAppearance.visualFinal(user, CataDispatch.ignisBlue(user), CataArmorHelper.TWO_THIRDS);
		// Timers are taken in firing order, so the specially flagged fireball, which is fired
		// last, always gets the longest fuse of the volley. For example, at level 1 with index 2,
		// lanes 1 and 3 get 28 and 41, then lane 2 gets 54 with the flag. With index 4, lanes 1 to
		// 3 get 28, 41 and 54, and no fireball is flagged.
		int order = 0;
		// the lane matching the random index is fired last, with the special flag
		for (int i = from; i < from + count; i++) {
			if (i != index) GolemCataProxy.shootFireball(user, new Vec3(ANGLE[i], 3, 0), timers[order++], false, blue);
		}
		if (index >= from && index < from + count) GolemCataProxy.shootFireball(user,
				new Vec3(ANGLE[index], 3, 0), timers[order], true, blue);
	}

	public List<MutableComponent> getDetail(int v) {
		// This mirrors addFireball's count: a level of 0 or below gives 1, level 1 gives 3, and 2
		// or above gives 5.
		int count = 1 + Mth.m_14045_(v, 0, 2) * 2;
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", CataArmorHelper.number(count)).m_130940_(ChatFormatting.GREEN));
	}

	/**
	 * The direct entity (the projectile, not the golem) decides whether this hit counts; other
	 * attacks pass through untouched.
	 */
	public void modifyDamage(AttackCache cache, AbstractGolemEntity<?, ?> entity, int level) {
		LivingHurtEvent event = cache.getLivingHurtEvent();
		assert event != null;
		DamageSource source = event.getSource();
		Entity direct = source.m_7640_();
		if (direct == null || !GolemCataProxy.isIgnisExplosive(direct)) return;
		// configured skill damage factor, plus the helmet bonus
		cache.addHurtModifier(DamageModifier.multTotal(MGConfig.COMMON.ignisSkillDamageFactor.get().floatValue()));
		// The helmet adds a second multiplier on top of the configured factor.
		if (CataArmorHelper.ignisHelmet(entity))
			cache.addHurtModifier(DamageModifier.multTotal(1F + MGConfig.COMMON.fireballArmorBonus.get().floatValue()));
	}

	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		// Steering runs on the server only, requires the helmet and a live target, and is
		// re-applied each AI step so the fireballs keep tracking a moving target.
		if (golem.m_9236_().m_5776_()) return;
		if (!CataArmorHelper.ignisHelmet(golem)) return;
		LivingEntity target = golem.m_5448_();
		if (target == null || !target.m_6084_()) return;
		// steer launched fireballs toward the current target
		steer(golem, target, Ignis_Fireball_Entity.class, p -> ((Ignis_Fireball_Entity) p).getFired());
		steer(golem, target, Ignis_Abyss_Fireball_Entity.class, p -> ((Ignis_Abyss_Fireball_Entity) p).getFired());
	}

	// only this golem's launched, moving fireballs within 64 blocks are redirected, keeping their speed
	private static void steer(AbstractGolemEntity<?, ?> golem, LivingEntity target, Class<? extends Projectile> cls, Predicate<Projectile> launched) {
		// The search area is the golem's bounding box grown by 64 on every side.
		for (var p : golem.m_9236_().m_45976_(cls, golem.m_20191_().m_82400_(64))) {
			// Fireballs owned by others, or not yet launched per the class's getFired, are left
			// alone.
			if (p.m_19749_() != golem || !launched.test(p)) continue;
			Vec3 cur = p.m_20184_();
			double speed = cur.m_82553_();
			// Nearly still fireballs are skipped, so no zero-length vector is normalised.
			if (speed < 1.0E-3) continue;
			// The new velocity points from the fireball to the target's eye position, at the old
			// speed. For example, at speed 1.2 with the target 3 east and 4 up, the velocity
			// becomes (0.72, 0.96, 0).
			p.m_20256_(target.m_146892_().m_82546_(p.m_20182_()).m_82541_().m_82490_(speed));
		}
	}

	public void onAttackTarget(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		DamageSource source = event.getSource();
		Entity direct = source.m_7640_();
		// The invulnerability reset applies only to Ignis explosives that are also soul
		// projectiles.
		if (direct == null || !GolemCataProxy.isIgnisExplosive(direct) || !GolemCataProxy.isSoul(direct)) return;
		// soul fireballs ignore invulnerability frames
		event.getEntity().f_19802_ = 0;
	}

	public void finalizeHurtTarget(AttackCache cache, AbstractGolemEntity<?, ?> golem, int level) {
		LivingDamageEvent event = cache.getLivingDamageEvent();
		assert event != null;
		DamageSource source = event.getSource();
		Entity direct = source.m_7640_();
		if (direct == null || !GolemCataProxy.isIgnisExplosive(direct)) return;
		LivingEntity target = cache.getAttackTarget();
		// The brand amount is the configured rate times the damage actually dealt. For example, a
		// rate of 0.1 and 30 damage give 3. Soul projectiles pass 3 as the last argument, and
		// others pass 1.
		float rate = MGConfig.COMMON.ignitiumHealRate.get().floatValue();
		CataDispatch.stackBlazingBrand(golem, target, rate * cache.getDamageDealt(), GolemCataProxy.isSoul(direct) ? 3 : 1);
	}

}
