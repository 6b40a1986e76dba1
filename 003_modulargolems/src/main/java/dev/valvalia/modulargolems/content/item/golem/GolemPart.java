/*
 * Part item whose stacks carry one material id as a string in their tag. withMaterial writes that
 * id, and getMaterial reads it back for GolemHolder.assemble.
 */
package dev.valvalia.modulargolems.content.item.golem;

import dev.valvalia.modulargolems.content.core.IGolemPart;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * One part of a golem, made of count pieces of one material.
 */
public class GolemPart<T extends AbstractGolemEntity<T, P>, P extends IGolemPart<P>> extends Item {

	private static final String KEY_MATERIAL = "golem_material";

	/**
	 * The part this item fills; its ordinal is the slot that GolemHolder.assemble gives its
	 * material.
	 */
	public final P part;
	public final int count;

	public GolemPart(Properties properties, P part, int count) {
		super(properties);
		this.part = part;
		this.count = count;
	}

	/** This part made of the material. */
	public ItemStack withMaterial(ResourceLocation material) {
		var stack = new ItemStack(this);
		stack.m_41784_().m_128359_(KEY_MATERIAL, material.toString());
		return stack;
	}

	@Nullable
	public static ResourceLocation getMaterial(ItemStack stack) {
		var tag = stack.m_41783_();
		// Null when the stack has no tag or no material key; the id is not checked against any
		// material here.
		return tag == null || !tag.m_128441_(KEY_MATERIAL) ? null : new ResourceLocation(tag.m_128461_(KEY_MATERIAL));
	}

}
