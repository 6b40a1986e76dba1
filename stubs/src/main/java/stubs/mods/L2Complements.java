// Stand-in for the L2Complements mod: its mod id, and the item its golem material is made of.
package stubs.mods;

import net.minecraftforge.fml.common.Mod;

@Mod("l2complements")
public class L2Complements {
    public L2Complements() {
        ModItems.register("l2complements", "poseidon_ingot");
    }
}
