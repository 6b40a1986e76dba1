/*
 * Three DeferredRegisters, for golem modifiers, mob effects and items, each hold one or two lazily
 * built entries. A single register call hands all three to the event bus, so an entry added to a
 * new register must also be added there.
 */
package dev.valvalia.modulargolems.compat.materials.create;

import dev.valvalia.modulargolems.compat.materials.create.automation.DummyFurnace;
import dev.valvalia.modulargolems.compat.materials.create.modifier.BigRigChargeModifier;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Create compat, registered only when create is loaded: the Big Rig charge, the two effects
 * that halve its cooldown, and the dummy furnace.
 */
public class CreateCompatRegistry {

	private static final DeferredRegister<GolemModifier> MODIFIERS = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);
	private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, ModularGolems.MODID);
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ModularGolems.MODID);

	public static final RegistryObject<BigRigChargeModifier> BIG_RIG_CHARGE = MODIFIERS.register("big_rig_charge",
			() -> new BigRigChargeModifier(StatFilterType.MOVEMENT, 1));

	/**
	 * The anonymous subclass is needed because MobEffect's constructor is not public. Both effects
	 * are beneficial and differ only in name and RGB colour.
	 */
	public static final RegistryObject<MobEffect> EFF_MOBILE = EFFECTS.register("mobile", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xB8A05A) {
	});
	public static final RegistryObject<MobEffect> EFF_FORCE = EFFECTS.register("force", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x6B7B8C) {
	});

	/** A golem holding it takes fuel from its ammo slots. */
	public static final RegistryObject<DummyFurnace> DUMMY_FURNACE = ITEMS.register("dummy_furnace", DummyFurnace::new);

	/**
	 * Leaving out any of these three calls would leave that register's fields unresolved.
	 */
	public static void register(IEventBus bus) {
		MODIFIERS.register(bus);
		EFFECTS.register(bus);
		ITEMS.register(bus);
	}

}
