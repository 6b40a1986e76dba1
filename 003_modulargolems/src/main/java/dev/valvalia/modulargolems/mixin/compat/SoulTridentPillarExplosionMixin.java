/*
 * Two redirects wrap the soul trident's own world calls: the entities it adds while spawning
 * pillar explosions, and the particles it adds on hit. Both check whether the trident's owner is a
 * golem and consult GolemFormAppearance.visualFinal with the same arguments. As a result, the
 * explosion colour and the impact particle follow one answer. Entities from tridents that golems
 * do not own, and all other particle types, pass through unchanged.
 */
package dev.valvalia.modulargolems.mixin.compat;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarExplosionEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * For a {@code SoulTridentEntity} owned by a golem, makes the spawned {@code SoulPillarExplosionEntity}
 * red only when the golem's form appearance is final, and swaps the red impact particle for the normal
 * one when it is not (the trident texture is handled by {@link SoulTridentTextureMixin}).
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity")
public class SoulTridentPillarExplosionMixin {

    /**
     * This replaces the addFreshEntity call itself, so the method must still add the entity, or no
     * pillar explosion would ever enter the world.
     */
    @Redirect(method = "spawnSoulPillarExplosions", require = 0, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean mg$formAppearanceRed(Level world, Entity entity) {
        // The cast through Object is needed because the mixin class is not statically the trident.
        // setRed receives the visualFinal result either way, so a golem that is not final gets
        // false.
        if (entity instanceof SoulPillarExplosionEntity explosion && (Object) this instanceof SoulTridentEntity trident
                && trident.m_19749_() instanceof AbstractGolemEntity<?, ?> golem)
            explosion.setRed(GolemFormAppearance.visualFinal(golem, true, LMArmorHelper.PHASE_TWO));
        // Returns addFreshEntity's own boolean so the caller sees the same outcome as without the
        // redirect.
        return world.m_7967_(entity);
    }

    /**
     * Intercepts every addParticle call inside onHit; the condition below picks out only the red
     * soul explosion.
     */
    @Redirect(method = "onHit", require = 0, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;addParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V"))
    private void mg$formAppearanceExplosion(Level level, ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Types are compared by identity with the registered particle. The swap to the plain soul
        // explosion happens only for a golem-owned trident whose appearance is not final.
        if (type == ModParticles.SOUL_EXPLOSION_RED.get() && (Object) this instanceof SoulTridentEntity trident
                && trident.m_19749_() instanceof AbstractGolemEntity<?, ?> golem
                && !GolemFormAppearance.visualFinal(golem, true, LMArmorHelper.PHASE_TWO))
            type = ModParticles.SOUL_EXPLOSION.get();
        // Always emits the particle, with only the type possibly changed, so no impact particle is
        // dropped.
        level.m_7106_(type, x, y, z, dx, dy, dz);
    }
}
