// Stand-in for the Alex's Caves mod's main class: registers its items, entities, sounds,
// enchantments and effects; PROXY plays its side's sounds.
package com.github.alexmodguy.alexscaves;

import com.github.alexmodguy.alexscaves.server.CommonProxy;
import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;
import com.github.alexmodguy.alexscaves.server.potion.ACEffectRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("alexscaves")
public class AlexsCaves {
    /**
     * Always a CommonProxy here, so world sounds never play; Alex's Caves uses a client proxy on
     * the client.
     */
    public static CommonProxy PROXY = new CommonProxy();

    public AlexsCaves() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ACItemRegistry.DEF_REG.register(bus);
        ACEntityRegistry.DEF_REG.register(bus);
        ACSoundRegistry.DEF_REG.register(bus);
        ACEnchantmentRegistry.DEF_REG.register(bus);
        ACEffectRegistry.DEF_REG.register(bus);
    }
}
