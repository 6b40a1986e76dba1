/*
 * Two DeferredRegisters, for golem modifiers and entity types, are filled with suppliers when the
 * class loads and handed to the bus by register. The same call also hooks a listener that attaches
 * the renderer to the laser's entity type. EEEABProxy reads GUARDIAN_LASER_ENTITY when it spawns a
 * laser, so spawning works only once registration has run.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab;

import dev.valvalia.modulargolems.compat.materials.eeeab.annihilator.AnnihilatorLaserModifier;
import dev.valvalia.modulargolems.compat.materials.eeeab.annihilator.AnnihilatorMissileModifier;
import dev.valvalia.modulargolems.compat.materials.eeeab.guardian.GuardianBladeModifier;
import dev.valvalia.modulargolems.compat.materials.eeeab.guardian.GuardianLaserModifier;
import dev.valvalia.modulargolems.compat.materials.eeeab.realm.RealmWardenJumpSmashModifier;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The EEEAB's Mobs compat, made only when eeeabsmobs is loaded: the guardian, annihilator and Realm
 * Warden modifiers, the golem's guardian laser and, on the client, its renderer.
 */
public class EEEABCompatRegistry {

	private static final DeferredRegister<GolemModifier> MODIFIERS = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);
	private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ModularGolems.MODID);

	public static final RegistryObject<GuardianBladeModifier> GUARDIAN_BLADE = MODIFIERS.register("guardian_blade", () -> new GuardianBladeModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<GuardianLaserModifier> GUARDIAN_LASER = MODIFIERS.register("guardian_laser", () -> new GuardianLaserModifier(StatFilterType.ATTACK, 3));
	public static final RegistryObject<AnnihilatorLaserModifier> ANNIHILATOR_LASER = MODIFIERS.register("annihilator_laser", () -> new AnnihilatorLaserModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<AnnihilatorMissileModifier> ANNIHILATOR_MISSILE = MODIFIERS.register("annihilator_missile", () -> new AnnihilatorMissileModifier(StatFilterType.ATTACK, 3));
	public static final RegistryObject<RealmWardenJumpSmashModifier> REALM_WARDEN_JUMP_SMASH = MODIFIERS.register("realm_warden_jump_smash", RealmWardenJumpSmashModifier::new);

	public static final RegistryObject<EntityType<MGGuardianLaserEntity>> GUARDIAN_LASER_ENTITY = ENTITIES.register("guardian_laser",
			() -> EntityType.Builder.<MGGuardianLaserEntity>m_20704_(MGGuardianLaserEntity::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20712_("modulargolems:guardian_laser"));

	/**
	 * Must be called with the mod event bus, since both the registers and the renderer event are
	 * handled there.
	 */
	public static void register(IEventBus bus) {
		MODIFIERS.register(bus);
		ENTITIES.register(bus);
		// The listener names the event class explicitly and reads GUARDIAN_LASER_ENTITY only when
		// the event fires, which is after entity registration. Forge fires RegisterRenderers only
		// on the client, so a server never reaches MGGuardianLaserRenderer through this listener.
		bus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterRenderers.class,
				e -> e.registerEntityRenderer(GUARDIAN_LASER_ENTITY.get(), MGGuardianLaserRenderer::new));
	}

}
