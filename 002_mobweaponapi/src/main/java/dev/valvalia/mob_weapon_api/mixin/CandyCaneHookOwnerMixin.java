package dev.valvalia.mob_weapon_api.mixin;

import com.github.alexmodguy.alexscaves.server.entity.item.CandyCaneHookEntity;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes {@link CandyCaneHookEntity#isOwnerHoldingHook} work for non-player
 * owners. With a player owner the original code is kept — the change only
 * applies to mobs.
 */
@Pseudo
@Mixin(CandyCaneHookEntity.class)
public class CandyCaneHookOwnerMixin {

    /**
     * Runs before the original body. Returning without a value lets the original run, while
     * setting one skips it. With require = 0, a missing target method does not fail loading.
     */
    @Inject(
        method = "isOwnerHoldingHook",
        at = @At("HEAD"),
        cancellable = true,
        remap = false,
        require = 0
    )
    private void mobWeaponAPI$nonPlayerOwner(boolean ignoreReeling, CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through Object because the mixin class is not declared as a subtype of the
        // hook entity.
        CandyCaneHookEntity self = (CandyCaneHookEntity) (Object) this;
        if (self.m_19749_() instanceof Player) {
            return; // player owner — keep the original logic
        }
        // Non-player owner: the hook counts as held exactly while it is reeling.
        cir.setReturnValue(self.isReeling());
    }
}
