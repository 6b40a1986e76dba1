/*
 * The mod's entry class; the loader binds it to this id, so MODID must match the id in the mod's
 * metadata.
 */
package dev.valvalia.cataclysm_mux_0316;

import net.minecraftforge.fml.common.Mod;

// Sandstorms, earthquakes and missile retargeting for the golems' Cataclysm skills. The entities
// need no registration of their own, and the mixin is applied by the launcher.
@Mod(CataclysmMux0316.MODID)
public class CataclysmMux0316 {
    public static final String MODID = "cataclysm_mux_0316";
}
