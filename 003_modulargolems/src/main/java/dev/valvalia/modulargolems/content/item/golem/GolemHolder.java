/*
 * Turns a full set of golem part stacks into one item that records each part's material under the
 * part's index, and turns that item back into a live golem. assemble writes the materials,
 * getMaterials reads them back in index order, and create rebuilds the entity from them plus any
 * stored health. useOn places the result on the server and uses up the item. The static readers
 * work on any stack with no holder instance, so callers need only the stack.
 */
package dev.valvalia.modulargolems.content.item.golem;

import dev.valvalia.modulargolems.content.config.GolemMaterial;
import dev.valvalia.modulargolems.content.core.IGolemPart;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A golem in item form: the materials of its parts, in part order. Used on a block, it sets the
 * golem there, owned by the player.
 */
public class GolemHolder<T extends AbstractGolemEntity<T, P>, P extends IGolemPart<P>> extends Item {

	/**
	 * Tag keys: the materials compound holds one string id per part, keyed by the part index as
	 * text ("0", "1", ...).
	 */
	private static final String KEY_MATERIALS = "golem_materials", KEY_HEALTH = "golem_health";
	/** Upgrade slots of every golem, before its modifiers add or take any. */
	public static final int BASE_UPGRADE_SLOTS = 3;

	private final Supplier<EntityType<T>> type;
	/**
	 * assemble stores each material at its part's ordinal in an array of this list's size, so the
	 * ordinals are expected to run from 0 to size - 1.
	 */
	private final List<? extends Supplier<? extends GolemPart<T, P>>> parts;

	public GolemHolder(Properties properties, Supplier<EntityType<T>> type, List<? extends Supplier<? extends GolemPart<T, P>>> parts) {
		super(properties);
		this.type = type;
		this.parts = parts;
	}

	/** Its parts, in part order. */
	public List<? extends Supplier<? extends GolemPart<T, P>>> getParts() {
		return parts;
	}

	/** The golem of these part stacks, one of each of its parts with a material; empty otherwise. */
	public ItemStack assemble(List<ItemStack> partStacks) {
		// One slot per part, filled by ordinal; a slot still null at the end means that part was
		// missing.
		var materials = new ResourceLocation[parts.size()];
		for (ItemStack stack : partStacks) {
			// A stack that is not one of this golem's own part items rejects the whole set, giving
			// the empty stack.
			if (!(stack.m_41720_() instanceof GolemPart<?, ?> part) || parts.stream().noneMatch(p -> p.get() == part)) return ItemStack.f_41583_;
			int i = part.part.ordinal();
			// A second stack for the same part, or a part with no material, also rejects the set.
			// Example: for parts with ordinals 0 to 2, stacks for 0, 0, 2 fail here on the second
			// 0.
			if (materials[i] != null || GolemPart.getMaterial(stack) == null) return ItemStack.f_41583_;
			materials[i] = GolemPart.getMaterial(stack);
		}
		// Every part must be present and its material must still resolve; stacks for 0 and 2 alone
		// leave slot 1 null and fail here, and an empty list fails the same way.
		for (ResourceLocation m : materials) if (m == null || GolemMaterial.get(m) == null) return ItemStack.f_41583_;
		var out = new ItemStack(this);
		var tag = new CompoundTag();
		// Keys are the array index as text, which is what getMaterials counts up through.
		for (int i = 0; i < materials.length; i++) tag.m_128359_("" + i, materials[i].toString());
		out.m_41784_().m_128365_(KEY_MATERIALS, tag);
		return out;
	}

	public static List<GolemMaterial> getMaterials(ItemStack stack) {
		List<GolemMaterial> out = new ArrayList<>();
		// A stack with no tag has no materials.
		if (stack.m_41783_() == null) return out;
		var tag = stack.m_41783_().m_128469_(KEY_MATERIALS);
		// Reads keys "0", "1", ... until the first missing one, so a gap ends the list early; a
		// tag without the materials compound reads as empty and gives an empty list. Each entry is
		// whatever GolemMaterial.get returns for the stored id.
		for (int i = 0; tag.m_128441_("" + i); i++) out.add(GolemMaterial.get(new ResourceLocation(tag.m_128461_("" + i))));
		return out;
	}

	/** The golem's health as it was stored, or -1 for a golem never set down. */
	public static float getHealth(ItemStack stack) {
		return stack.m_41783_() != null && stack.m_41783_().m_128441_(KEY_HEALTH) ? stack.m_41783_().m_128457_(KEY_HEALTH) : -1;
	}

	/** Upgrade slots of the golem: the base ones and those its modifiers add. */
	public static int getUpgradeSlots(ItemStack stack) {
		int slots = BASE_UPGRADE_SLOTS;
		// Each collected modifier adds its share at its level, given an empty upgrade list.
		// Example: one modifier giving -1 leaves 3 - 1 = 2 slots.
		for (var e : GolemMaterial.collectModifiers(getMaterials(stack)).entrySet()) slots += e.getKey().addSlot(List.of(), e.getValue());
		return slots;
	}

	/** The golem this holder stands for, not yet in the level. */
	@Nullable
	public T createDummy(ItemStack stack, Level level) {
		// No owner, so nothing ties the dummy to a player.
		return create(stack, level, null);
	}

	@Nullable
	private T create(ItemStack stack, Level level, @Nullable UUID owner) {
		var materials = getMaterials(stack);
		// Stored materials that don't number one per part give no golem; so does a holder that was
		// never assembled.
		if (materials.size() != parts.size()) return null;
		T golem = type.get().m_20615_(level);
		if (golem == null) return null;
		// Health is applied after onCreate, so a stored value overrides whatever onCreate leaves.
		golem.onCreate(materials, owner);
		float health = getHealth(stack);
		// -1 marks no stored health and keeps the golem's own.
		if (health >= 0) golem.m_21153_(health);
		return golem;
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) { // useOn
		var level = context.m_43725_();
		// The client reports success without spawning; only the server builds and adds the golem.
		if (level.f_46443_) return InteractionResult.SUCCESS;
		var stack = context.m_43722_();
		var player = context.m_43723_();
		T golem = create(stack, level, player == null ? null : player.m_20148_());
		// FAIL leaves the stack untouched.
		if (golem == null) return InteractionResult.FAIL;
		// The block next to the clicked face, so the golem stands beside or on top of what was
		// clicked.
		var pos = context.m_8083_().m_121945_(context.m_43719_());
		// Centred on the block and turned to the player's yaw plus 180, so it faces them; with no
		// player it faces yaw 0.
		golem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player == null ? 0 : player.m_146908_() + 180, 0);
		level.m_7967_(golem);
		// One item is used up only after the golem is in the level.
		stack.m_41774_(1);
		return InteractionResult.CONSUME;
	}

}
