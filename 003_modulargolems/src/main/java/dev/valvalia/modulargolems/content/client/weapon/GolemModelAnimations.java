/*
 * A shared static map filled by registration and read by the id that animation data names; an id
 * not in it gives null.
 */
package dev.valvalia.modulargolems.content.client.weapon;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * The animations of equipment models, by the id that a weapon's animation data names.
 */
public class GolemModelAnimations {

	public static final Map<ResourceLocation, AnimationDefinition> MAP = new HashMap<>();

}
