package dev.valvalia.modulargolems.mixin.compat;

import com.github.alexmodguy.alexscaves.server.entity.item.SeekingArrowEntity;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * AlexsCaves {@code SeekingArrowEntity} locks onto a target ({@code getArcTowardsID}). For an arrow
 * owned by a golem, the lock is cleared at the end of each server tick when the locked entity no longer
 * exists, is dead, is not a living entity, or is not attackable by the golem.
 */
@Pseudo
@Mixin(targets = "com.github.alexmodguy.alexscaves.server.entity.item.SeekingArrowEntity")
public class SeekingArrowAllyMixin {

    /**
     * The mixin binds this to the target's own method, so this body never runs.
     */
    @Shadow(remap = false)
    private int getArcTowardsID() {
        throw new AssertionError();
    }

    @Shadow(remap = false)
    private void setArcTowardsID(int id) {
        throw new AssertionError();
    }

    @Inject(method = "m_8119_", at = @At("TAIL"), remap = false, require = 0)
    private void mg$clearFriendlyTarget(CallbackInfo ci) {
        SeekingArrowEntity self = (SeekingArrowEntity) (Object) this;
        // Returns early when f_46443_ is set, so clearing happens only in the server tick.
        if (self.m_9236_().f_46443_) return;
        int id = getArcTowardsID();
        // -1 means no lock, and it is also the value every clearing branch writes back.
        if (id == -1) return;
        Entity owner = self.m_19749_();
        // Arrows with any other owner, or with none, keep their lock.
        if (!(owner instanceof AbstractGolemEntity<?, ?> golem)) return;
        Entity locked = self.m_9236_().m_6815_(id);
        if (locked == null) {
            setArcTowardsID(-1); // dangling id
            return;
        }
        // Order matters: the liveness check comes first, then the type check, so m_6779_ is only
        // ever called with a LivingEntity.
        if (!locked.m_6084_() || !(locked instanceof LivingEntity living) || !golem.m_6779_(living)) {
            setArcTowardsID(-1);
        }
    }
}
