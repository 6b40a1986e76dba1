package dev.valvalia.modulargolems.mixin.compat;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * For a thrown {@code SoulTridentEntity} owned by a golem whose form appearance is not final, renders
 * the normal trident texture instead of the one LegendaryMonsters' {@code SoulTridentRenderer} would
 * pick. Paired with {@link SoulTridentPillarExplosionMixin}.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.ProjectileEntityRenderer.SoulTridentRenderer")
public class SoulTridentTextureMixin {

    // the normal (non-final) trident texture
    private static final ResourceLocation NORMAL = new ResourceLocation("legendary_monsters",
            "textures/entity/posessed_paladin/layer/possessed_paladin_trident_layer.png");

    /**
     * At HEAD, setting a value skips the renderer's own texture choice. Other owners, or a final
     * appearance, fall through to the original.
     */
    @Inject(method = "getTextureLocation", at = @At("HEAD"), cancellable = true, require = 0)
    private void mg$formAppearanceTexture(SoulTridentEntity entity, CallbackInfoReturnable<ResourceLocation> cir) {
        // This passes LMArmorHelper.paladinFinalForm(golem) where the pillar mixin passes true.
        // Keep the two in step when changing either one.
        if (entity.m_19749_() instanceof AbstractGolemEntity<?, ?> golem
                && !GolemFormAppearance.visualFinal(golem, LMArmorHelper.paladinFinalForm(golem), LMArmorHelper.PHASE_TWO))
            cir.setReturnValue(NORMAL);
    }
}
