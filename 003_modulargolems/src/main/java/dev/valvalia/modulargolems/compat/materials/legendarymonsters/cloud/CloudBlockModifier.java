/*
 * Runs a server-side block window kept as tick timestamps in the golem's persistent data, under
 * keys that all three event handlers share. onAttacked opens the window on a non-bypassing hit
 * that has a source entity, unless the cooldown timestamp is still ahead; it also cancels the
 * attack when the cloud chest check passes and throttles the hit effect. onHurt caps or zeroes
 * damage while the window is open. onAiStep closes the window once its end tick is reached, starts
 * the cooldown, and with the cloud chest plays a sound and spawns golem waves.
 * getRemainingCooldown reads the same cooldown key.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ICooldownSkill;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * 云块格挡技能：
 * <ul>
 *   <li>被有来源实体的非真伤攻击时进入"判定态"{@value #BLOCK_DURATION} tick。</li>
 *   <li>判定期内：未穿云袍时每次伤害上限 {@value #DAMAGE_CAP}；穿云袍时伤害取消。</li>
 *   <li>判定结束时，穿云袍则释放一次云神兵波次。</li>
 *   <li>判定结束后进入{@value #PARRY_COOLDOWN} tick 内置 CD，期间不再触发。</li>
 * </ul>
 * 真伤不进入判定态。
 */
public class CloudBlockModifier extends GolemModifier implements ICooldownSkill {

	/**
	 * Window length in ticks: a hit at tick 1000 opens a window that ends at tick 1040.
	 */
	public static final int BLOCK_DURATION = 40;       // 判定状态持续时长
	/**
	 * Counted from the tick onAiStep closes the window. If that happens at tick 1040, the skill
	 * cannot trigger again before tick 1200.
	 */
	public static final int PARRY_COOLDOWN = 160;      // 判定结束后的内置 CD
	/**
	 * Per-hit ceiling used by onHurt: an 11-damage hit becomes 4.
	 */
	public static final float DAMAGE_CAP = 4F;
	private static final int FX_COOLDOWN = 10;

	/**
	 * Holds an absolute game tick. Zero is the idle value that onAiStep writes when a window ends.
	 */
	private static final String KEY_BLOCK_UNTIL = "CloudBlockUntil";
	private static final String KEY_COOLDOWN = "CloudBlockCd";
	private static final String KEY_FX_LAST = "CloudBlockFx";

	public CloudBlockModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onAttacked(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		if (entity.m_9236_().m_5776_()) return;
		DamageSource source = event.getSource();
		// Attacks with no source entity never open a window and are never cancelled here.
		if (source.m_7639_() == null) return;
		// 真伤不算"非真伤攻击"，不进入判定态
		if (source.m_269533_(DamageTypeTags.f_268738_)) return;
		CompoundTag data = entity.getPersistentData();
		long now = entity.m_9236_().m_46467_();
		// The cooldown check returns before the chest cancel, so a cloud chest does not cancel
		// attacks during the cooldown.
		if (now < data.m_128454_(KEY_COOLDOWN)) return; // CD中不再触发
		// The end tick is written only when no window is open. With hits at ticks 1000 and 1020,
		// the window still ends at 1040.
		if (data.m_128454_(KEY_BLOCK_UNTIL) <= now)
			data.m_128356_(KEY_BLOCK_UNTIL, now + BLOCK_DURATION); // 判定期内不重复延长
		// 穿云袍时直接取消本次攻击
		if (LMArmorHelper.cloudChest(entity)) event.setCanceled(true);
		// 命中特效节流（约 0.5 s）：避免每次被打都触发特效
		if (now - data.m_128454_(KEY_FX_LAST) < FX_COOLDOWN) return;
		// Throttle trace: effects at ticks 1000 and 1010 show, and one at 1005 is skipped.
		data.m_128356_(KEY_FX_LAST, now);
		LMProxy.cloudBlockFx(entity);
	}

	@Override
	public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		if (entity.m_9236_().m_5776_()) return;
		CompoundTag data = entity.getPersistentData();
		long now = entity.m_9236_().m_46467_();
		// Attack events come before hurt events, so the hit that opened the window is already
		// capped here.
		if (data.m_128454_(KEY_BLOCK_UNTIL) <= now) return;
		// 穿云袍时已在 onAttacked 取消，这里兜底归零
		if (LMArmorHelper.cloudChest(entity)) {
			event.setAmount(0F);
			return;
		}
		// 判定期伤害封顶
		if (event.getAmount() > DAMAGE_CAP)
			event.setAmount(DAMAGE_CAP);
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_()) return;
		CompoundTag data = golem.getPersistentData();
		long until = data.m_128454_(KEY_BLOCK_UNTIL);
		// Returns while idle, so the cooldown is written once per window and not on every tick.
		if (until <= 0) return;
		long now = golem.m_9236_().m_46467_();
		if (now < until) return;
		// 判定结束 → 立刻结束并进入内置 CD
		data.m_128356_(KEY_BLOCK_UNTIL, 0L);
		// The cooldown starts from the close tick, not from the opening hit.
		data.m_128356_(KEY_COOLDOWN, now + PARRY_COOLDOWN);
		if (LMArmorHelper.cloudChest(golem)) {
			SkillSound.playQuakeOnly(golem, SoundEvents.f_11892_, 3F, 1F);
			// Wave damage comes from bossDamage, scaled by modifier level, and the waves are
			// centred on the golem's current x and z.
			LMProxy.spawnCloudGolemWaves(golem, 12, 30F,
					LMProxy.bossDamage(golem, level, 7F), 45, -1,
					golem.m_20185_(), golem.m_20189_(), 0F);
		}
	}

	@Override
	public int getRemainingCooldown(AbstractGolemEntity<?, ?> golem) {
		// Clamped at zero: a cooldown stored as 1200 and read at tick 1250 gives 0 instead of -50.
		return (int) Math.max(0, golem.getPersistentData().m_128454_(KEY_COOLDOWN) - golem.m_9236_().m_46467_());
	}

	@Override
	public String getCooldownNameKey() {
		return getDescriptionId();
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The two aqua arguments are fixed literal text filled into the description's
		// placeholders; they are not read from the constants.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
						Component.m_237113_("2").m_130940_(ChatFormatting.AQUA),
						Component.m_237113_("4").m_130940_(ChatFormatting.AQUA))
				.m_130940_(ChatFormatting.GREEN));
	}
}
