/*
 * A base model for golems. Each frame it resets every part before subclasses pose them, then turns
 * the head toward where the golem looks.
 */
package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.modulargolems.content.core.IGolemPart;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * A golem model drawn from one root part. Each frame its parts go back to their rest pose, and its
 * "head" part turns to where the golem looks.
 */
public abstract class AbstractGolemModel<T extends AbstractGolemEntity<T, P>, P extends IGolemPart<P>, M extends AbstractGolemModel<T, P, M>>
		extends HierarchicalModel<T> implements IGolemModel<T, P, M> {

	private final ModelPart root;

	protected AbstractGolemModel(ModelPart root) {
		this.root = root;
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	@Override
	public void m_6973_(T golem, float limbSwing, float limbSwingAmount, float ageInTicks, float yaw, float pitch) {
		// Resetting first keeps the last frame's animation from adding onto this one.
		root.m_171331_().forEach(ModelPart::m_233569_);
		ModelPart head = root.m_171324_("head");
		// Yaw and pitch are scaled by Mth.f_144851_ before they are stored; the root must have a
		// child named head.
		head.f_104204_ = yaw * Mth.f_144851_;
		head.f_104203_ = pitch * Mth.f_144851_;
	}

}
