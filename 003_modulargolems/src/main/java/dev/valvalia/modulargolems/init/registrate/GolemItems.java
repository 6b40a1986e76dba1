/*
 * Registers the mod's items through one DeferredRegister. For each golem kind there are part
 * items, each bound to a part type of that kind, and a holder item that lists those parts and
 * names the kind's entity type. The workbench and the shoulder weapon are registered alongside
 * them. The part helper ties a part type's generic parameters to its holder's. register hands
 * everything to the mod bus, after which each RegistryObject resolves.
 */
package dev.valvalia.modulargolems.init.registrate;

import dev.valvalia.modulargolems.content.entity.dog.DogGolemEntity;
import dev.valvalia.modulargolems.content.entity.dog.DogGolemPartType;
import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemEntity;
import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemPartType;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemPartType;
import dev.valvalia.modulargolems.content.item.golem.GolemHolder;
import dev.valvalia.modulargolems.content.item.golem.GolemPart;
import dev.valvalia.modulargolems.content.item.ranged.ShoulderWeaponItem;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The golem parts, each made of one material, the golem holders they are assembled into, and the
 * golems' weapons.
 */
public class GolemItems {

	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ModularGolems.MODID);

	/**
	 * The last argument goes to GolemPart as its count: 4 for each arm, 8 for the body and 6 for
	 * the legs of the metal golem.
	 */
	public static final RegistryObject<GolemPart<MetalGolemEntity, MetalGolemPartType>> GOLEM_LEFT_ARM = part("metal_golem_left_arm", MetalGolemPartType.LEFT, 4);
	public static final RegistryObject<GolemPart<MetalGolemEntity, MetalGolemPartType>> GOLEM_RIGHT_ARM = part("metal_golem_right_arm", MetalGolemPartType.RIGHT, 4);
	public static final RegistryObject<GolemPart<MetalGolemEntity, MetalGolemPartType>> GOLEM_BODY = part("metal_golem_body", MetalGolemPartType.BODY, 8);
	public static final RegistryObject<GolemPart<MetalGolemEntity, MetalGolemPartType>> GOLEM_LEGS = part("metal_golem_legs", MetalGolemPartType.LEGS, 6);
	/**
	 * The supplier runs at registration, after the class has set all its static fields, so the
	 * part objects it lists are never null there; the holder gets them in the order listed.
	 */
	public static final RegistryObject<GolemHolder<MetalGolemEntity, MetalGolemPartType>> HOLDER_GOLEM = ITEMS.register("metal_golem_holder",
			() -> new GolemHolder<>(new Item.Properties().m_41487_(1), GolemTypes.ENTITY_GOLEM, List.of(GOLEM_LEFT_ARM, GOLEM_RIGHT_ARM, GOLEM_BODY, GOLEM_LEGS)));

	public static final RegistryObject<GolemPart<DogGolemEntity, DogGolemPartType>> DOG_BODY = part("dog_golem_body", DogGolemPartType.BODY, 6);
	public static final RegistryObject<GolemPart<DogGolemEntity, DogGolemPartType>> DOG_HEAD = part("dog_golem_head", DogGolemPartType.HEAD, 3);
	public static final RegistryObject<GolemPart<DogGolemEntity, DogGolemPartType>> DOG_LEGS = part("dog_golem_legs", DogGolemPartType.LEGS, 4);
	/**
	 * The dog and humanoid holders follow the same pattern, with three parts in their lists
	 * instead of four.
	 */
	public static final RegistryObject<GolemHolder<DogGolemEntity, DogGolemPartType>> HOLDER_DOG = ITEMS.register("dog_golem_holder",
			() -> new GolemHolder<>(new Item.Properties().m_41487_(1), GolemTypes.ENTITY_DOG, List.of(DOG_BODY, DOG_HEAD, DOG_LEGS)));

	public static final RegistryObject<GolemPart<HumanoidGolemEntity, HumanoidGolemPartType>> HUMANOID_BODY = part("humanoid_golem_body", HumanoidGolemPartType.BODY, 6);
	public static final RegistryObject<GolemPart<HumanoidGolemEntity, HumanoidGolemPartType>> HUMANOID_ARMS = part("humanoid_golem_arms", HumanoidGolemPartType.ARMS, 4);
	public static final RegistryObject<GolemPart<HumanoidGolemEntity, HumanoidGolemPartType>> HUMANOID_LEGS = part("humanoid_golem_legs", HumanoidGolemPartType.LEGS, 4);
	public static final RegistryObject<GolemHolder<HumanoidGolemEntity, HumanoidGolemPartType>> HOLDER_HUMANOID = ITEMS.register("humanoid_golem_holder",
			() -> new GolemHolder<>(new Item.Properties().m_41487_(1), GolemTypes.ENTITY_HUMANOID, List.of(HUMANOID_BODY, HUMANOID_ARMS, HUMANOID_LEGS)));

	/** Where golems are assembled; JEI shows the assembly there. */
	public static final RegistryObject<Item> GOLEM_WORKBENCH = ITEMS.register("golem_workbench", () -> new Item(new Item.Properties()));

	/** A plain weapon for a golem's shoulder. */
	public static final RegistryObject<ShoulderWeaponItem> SHOULDER_WEAPON = ITEMS.register("shoulder_weapon",
			() -> new ShoulderWeaponItem(new Item.Properties().m_41487_(1), ModularGolems.loc("shoulder_weapon")));

	/**
	 * The bounds make P the part type of T and T an entity over P, so a part type of one golem
	 * kind cannot be registered into a field typed for another; the compiler checks this.
	 */
	private static <P extends dev.valvalia.modulargolems.content.core.IGolemPart<P>, T extends dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity<T, P>>
	RegistryObject<GolemPart<T, P>> part(String name, P part, int count) {
		// Each call registers one new entry, so a repeated name would clash in the register.
		return ITEMS.register(name, () -> new GolemPart<>(new Item.Properties().m_41487_(1), part, count));
	}

	/**
	 * Must be called once with the mod bus, as ModularGolems does, before any get() on these
	 * fields.
	 */
	public static void register(IEventBus bus) {
		ITEMS.register(bus);
	}

}
