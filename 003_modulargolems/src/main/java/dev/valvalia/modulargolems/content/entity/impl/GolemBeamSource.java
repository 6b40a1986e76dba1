/*
 * Describes a beam drawn from a mouth position to an end point. The partial-tick arguments let
 * callers interpolate between ticks, and lookVector gives the entity's interpolated view direction
 * for aiming.
 */
package dev.valvalia.modulargolems.content.entity.impl;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Something that breathes a beam from its mouth along where it looks.
 */
public interface GolemBeamSource {

	boolean isBeamActive();

	/** From 0 as the beam starts to 1 at full strength. */
	float getBeamProgress(float partialTicks);

	/** Where the beam ends, or null without a beam. */
	@Nullable
	Vec3 getBeamEnd(float partialTicks);

	Vec3 getBeamMouth(float partialTicks);

	/** The way the entity's head looks. */
	static Vec3 lookVector(LivingEntity entity, float partialTicks) {
		return entity.m_20252_(partialTicks);
	}

}
