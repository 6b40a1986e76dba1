/*
 * Sets up the golem registries and the objects in them. There is a new registry of GolemModifier
 * entries holding its first two modifiers, four ranged attributes, and three entity types with
 * their sizes. Five stat types each tie a stat name to an attribute and an operation. register
 * attaches the modifier, attribute and entity registers to the mod bus; the stat types are plain
 * objects and need no registration.
 */
package dev.valvalia.modulargolems.init.registrate;

import dev.valvalia.modulargolems.content.core.GolemStatType;
import dev.valvalia.modulargolems.content.entity.dog.DogGolemEntity;
import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemEntity;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.common.AddSlotModifier;
import dev.valvalia.modulargolems.content.modifier.common.ThornModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

/**
 * The golem modifiers, attributes, stats and entity types.
 */
public class GolemTypes {

	/**
	 * Keyed by modulargolems:modifier; makeRegistry below turns this register into a registry of
	 * its own rather than one added to an existing Forge registry.
	 */
	private static final DeferredRegister<GolemModifier> MODIFIER_REG = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);
	/**
	 * A supplier, because the registry exists only once Forge creates new registries; get() yields
	 * a usable registry only after that.
	 */
	public static final Supplier<IForgeRegistry<GolemModifier>> MODIFIERS = MODIFIER_REG.makeRegistry(RegistryBuilder::new);

	public static final RegistryObject<ThornModifier> THORN = MODIFIER_REG.register("thorn", ThornModifier::new);
	public static final RegistryObject<AddSlotModifier> ADD_SLOT = MODIFIER_REG.register("add_slot", () -> new AddSlotModifier(2));

	private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, ModularGolems.MODID);

	/** Scale of the golem's size. */
	public static final RegistryObject<Attribute> GOLEM_SIZE = attribute("golem_size", 1, 0.1, 10);
	/** Health regained each second. */
	public static final RegistryObject<Attribute> GOLEM_REGEN = attribute("golem_regen", 0, 0, 1000);
	/** Distance around the target at which a melee hit also strikes other targets. */
	public static final RegistryObject<Attribute> GOLEM_SWEEP = attribute("golem_sweep", 0, 0, 100);
	/** Damage taken is divided by one plus this. */
	public static final RegistryObject<Attribute> DYNAMIC_REDUCTION = attribute("dynamic_reduction", 0, 0, 1000);

	/**
	 * Health, attack, armor and tough add their amount with ADDITION, while speed uses
	 * MULTIPLY_BASE, which adds the amount times the base: 0.2 on a base of 0.5 adds 0.1.
	 */
	public static final GolemStatType STAT_HEALTH = new GolemStatType("health", () -> Attributes.f_22276_, AttributeModifier.Operation.ADDITION);
	public static final GolemStatType STAT_ATTACK = new GolemStatType("attack", () -> Attributes.f_22281_, AttributeModifier.Operation.ADDITION);
	public static final GolemStatType STAT_ARMOR = new GolemStatType("armor", () -> Attributes.f_22284_, AttributeModifier.Operation.ADDITION);
	public static final GolemStatType STAT_TOUGH = new GolemStatType("tough", () -> Attributes.f_22285_, AttributeModifier.Operation.ADDITION);
	public static final GolemStatType STAT_SPEED = new GolemStatType("speed", () -> Attributes.f_22279_, AttributeModifier.Operation.MULTIPLY_BASE);
	/**
	 * STATS lists every stat type once; a new stat type has to be added here as well to be among
	 * them.
	 */
	public static final List<GolemStatType> STATS = List.of(STAT_HEALTH, STAT_ATTACK, STAT_ARMOR, STAT_TOUGH, STAT_SPEED);

	private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ModularGolems.MODID);

	/**
	 * The 1.4F and 2.7F here match the 1.4 wide and 2.7 tall that the client test uses to place
	 * the metal golem's hand.
	 */
	public static final RegistryObject<EntityType<MetalGolemEntity>> ENTITY_GOLEM = ENTITIES.register("metal_golem",
			() -> EntityType.Builder.<MetalGolemEntity>m_20704_(MetalGolemEntity::new, MobCategory.MISC).m_20699_(1.4F, 2.7F).m_20712_("modulargolems:metal_golem"));
	public static final RegistryObject<EntityType<DogGolemEntity>> ENTITY_DOG = ENTITIES.register("dog_golem",
			() -> EntityType.Builder.<DogGolemEntity>m_20704_(DogGolemEntity::new, MobCategory.MISC).m_20699_(0.85F, 1.0F).m_20712_("modulargolems:dog_golem"));
	public static final RegistryObject<EntityType<HumanoidGolemEntity>> ENTITY_HUMANOID = ENTITIES.register("humanoid_golem",
			() -> EntityType.Builder.<HumanoidGolemEntity>m_20704_(HumanoidGolemEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("modulargolems:humanoid_golem"));

	/**
	 * Gives each attribute the description key attribute.modulargolems.<name>, such as
	 * attribute.modulargolems.golem_regen.
	 */
	private static RegistryObject<Attribute> attribute(String name, double def, double min, double max) {
		return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute." + ModularGolems.MODID + "." + name, def, min, max));
	}

	/**
	 * All three registers go to the same mod bus; without MODIFIER_REG here, MODIFIERS would never
	 * be created.
	 */
	public static void register(IEventBus bus) {
		MODIFIER_REG.register(bus);
		ATTRIBUTES.register(bus);
		ENTITIES.register(bus);
	}

}
