package dev.valvalia.modulargolems.init.data;

import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The item tags of the golem equipment slots.
 */
public class MGTagGen {

	/** Items a golem may wear as its skin. */
	public static final TagKey<Item> CURIO_SKIN = TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, ModularGolems.loc("curio_skin"));
	/** Items that give a golem its route. */
	public static final TagKey<Item> CURIO_PATH = TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, ModularGolems.loc("curio_path"));

}
