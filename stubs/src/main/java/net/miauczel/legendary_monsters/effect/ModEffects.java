// Stand-in for Legendary Monsters' effects: plain harmful effects that a target carries, at a
// level, for a time.
package net.miauczel.legendary_monsters.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers four harmful effects, each a bare MobEffect of one shared colour with no behaviour of
 * its own.
 */
public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "legendary_monsters");

    public static final RegistryObject<MobEffect> STUN = harmful("stun"), SOUL_FRACTURE = harmful("soul_fracture"),
            BROKEN_ARMOR = harmful("broken_armor"), BLEEDING = harmful("bleeding");

    private static RegistryObject<MobEffect> harmful(String name) {
        return EFFECTS.register(name, () -> new MobEffect(MobEffectCategory.HARMFUL, 0x800000) {
        });
    }

    private ModEffects() {
    }
}
