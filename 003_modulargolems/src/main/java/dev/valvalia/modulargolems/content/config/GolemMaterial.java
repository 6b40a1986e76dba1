/*
 * Loads every mod's golem_materials.json once, on first use, into one shared ordered map, and
 * turns a golem's materials into its stats and modifier levels. all() reads the files on its first
 * call and caches the result, and get looks materials up in that cache. stat averages one stat
 * over the parts, and collectModifiers sums the modifier levels and caps them. The item, stat and
 * modifier registries must be filled before the first call, because read looks into them.
 */
package dev.valvalia.modulargolems.content.config;

import dev.valvalia.modulargolems.content.core.GolemStatType;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * A material golem parts are made of: its ingredient, the stats it gives and its modifiers. Each
 * mod lists its materials in data/[modid]/golem_materials.json.
 */
public record GolemMaterial(ResourceLocation id, Item ingredient, Map<GolemStatType, Double> stats, Map<GolemModifier, Integer> modifiers) {

	/**
	 * Null until all() first runs; after that it is the cached map, returned as it is.
	 */
	private static Map<ResourceLocation, GolemMaterial> all;

	public static synchronized Map<ResourceLocation, GolemMaterial> all() {
		if (all != null) return all;
		all = new LinkedHashMap<>();
		for (String ns : ModList.get().modIds()) {
			try {
				// Every copy of the file on the class path is read. Keys get the mod id as
				// namespace, so material iron in mod ns becomes ns:iron, and a key that appears
				// again overwrites the earlier value.
				for (URL url : Collections.list(ClassLoader.getSystemResources("data/" + ns + "/golem_materials.json")))
					try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
						for (var e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
							var id = new ResourceLocation(ns, e.getKey());
							all.put(id, read(id, e.getValue().getAsJsonObject()));
						}
					}
			} catch (Exception e) {
				// Any read, parse or lookup error, such as an unknown modifier or a missing stats
				// object, stops loading and names the mod id.
				throw new IllegalStateException("Cannot read the golem materials of " + ns, e);
			}
		}
		return all;
	}

	private static GolemMaterial read(ResourceLocation id, JsonObject json) {
		Item ingredient = ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("ingredient").getAsString()));
		Map<GolemStatType, Double> stats = new LinkedHashMap<>();
		JsonObject statJson = json.getAsJsonObject("stats");
		// Only stats listed in GolemTypes.STATS are read, and other keys are ignored. A stat left
		// out is absent from the map, not zero.
		for (GolemStatType stat : GolemTypes.STATS)
			if (statJson.has(stat.name())) stats.put(stat, statJson.get(stat.name()).getAsDouble());
		Map<GolemModifier, Integer> modifiers = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("modifiers").entrySet()) {
			GolemModifier modifier = GolemTypes.MODIFIERS.get().getValue(new ResourceLocation(e.getKey()));
			if (modifier == null) throw new IllegalStateException("Material " + id + " names unknown modifier " + e.getKey());
			modifiers.put(modifier, e.getValue().getAsInt());
		}
		return new GolemMaterial(id, ingredient, stats, modifiers);
	}

	@Nullable
	public static GolemMaterial get(ResourceLocation id) {
		return all().get(id);
	}

	/** A golem's stat: the mean of its parts' materials' values, or null when none gives one. */
	@Nullable
	public static Double stat(List<GolemMaterial> materials, GolemStatType stat) {
		double sum = 0;
		int n = 0;
		for (GolemMaterial m : materials) {
			Double v = m.stats().get(stat);
			if (v == null) continue;
			sum += v;
			n++;
		}
		// Materials without the stat don't count toward the mean: values 10 and 20, plus one
		// material without the stat, give 15, not 10.
		return n == 0 ? null : sum / n;
	}

	/** A golem's modifiers: each part adds its material's levels, up to each modifier's max level. */
	public static Map<GolemModifier, Integer> collectModifiers(List<GolemMaterial> materials) {
		Map<GolemModifier, Integer> out = new LinkedHashMap<>();
		for (GolemMaterial m : materials) m.modifiers().forEach((mod, lv) -> out.merge(mod, lv, Integer::sum));
		// The cap applies after summing: levels 2 and 3 of a modifier with max level 4 give 4.
		out.replaceAll((mod, lv) -> Math.min(lv, mod.maxLevel));
		return out;
	}

}
