// Stand-in helper for the other game mods below: registers a mod's plain items, those its golem
// materials are made of, on the mod's bus.
package stubs.mods;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModItems {
    private ModItems() {
    }

    public static void register(String modId, String... items) {
        DeferredRegister<Item> register = DeferredRegister.create(ForgeRegistries.ITEMS, modId);
        for (String name : items) register.register(name, () -> new Item(new Item.Properties()));
        register.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
