// Stand-in for Minecraft's Projectile: an entity with an owner that can be shot.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) { // setOwner
        ownerUUID = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    @Nullable
    public Entity m_19749_() { // getOwner
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel sl) cachedOwner = sl.m_8791_(ownerUUID);
        // Off the server this returns the removed cached owner; Minecraft's getOwner gives null in
        // that case.
        return cachedOwner;
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { // shoot
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(
                        f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy)
                .m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) (Mth.m_14136_(v.f_82479_, v.f_82481_) * Mth.f_144850_));
        m_146926_((float) (Mth.m_14136_(v.f_82480_, v.m_165924_()) * Mth.f_144850_));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) { // shootFromRotation
        float x = -Mth.m_14031_(yRot * Mth.f_144851_) * Mth.m_14089_(xRot * Mth.f_144851_);
        float y = -Mth.m_14031_((xRot + roll) * Mth.f_144851_);
        float z = Mth.m_14089_(yRot * Mth.f_144851_) * Mth.m_14089_(xRot * Mth.f_144851_);
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0 : s.f_82480_, s.f_82481_));
    }

    protected void m_6532_(HitResult hit) { // onHit
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult hit) { // onHitEntity
    }

    protected void m_8060_(BlockHitResult hit) { // onHitBlock
    }

    /** Stand-in helper: on the server, what it meets on this tick's path goes to onHit; whether that removed it. */
    protected boolean hitOnPath() {
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() == HitResult.Type.MISS || m_9236_().f_46443_) return false;
        m_6532_(hit);
        return m_213877_();
    }

    /** Stand-in helper: its owner, or one its owner counts an ally. */
    protected boolean ownerOrAlly(Entity e) {
        return ownerOrAlly(m_19749_(), e);
    }

    /**
     * Never hits its owner; Minecraft's lets a projectile hit its owner once it has left the
     * owner's box.
     */
    protected boolean m_5603_(Entity target) { // canHitEntity
        return !target.m_5833_() && target.m_6084_() && target.m_6087_() && target != m_19749_();
    }
}
