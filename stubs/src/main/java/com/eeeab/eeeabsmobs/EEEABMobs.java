// Stand-in for the EEEAB's Mobs mod's main class: registers its items, entities and particles.
package com.eeeab.eeeabsmobs;

import com.eeeab.eeeabsmobs.sever.init.EntityInit;
import com.eeeab.eeeabsmobs.sever.init.ItemInit;
import com.eeeab.eeeabsmobs.sever.init.ParticleInit;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("eeeabsmobs")
public class EEEABMobs {
    public EEEABMobs() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ItemInit.DEF_REG.register(bus);
        EntityInit.DEF_REG.register(bus);
        ParticleInit.DEF_REG.register(bus);
    }
}
