// Stand-in for Minecraft's ProjectileUtil: what a projectile hits along its motion this tick, and
// the arrow a mob shoots.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult m_278158_(Entity projectile, Predicate<Entity> canHit) { // getHitResultOnMoveVector
        Vec3 from = projectile.m_20182_(), move = projectile.m_20184_();
        var level = projectile.m_9236_();
        var near = level.m_6249_(projectile, projectile.m_20191_().m_82369_(move).m_82400_(1.0), canHit);
        // Tests points about a quarter block apart, where Minecraft ray-casts blocks and entities
        // exactly.
        int steps = Math.max(1, (int) Math.ceil(move.m_82553_() * 4));
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_82549_(move.m_82490_(i / (double) steps));
            for (Entity e : near) if (e.m_20191_().m_82400_(0.3).m_82390_(p)) return new EntityHitResult(e, p);
            BlockPos pos = BlockPos.m_274446_(p);
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) return new BlockHitResult(p, Direction.UP, pos, false);
        }
        return new BlockHitResult(from.m_82549_(move), Direction.UP, BlockPos.m_274446_(from.m_82549_(move)), true);
    }

    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack ammo, float power) { // getMobArrow
        ArrowItem item = (ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
        AbstractArrow arrow = item.m_6394_(shooter.m_9236_(), ammo, shooter);
        // Adds a fixed 0.5; Minecraft adds a random difficulty-scaled amount, plus enchantment and
        // tipped-arrow effects.
        arrow.m_36781_(power * 2.0F + 0.5F);
        return arrow;
    }
}
