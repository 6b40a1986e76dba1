// Stand-in for the composite material mod: its mod id, and the items its golem materials are made of.
package stubs.mods;

import net.minecraftforge.fml.common.Mod;

@Mod("compositematerial")
public class CompositeMaterial {
    public CompositeMaterial() {
        ModItems.register("compositematerial", "dungeon_alloy", "obsidian_alloy", "primitive_alloy", "resonant_alloy");
    }
}
