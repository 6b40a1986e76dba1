package dev.valvalia.modulargolems.content.core;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * A golem stat: materials give its base value, and modifiers add to the attribute it stands for
 * with the given operation.
 */
public record GolemStatType(String name, Supplier<Attribute> attribute, AttributeModifier.Operation operation) {
}
