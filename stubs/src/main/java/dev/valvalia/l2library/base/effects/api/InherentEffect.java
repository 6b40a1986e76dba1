// Stand-in for l2library's InherentEffect: a mob effect a mod defines for itself.
package dev.valvalia.l2library.base.effects.api;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class InherentEffect extends MobEffect {
    public InherentEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
