package dev.valvalia.cataclysm_mux;

import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Missile_Entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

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
        user.m_9236_().m_7967_(new Void_Vortex_Entity(user.m_9236_(), pos, 100, atk(user) / 3, user));
    }

    /** A wither missile from the user's eyes along dir (unit length). */
    public static void shootMissile(LivingEntity user, Vec3 dir) {
        user.m_9236_().m_7967_(new Wither_Missile_Entity(user.m_9236_(), user, dir.m_82490_(1.2), atk(user)));
    }
}
