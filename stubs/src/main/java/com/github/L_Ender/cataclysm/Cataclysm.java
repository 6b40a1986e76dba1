// Stand-in for the Cataclysm mod's main class: registers its entity types, sounds, effects and
// items.
package com.github.L_Ender.cataclysm;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModEntities;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("cataclysm")
public class Cataclysm {
    public Cataclysm() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPE.register(bus);
        ModSounds.SOUND.register(bus);
        ModEffect.EFFECTS.register(bus);
        ModItems.ITEMS.register(bus);
    }
}
