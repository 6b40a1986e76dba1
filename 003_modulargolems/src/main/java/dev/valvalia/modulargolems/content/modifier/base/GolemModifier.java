/*
 * Base for golem traits. Each instance joins the modifier registry when it is constructed and
 * offers hooks that golem code calls with the trait's level, all of them no-ops here. type names
 * the stat filter it belongs to, and maxLevel is stored for callers. The hooks cover goal and flag
 * setup, ticks on each side, entity events, the stages of combat through the Forge living events,
 * and damage worked out in an AttackCache.
 */
package dev.valvalia.modulargolems.content.modifier.base;

import dev.valvalia.l2damagetracker.contents.attack.AttackCache;
import dev.valvalia.l2library.base.NamedEntry;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.item.upgrade.IUpgradeItem;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * A trait a golem has at some level, from its materials. The hooks below are called with that
 * level; each does nothing unless a modifier overrides it.
 */
public abstract class GolemModifier extends NamedEntry<GolemModifier> {

	public final StatFilterType type;
	public final int maxLevel;

	public GolemModifier(StatFilterType type, int maxLevel) {
		// Passing the registry to NamedEntry ties this modifier to GolemTypes.MODIFIERS.
		super(GolemTypes.MODIFIERS);
		this.type = type;
		this.maxLevel = maxLevel;
	}

	public List<MutableComponent> getDetail(int level) {
		// Default detail: one green line, using the description id with .desc appended as a
		// translation key.
		return List.of(Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN));
	}

	/** Upgrade slots this modifier adds to the golem; negative takes slots away. */
	public int addSlot(List<IUpgradeItem> upgrades, int lv) {
		// Default 0; GolemHolder.getUpgradeSlots adds this up over all modifiers, passing an empty
		// upgrade list.
		return 0;
	}

	/** Adds the goals of this modifier when the golem's goals are built, with their priority. */
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> addGoal) {
	}

	/**
	 * Given a sink that flags can be added to; this default adds none.
	 */
	public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
	}

	/** Each server tick. */
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int lv) {
	}

	/** Each client tick. */
	public void onClientTick(AbstractGolemEntity<?, ?> golem, int lv) {
	}

	/** An entity event byte broadcast for the golem. */
	public void handleEvent(AbstractGolemEntity<?, ?> golem, int lv, byte event) {
	}

	/** The golem is attacked. */
	public void onAttacked(AbstractGolemEntity<?, ?> golem, LivingAttackEvent event, int lv) {
	}

	/** The golem, or something it owns, attacks. */
	public void onAttackTarget(AbstractGolemEntity<?, ?> golem, LivingAttackEvent event, int lv) {
	}

	/**
	 * Gets the Forge hurt event, whose amount can still be changed at this stage.
	 */
	public void onHurt(AbstractGolemEntity<?, ?> golem, LivingHurtEvent event, int lv) {
	}

	public void onHurtTarget(AbstractGolemEntity<?, ?> golem, LivingHurtEvent event, int lv) {
	}

	/**
	 * Gets the Forge damage event, which comes after the hurt event, once armour and absorption
	 * have been applied.
	 */
	public void onDamaged(AbstractGolemEntity<?, ?> golem, LivingDamageEvent event, int lv) {
	}

	/** After the golem healed by heal. */
	public void onHealPost(float heal, AbstractGolemEntity<?, ?> golem, int lv) {
	}

	/** The golem's hit is being worked out: damage changes go in the cache. */
	public void modifyDamage(AttackCache cache, AbstractGolemEntity<?, ?> golem, int lv) {
	}

	/** The damage the golem takes is final. */
	public void onDamageMax(AttackCache cache, AbstractGolemEntity<?, ?> golem, int lv) {
	}

	/** The damage the golem's hit deals is final. */
	public void finalizeHurtTarget(AttackCache cache, AbstractGolemEntity<?, ?> golem, int lv) {
	}

}
