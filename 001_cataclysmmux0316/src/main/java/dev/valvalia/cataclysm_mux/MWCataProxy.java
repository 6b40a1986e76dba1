/*
 * Fires Cataclysm weapon attacks on behalf of a mob, building each entity at the user's level and
 * adding it at once, apart from the phantom arrow, which the caller finishes and shoots. Each call
 * reads the user's attack afresh, so the damage tracks the attribute at that moment; nothing is
 * kept between calls.
 */
package dev.valvalia.cataclysm_mux;

import com.github.L_Ender.cataclysm.entity.effect.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Missile_Entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

// The Cataclysm weapons' attacks, for a mob that wields them: vortices, missiles, halberds and
// arrows. Their damage scales with the user's attack.
public final class MWCataProxy {
    private MWCataProxy() {
    }

    private static float atk(LivingEntity user) {
        return (float) user.m_21133_(Attributes.f_22281_);
    }

    /** A void vortex at pos for 100 ticks, hurting by a third of the attack. */
    public static void spawnVortex(LivingEntity user, Vec3 pos) {
        // The attack is divided before spawning, so 12 attack gives a vortex of 4.
        user.m_9236_().m_7967_(new Void_Vortex_Entity(user.m_9236_(), pos, 100, atk(user) / 3, user));
    }

    /** A wither missile from the user's eyes along dir (unit length). */
    public static void shootMissile(LivingEntity user, Vec3 dir) {
        // dir is scaled straight to 1.2, so it must be a unit vector or the speed changes with its
        // length.
        user.m_9236_().m_7967_(new Wither_Missile_Entity(user.m_9236_(), user, dir.m_82490_(1.2), atk(user)));
    }

    /** A phantom arrow of the user's, hurting by its speed times a third of the attack; not yet shot. */
    @Nullable
    public static AbstractArrow createGhostArrow(Level level, LivingEntity user, LivingEntity target) {
        var arrow = new Phantom_Arrow_Entity(level, user);
        // Sets the base damage only; the caller still has to aim the arrow and add it to the
        // level.
        arrow.m_36781_(atk(user) / 3);
        return arrow;
    }

    /**
     * Phantom halberds on an arc distance blocks from center, spreadArc radians wide about the yaw,
     * about 1.5 blocks apart; each stabs up after the delay for the attack.
     */
    public static void spawnHalberdFan(LivingEntity user, Vec3 center, float yaw, int distance, float spreadArc, int delay) {
        // The arc is distance * spreadArc long, and dividing by 3 gives the number of steps to
        // each side. Distance 6 with spreadArc π/2 gives 3, so seven halberds 15 degrees and about
        // 1.57 blocks apart.
        int side = (int) (distance * spreadArc / 3);
        for (int i = -side; i <= side; i++) {
            double a = Math.toRadians(yaw) + (side == 0 ? 0 : i * spreadArc / 2 / side);
            // The same -sin, cos convention as yawDir; the halberds sit at center's height, with
            // no floor search.
            double x = center.f_82479_ - Math.sin(a) * distance, z = center.f_82481_ + Math.cos(a) * distance;
            user.m_9236_().m_7967_(new Phantom_Halberd_Entity(user.m_9236_(), x, center.f_82480_, z, delay, atk(user), user));
        }
    }
}
