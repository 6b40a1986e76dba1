// Stand-in for Alex's Caves' candy cane hook: flies out, and is gone as soon as its owner no longer
// holds the hook; it catches on blocks, and while reeling it pulls its owner toward it.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class CandyCaneHookEntity extends ThrowableProjectile {
    private boolean reeling;

    public CandyCaneHookEntity(EntityType<? extends CandyCaneHookEntity> type, Level level) {
        super(type, level);
    }

    public CandyCaneHookEntity(Level level, LivingEntity owner) {
        super(ACEntityRegistry.CANDY_CANE_HOOK.get(), owner, level);
    }

    public boolean isReeling() { return reeling; }

    public void setReeling(boolean v) { reeling = v; }

    public boolean isOwnerHoldingHook(boolean ignoreReeling) {
        if (!(m_19749_() instanceof Player p)) return false;
        boolean holding = p.m_21205_().m_150930_(ACItemRegistry.CANDY_CANE_HOOK.get()) || p.m_21206_().m_150930_(ACItemRegistry.CANDY_CANE_HOOK.get());
        return holding && (ignoreReeling || !reeling || p.m_6117_());
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        m_20256_(Vec3.f_82478_);
    }

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && !isOwnerHoldingHook(false)) {
            m_146870_();
            return;
        }
        Entity owner = m_19749_();
        if (reeling && owner != null) owner.m_20256_(m_20182_().m_82546_(owner.m_20182_()).m_82541_().m_82490_(0.5));
        super.m_8119_();
    }
}
