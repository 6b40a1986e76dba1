// Stand-in for l2damagetracker's mod class: registers its attributes and starts its attack pipeline.
package dev.valvalia.l2damagetracker.init;

import dev.valvalia.l2damagetracker.contents.attack.AttackEventHandler;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(L2DamageTracker.MODID)
public class L2DamageTracker {
    public static final String MODID = "l2damagetracker";
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, MODID);

    /** Multiplies the damage taken. */
    public static final RegistryObject<Attribute> REDUCTION = ATTRIBUTES.register("damage_reduction",
            () -> new RangedAttribute("attribute.l2damagetracker.damage_reduction", 1, 0, 1000));
    /** Taken off each hit's damage. */
    public static final RegistryObject<Attribute> ABSORB = ATTRIBUTES.register("damage_absorption",
            () -> new RangedAttribute("attribute.l2damagetracker.damage_absorption", 0, 0, 1000));

    public L2DamageTracker() {
        ATTRIBUTES.register(FMLJavaModLoadingContext.get().getModEventBus());
        MinecraftForge.EVENT_BUS.register(AttackEventHandler.class);
    }
}
