/*
 * Before each server-side tick of a homing missile, replaces a missing or dead final target with
 * the current attack target of the mob that owns the missile. A missile whose target has died then
 * turns toward whatever its shooter is now fighting.
 */
package dev.valvalia.cataclysm_mux_0316.mixin;

import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Wither_Homing_Missile_Entity.class)
public abstract class WitherHomingMissileRetargetMixin extends Projectile {

    @Shadow
    @Nullable
    private Entity finalTarget;

    @Shadow
    @Nullable
    private UUID targetId;

    public WitherHomingMissileRetargetMixin(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void cataclysm_mux_0316$retarget(CallbackInfo ci) {
        if (this.m_9236_().f_46443_) return;
        // Only a live existing target is kept; a null or dead one falls through to retargeting.
        if (this.finalTarget != null && this.finalTarget.m_6084_()) return;
        if (!(this.m_19749_() instanceof Mob mob)) return;
        var t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return;
        // A spectating player is never taken, so the old target stays in place.
        if (t instanceof Player p && p.m_5833_()) return;
        this.finalTarget = t;
        this.targetId = null;
    }
}
