package dev.valvalia.mob_weapon_api.mixin;

import com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes {@link SpinningPeppermintEntity} work for a mob owner: it follows the
 * mob's target each tick and, during the first ticks of life while seeking,
 * contracts its spin radius from 4 blocks down to zero. With no live target it
 * spins around the mob. With a non-mob owner this mixin is inert.
 */
@Pseudo
@Mixin(SpinningPeppermintEntity.class)
public class SpinningPeppermintFollowMixin {

    /** The starting spin radius of the contraction (blocks). */
    private static final float SPAWN_RADIUS = 4.0F;
    /** Ticks over which the radius contracts from {@link #SPAWN_RADIUS} to zero. */
    private static final float SPAWN_BLEND_TICKS = 30.0F;

    /**
     * Replaces the radius written in {@code tick} while a mob-owned peppermint
     * is seeking; the contraction depends only on {@code tickCount}. Otherwise
     * the stock radius is written unchanged.
     */
    @Redirect(
        method = "tick",
        at = @At(
            value = "INVOKE",
            remap = false,
            target = "Lcom/github/alexmodguy/alexscaves/server/entity/item/SpinningPeppermintEntity;setSpinRadius(F)V"
        ),
        require = 0
    )
    private void mobWeaponAPI$spinRadius(SpinningPeppermintEntity self, float radius) {
        // -1 means no seeking target, so a mob-owned peppermint that is not seeking keeps the
        // stock radius. Every setSpinRadius call in tick passes through here.
        if (self.m_19749_() instanceof Mob && self.getSeekingEntityId() != -1) {
            // Radius is 4 − 4·min(1, tickCount/30): 4 at tick 0, 2 at tick 15, and 0 from tick 30
            // on.
            self.setSpinRadius(
                SPAWN_RADIUS - SPAWN_RADIUS * Math.min(1.0F, self.f_19797_ / SPAWN_BLEND_TICKS));
            return;
        }
        self.setSpinRadius(radius);
    }

    @Inject(method = "tick", at = @At("TAIL"), require = 0)
    private void mobWeaponAPI$followMobOwner(CallbackInfo ci) {
        SpinningPeppermintEntity self = (SpinningPeppermintEntity) (Object) this;
        // Following is driven on the server only. A non-mob owner returns here and the stock tick
        // stands.
        if (self.m_9236_().f_46443_) return;
        if (!(self.m_19749_() instanceof Mob mob)) return;

        // Keep the current seeking target while alive, else take the mob's target.
        int seekId = self.getSeekingEntityId();
        // An id of -1 skips the lookup. A lookup that returns null or a dead entity makes the
        // mob's current target eligible below.
        Entity target = seekId == -1 ? null : self.m_9236_().m_6815_(seekId);
        if (target != null && !target.m_6084_()) {
            target = null;
        }
        if (target == null) {
            Entity current = mob.m_5448_();
            if (current != null && current.m_6084_()) {
                // Storing the id keeps this target on later ticks until it dies. It also switches
                // the radius redirect into its contraction.
                self.setSeekingEntityId(current.m_19879_());
                target = current;
            }
        }

        if (target != null) {
            // Move the spin centre toward the target's eyes, at most one block per tick.
            Vec3 add = target.m_146892_().m_82546_(self.m_20182_());
            // The step is capped at length 1. A target 5 blocks away takes about 5 ticks to reach,
            // and a shorter gap closes in a single tick.
            if (add.m_82553_() > 1.0) {
                add = add.m_82541_();
            }
            self.setSpinAroundPosition(self.m_20182_().m_82549_(add));
        } else {
            // No target: spin around the mob.
            self.setSpinAroundPosition(mob.m_20182_().m_82520_(0.0D, mob.m_20206_() * 0.45F, 0.0D));
        }
    }
}
