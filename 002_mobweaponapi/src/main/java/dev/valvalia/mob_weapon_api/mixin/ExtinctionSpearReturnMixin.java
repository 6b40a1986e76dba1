package dev.valvalia.mob_weapon_api.mixin;

import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ends the {@link ExtinctionSpearEntity} lifecycle for a non-player (mob)
 * thrower: once the spear is in the state checked below and nearly at rest,
 * it is discarded. With a player thrower this mixin is inert.
 */
@Pseudo
@Mixin(ExtinctionSpearEntity.class)
public class ExtinctionSpearReturnMixin {

    /**
     * Runs after the stock tick on every tick, so the removal below sees the state the stock tick
     * left behind.
     */
    @Inject(method = "tick", at = @At("TAIL"), require = 0)
    private void mobWeaponAPI$dropForNonPlayerOwner(CallbackInfo ci) {
        ExtinctionSpearEntity self = (ExtinctionSpearEntity) (Object) this;

        // Same side check as the client branch of the magnetic weapon mixin. Only the server
        // removes the spear.
        if (self.m_9236_().f_46443_) {
            return;
        }
        // A null owner is not a Player, so an ownerless spear also takes the removal path.
        Entity owner = self.m_19749_();
        if (owner instanceof Player) {
            // Player thrower — keep the original return-and-recover logic.
            return;
        }

        // Nearly stopped: remove the spear.
        if (self.m_36797_() && self.m_20184_().m_82556_() < 1.0) {
            self.m_146870_();
        }
    }
}
