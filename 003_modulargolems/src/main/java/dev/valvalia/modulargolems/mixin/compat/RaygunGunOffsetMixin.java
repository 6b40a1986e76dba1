/*
 * For golems outside first-person view, the raygun offset helper's result is discarded and rebuilt
 * from the golem's interpolated body yaw, hitbox size and look direction. Other entities and
 * first-person calls keep the original vector.
 */
package dev.valvalia.modulargolems.mixin.compat;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the third-person result of Alex's Caves' {@code RaygunRenderHelper.getGunOffset} for a
 * golem: a side/up offset rotated by the golem's body rotation, plus an extra offset along its view
 * vector.
 */
@Pseudo
@Mixin(targets = "com.github.alexmodguy.alexscaves.client.render.item.RaygunRenderHelper")
public class RaygunGunOffsetMixin {

    /**
     * The hook runs at RETURN, so the original computation still runs. Its value is replaced only
     * when both guards pass.
     */
    @Inject(method = "getGunOffset", at = @At("RETURN"), remap = false, require = 0, cancellable = true)
    private static void mg$golemGunOffset(LivingEntity entity, float partialTicks, boolean firstPerson,
                                          boolean left, CallbackInfoReturnable<Vec3> ci) {
        if (firstPerson) return;
        if (!(entity instanceof AbstractGolemEntity)) return;
        // The sign mirrors the sideways offset: right hand gives x = width × -0.5, so a width of
        // 1.4 gives -0.7, and left gives +0.7.
        int side = left ? -1 : 1;
        // Interpolates between the previous and current body yaw by partialTicks, so the offset
        // turns smoothly between ticks.
        float yBodyRot = Mth.m_14179_(partialTicks, entity.f_20884_, entity.f_20883_);
        // The offset is raised to 1.05 × height (a height of 2.0 gives 2.1), then rotated about
        // the vertical axis by the negated yaw.
        Vec3 offset = new Vec3(entity.m_20205_() * -0.5F * side, entity.m_20206_() * 1.05F, 0.0D)
                .m_82524_((float) Math.toRadians(-yBodyRot));
        // Adds 1.5 blocks along the normalized view vector, pushing the gun forward toward where
        // the golem looks.
        Vec3 armViewExtra = entity.m_20252_(partialTicks).m_82541_().m_82490_(1.5D);
        ci.setReturnValue(offset.m_82549_(armViewExtra));
    }
}
