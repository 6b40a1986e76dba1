package dev.valvalia.modulargolems.mixin.compat;

import com.github.alexmodguy.alexscaves.client.sound.ItemTickableSound;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets AlexsCaves' {@code ItemTickableSound} keep playing for a golem: a golem counts as "using" the
 * item whenever a valid item is held in either hand, and {@code canPlaySound} is re-allowed for a
 * non-silent golem holding a valid item in either hand.
 */
@Pseudo
@Mixin(targets = "com.github.alexmodguy.alexscaves.client.sound.ItemTickableSound")
public class ItemTickableSoundMixin {

    /**
     * This is the entity the sound was made for, and the canPlaySound injection reads it. The tick
     * redirect instead uses the receiver of the redirected call.
     */
    @Shadow
    @Final
    protected LivingEntity user;

    /** Keep the tick loop alive for a golem holding a valid item in either hand. */
    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isUsingItem()Z"),
            require = 0)
    private boolean mg$golemUsing(LivingEntity entity) {
        // A true result from m_6117_ is returned unchanged. The hand check can only add golem
        // cases and never removes any.
        if (entity.m_6117_()) return true;
        if (!(entity instanceof AbstractGolemEntity)) return false;
        ItemTickableSound self = (ItemTickableSound) (Object) this;
        // Either hand is enough, so a golem holding a valid item only in its off hand still
        // counts.
        return self.isValidItem(entity.m_21120_(InteractionHand.MAIN_HAND))
                || self.isValidItem(entity.m_21120_(InteractionHand.OFF_HAND));
    }

    /**
     * For a non-silent golem, allow playback when a valid item is held in either hand, if the original
     * check did not already allow it.
     */
    @Inject(method = "canPlaySound", at = @At("RETURN"), cancellable = true, require = 0)
    private void mg$allowGolem(CallbackInfoReturnable<Boolean> cir) {
        // This runs at RETURN, after the original checks. A true result is never overridden, so
        // this can only turn false into true.
        if (cir.getReturnValue().booleanValue()) return;
        if (!(user instanceof AbstractGolemEntity)) return;
        // When m_20067_ is true, the original false result stands.
        if (user.m_20067_()) return;
        ItemTickableSound self = (ItemTickableSound) (Object) this;
        boolean valid = self.isValidItem(user.m_21120_(InteractionHand.MAIN_HAND))
                || self.isValidItem(user.m_21120_(InteractionHand.OFF_HAND));
        cir.setReturnValue(valid);
    }
}
