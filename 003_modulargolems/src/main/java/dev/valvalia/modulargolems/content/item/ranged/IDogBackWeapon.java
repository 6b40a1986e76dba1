/*
 * Lets a weapon say how it looks on the dog's back. getModel names the model, and by default both
 * textures come from that id, with no animations and no emissive pass. Shoulder weapons get all of
 * this through IGenericShoulderWeapon, and of hands one back as this type with no wrapping.
 */
package dev.valvalia.modulargolems.content.item.ranged;

import dev.valvalia.modulargolems.content.entity.dog.DogGolemEntity;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A weapon as the dog carries it on its back: its model, the animations the model plays, and its
 * textures.
 */
public interface IDogBackWeapon {

	static IDogBackWeapon of(IGenericShoulderWeapon weapon) {
		// Returns the same object; no conversion is needed because IGenericShoulderWeapon extends
		// this interface.
		return weapon;
	}

	/** The id of its model path and shoulder pose; null when it has no model. */
	@Nullable
	ResourceLocation getModel();

	/** The animations its model plays now; none by default. */
	default List<AnimationData> getAnimationData(DogGolemEntity dog, ItemStack stack) {
		return List.of();
	}

	/** [model namespace]:textures/equipments/[model path].png */
	default ResourceLocation getModelTexture(DogGolemEntity dog, ItemStack stack) {
		return texture("");
	}

	/** The base texture's name with _emissive added. */
	default ResourceLocation getEmissiveTexture(DogGolemEntity dog, ItemStack stack) {
		return texture("_emissive");
	}

	/** Whether the emissive texture is drawn over the base one, at full light. */
	default boolean emissive() {
		return false;
	}

	private ResourceLocation texture(String suffix) {
		var model = getModel();
		// getModel is read directly, so the texture defaults need a weapon with a model. Example:
		// model ns:gun gives ns:textures/equipments/gun.png, and with the suffix
		// ns:textures/equipments/gun_emissive.png.
		return new ResourceLocation(model.m_135827_(), "textures/equipments/" + model.m_135815_() + suffix + ".png");
	}

	/**
	 * One animation: its id in GolemModelAnimations, its time in ticks, and how much that time
	 * grows each tick.
	 */
	record AnimationData(ResourceLocation id, float tick, float speed) {
	}

}
