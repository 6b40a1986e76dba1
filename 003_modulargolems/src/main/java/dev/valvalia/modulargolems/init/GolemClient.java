/*
 * Client-only setup on the mod event bus, driven by three Forge client events. The setup event
 * ties the shoulder weapon's model to a pose and the equipment menu type to its screen. The layer
 * event registers the three golem body models and queues compat armor layers into
 * GolemEquipmentModels before registering them. The renderer event binds each golem entity type to
 * its renderer. Each compat branch tests the same mod id as the matching registry in
 * ModularGolems, so nothing from a missing mod is looked up.
 */
package dev.valvalia.modulargolems.init;

import dev.valvalia.modulargolems.compat.materials.cataclysm.client.AncientMetalArmors;
import dev.valvalia.modulargolems.compat.materials.cataclysm.client.EnderGuardianArmors;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.client.CloudArmors;
import dev.valvalia.modulargolems.content.client.armor.GolemEquipmentModels;
import dev.valvalia.modulargolems.content.client.pose.GolemShoulderPose;
import dev.valvalia.modulargolems.content.entity.dog.DogGolemModel;
import dev.valvalia.modulargolems.content.entity.dog.DogGolemRenderer;
import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemModel;
import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemRenderer;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemModel;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemRenderer;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsScreen;
import dev.valvalia.modulargolems.init.registrate.GolemItems;
import dev.valvalia.modulargolems.init.registrate.GolemMiscs;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The client's part: the golem models, the equipment layers (those of a compat material only when
 * its mod is loaded), the golem renderers (and the Cloud laser's, with its mod), the shoulder poses
 * and the menu screens.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = ModularGolems.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class GolemClient {

	@SubscribeEvent
	public static void clientSetup(FMLClientSetupEvent event) {
		// The get calls on RegistryObjects work here because client setup runs after registration;
		// the 0.5F pose is keyed by the model that the shoulder weapon item returns.
		GolemShoulderPose.MAP.put(GolemItems.SHOULDER_WEAPON.get().getModel(), new GolemShoulderPose(0.5F));
		// Without this screen factory, an EQUIPMENTS menu opened by the server would have nothing
		// to show on the client.
		MenuScreens.m_96206_(GolemMiscs.EQUIPMENTS.get(), EquipmentsScreen::new);
	}

	@SubscribeEvent
	public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(MetalGolemModel.LAYER, MetalGolemModel::createBodyLayer);
		event.registerLayerDefinition(HumanoidGolemModel.LAYER, HumanoidGolemModel::createBodyLayer);
		event.registerLayerDefinition(DogGolemModel.LAYER, DogGolemModel::createBodyLayer);
		// Uses the same mod check as the CataCompatRegistry registration, so these compat armor
		// classes are reached only when that mod is loaded.
		if (ModList.get().isLoaded("cataclysm")) {
			GolemEquipmentModels.add(AncientMetalArmors.HELMET_LAYER, AncientMetalArmors::createHelmet);
			GolemEquipmentModels.add(AncientMetalArmors.CHESTPLATE_LAYER, AncientMetalArmors::createChestplate);
			GolemEquipmentModels.add(AncientMetalArmors.SHINGUARD_LAYER, AncientMetalArmors::createLeggings);
			GolemEquipmentModels.add(EnderGuardianArmors.HELMET_LAYER, EnderGuardianArmors::createHelmet);
			GolemEquipmentModels.add(EnderGuardianArmors.CHESTPLATE_LAYER, EnderGuardianArmors::createChestplate);
			GolemEquipmentModels.add(EnderGuardianArmors.SHINGUARD_LAYER, EnderGuardianArmors::createLeggings);
		}
		if (ModList.get().isLoaded("legendary_monsters")) {
			GolemEquipmentModels.add(CloudArmors.HELMET_LAYER, CloudArmors::createHelmet);
			GolemEquipmentModels.add(CloudArmors.CHESTPLATE_LAYER, CloudArmors::createChestplate);
			GolemEquipmentModels.add(CloudArmors.SHINGUARD_LAYER, CloudArmors::createLeggings);
		}
		// Must come after every add above, since it hands on whatever GolemEquipmentModels has
		// collected by the time it runs.
		GolemEquipmentModels.registerLayers(event);
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The entity types looked up here come from GolemTypes, which registers them on the same
		// mod bus before renderers are bound.
		event.registerEntityRenderer(GolemTypes.ENTITY_GOLEM.get(), MetalGolemRenderer::new);
		event.registerEntityRenderer(GolemTypes.ENTITY_HUMANOID.get(), HumanoidGolemRenderer::new);
		event.registerEntityRenderer(GolemTypes.ENTITY_DOG.get(), DogGolemRenderer::new);
		// the Cloud laser shows itself with its particles
		if (ModList.get().isLoaded("legendary_monsters"))
			event.registerEntityRenderer(LMCompatRegistry.CLOUD_LASER.get(), NoopRenderer::new);
	}

}
