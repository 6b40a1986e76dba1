// Stand-in for the Cataclysm mod's main class: registers its entity types.
package com.github.L_Ender.cataclysm;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("cataclysm")
public class Cataclysm {
    public Cataclysm() {
        ModEntities.ENTITY_TYPE.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
