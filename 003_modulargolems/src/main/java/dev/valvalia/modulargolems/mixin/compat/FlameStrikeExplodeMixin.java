package dev.valvalia.modulargolems.mixin.compat;

import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the second {@code isSoul()} check in Cataclysm's {@code Flame_Strike_Entity.tick()} so that
 * it returns false when the flame strike is owned by a golem, letting a soul flame strike fired by a
 * golem take the non-soul path at that check.
 */
@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity")
public class FlameStrikeExplodeMixin {

    /**
     * ordinal = 1 picks only the second isSoul() call in tick, so the other calls still see the
     * real value. With require = 0, nothing fails when that call is not found.
     */
    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lcom/github/L_Ender/cataclysm/entity/effect/Flame_Strike_Entity;isSoul()Z",
            ordinal = 1, remap = false), require = 0)
    private boolean mg_forceExplodeForGolem(Flame_Strike_Entity self) {
        boolean soul = self.isSoul();
        // Only a soul strike with a golem owner is changed. Every other strike keeps its own
        // value.
        if (soul && self.getOwner() instanceof AbstractGolemEntity) return false;
        return soul;
    }
}
