package dev.valvalia.mob_weapon_api.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@link MeleeAttackGoal}'s protected {@code getAttackReachSqr}, so
 * the goal's own reach test can be reused.
 */
@Mixin(MeleeAttackGoal.class)
public interface MeleeAttackGoalInvoker {
    /**
     * The result is squared, so compare it against a squared distance to the target, not a plain
     * one.
     */
    @Invoker("getAttackReachSqr")
    double mobWeaponAPI$getAttackReachSqr(LivingEntity target);
}
