package dev.valvalia.mob_weapon_api.mixin;

import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.item.GalenaGauntletItem;

import dev.valvalia.mob_weapon_api.integration.alexscaves.GalenaGauntletBehavior;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drives the Galena Gauntlet's fetched weapon for a non-player (mob)
 * controller. A mob branch at the tail of {@code tick} keeps the weapon in
 * sync with the gauntlet holder, chases and strikes the holder's current
 * target, backs off in front of the holder while {@code playerUseCooldown}
 * runs, and returns to the holder when there's no target.
 */
@Pseudo
@Mixin(MagneticWeaponEntity.class)
public class MagneticWeaponGolemMixin {

    // Private state we drive directly.
    @Shadow(remap = false)
    @Final
    private static EntityDataAccessor<Integer> TARGET_ID;
    @Shadow(remap = false)
    @Final
    private static EntityDataAccessor<Integer> CONTROLLER_ID;
    @Shadow(remap = false)
    private float strikeProgress;
    @Shadow(remap = false)
    private int playerUseCooldown;
    @Shadow(remap = false)
    @Final
    private static EntityDataAccessor<Boolean> IDLING;
    @Shadow(remap = false)
    private float returnProgress;
    @Shadow(remap = false)
    private boolean comingBack;

    @Shadow(remap = false)
    private void directMovementTowards(Vec3 moveTo, float speed) {
    }

    /**
     * Extra synced flag that carries the returning state from server to client. It must be defined
     * on every instance before it is read or written.
     */
    private static final EntityDataAccessor<Boolean> RETURNING =
        SynchedEntityData.m_135353_(MagneticWeaponEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Without this default, reading or setting RETURNING would fail, because the entity's synced
     * data would not know the accessor.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"), remap = true, require = 0)
    private void mobWeaponAPI$defineReturning(CallbackInfo ci) {
        MagneticWeaponEntity self = (MagneticWeaponEntity) (Object) this;
        self.m_20088_().m_135372_(RETURNING, false);
    }

    /**
     * Setter for the {@code comingBack} field, used on both sides so the
     * client follows the synced returning state.
     */
    private void setComingBack(boolean value) {
        this.comingBack = value;
    }

    @Shadow(remap = false)
    private void hurtEntity(LivingEntity owner, Entity target) {
    }

    /**
     * Gives the weapon its hit effects for a mob controller: runs the item's
     * {@code hurtEnemy} and charges one durability on the matching weapon the
     * holder carries. Player controllers are skipped.
     */
    @Inject(method = "hurtEntity", at = @At("TAIL"), remap = false, require = 0)
    private void mobWeaponAPI$golemHitEffects(LivingEntity owner, Entity target, CallbackInfo ci) {
        if (owner instanceof Player) {
            return;
        }
        if (!(target instanceof LivingEntity livingTarget)) {
            return;
        }
        MagneticWeaponEntity self = (MagneticWeaponEntity) (Object) this;
        ItemStack stack = self.getItemStack();
        if (stack.m_41619_()) {
            return;
        }
        stack.m_41720_().m_7579_(stack, livingTarget, owner);
        // Durability comes off the weapon the holder carries, not the entity's stack, and only
        // when both hold the same item.
        ItemStack weaponStack = GalenaGauntletBehavior.findWeapon(owner, gauntletInHand(owner));
        if (!weaponStack.m_41619_() && weaponStack.m_41763_()
            && weaponStack.m_41720_() == stack.m_41720_()) {
            weaponStack.m_41622_(1, owner, e -> {
            });
        }
    }

    /**
     * Runs after the stock tick. On the server it replaces that tick's movement for mob
     * controllers.
     */
    @Inject(method = "tick", at = @At("TAIL"), require = 0)
    private void mobWeaponAPI$golemController(CallbackInfo ci) {
        MagneticWeaponEntity self = (MagneticWeaponEntity) (Object) this;

        // Client: follow the synced returning state.
        if (self.m_9236_().f_46443_) {
            boolean returning = self.m_20088_().m_135370_(RETURNING);
            this.setComingBack(returning);
            // returnProgress moves 0.2 per tick toward 1 while returning and toward 0 otherwise,
            // so a full swing takes 5 ticks.
            float step = returning ? 0.2F : -0.2F;
            this.returnProgress = Mth.m_14036_(this.returnProgress + step, 0.0F, 1.0F);
            return;
        }

        // Server. Player controllers keep AC's behavior.
        Entity controller = self.getController();
        // A null or player controller leaves the weapon to the stock tick alone.
        if (controller == null || controller instanceof Player) return;
        if (!(controller instanceof LivingEntity owner)) return;

        // Counts down once per server tick. It is set after each strike below.
        if (this.playerUseCooldown > 0) {
            this.playerUseCooldown--;
        }

        // Written from the live owner every tick, since the gauntlet mixin stores only the UUID.
        self.m_20088_().m_135381_(CONTROLLER_ID, owner.m_19879_());

        // Discard the weapon if the gauntlet is no longer held or used.
        boolean holding = isGauntlet(owner.m_21211_())
            || isGauntlet(owner.m_21120_(InteractionHand.MAIN_HAND))
            || isGauntlet(owner.m_21120_(InteractionHand.OFF_HAND));
        // Returns right after discarding, so nothing below runs for a removed weapon.
        if (!holding) {
            self.m_146870_();
            return;
        }

        // Refresh the fetched weapon from the owner's current gauntlet.
        ItemStack weaponStack = GalenaGauntletBehavior.findWeapon(owner, gauntletInHand(owner));
        if (weaponStack.m_41619_()) {
            self.m_146870_();
            return;
        }
        // Replaced only when the comparison reports a difference, so an unchanged weapon is not
        // set again every tick.
        if (!ItemStack.m_41728_(self.getItemStack(), weaponStack)) {
            self.setItemStack(weaponStack.m_41777_());
        }

        // The owner's current living target, if it is a Mob.
        Entity target = owner instanceof Mob mob ? mob.m_5448_() : null;
        if (target != null && !target.m_6084_()) target = null;
        if (target != null) {
            // TARGET_ID is only written while there is a target. With none, the last synced id
            // stays.
            self.m_20088_().m_135381_(TARGET_ID, target.m_19879_());
        }

        if (target == null) {
            // No target: fly back to the owner and vanish once close.
            this.setComingBack(true);
            self.m_20088_().m_135381_(RETURNING, true);
            if (this.returnProgress < 1.0F) {
                // Same 0.2 step as the client branch, capped at 1.
                this.returnProgress = Math.min(1.0F, this.returnProgress + 0.2F);
            }
            Vec3 home = owner.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
            this.directMovementTowards(home, 0.1F);
            self.f_19864_ = true;
            // Removed once it is closer than 1.4 to the owner.
            if (self.m_20270_(owner) < 1.4F && !self.m_213877_()) {
                self.m_146870_();
            }
            return;
        }

        this.setComingBack(false);
        self.m_20088_().m_135381_(RETURNING, false);

        // playerUseCooldown is set after each strike; while it runs, the weapon
        // backs off to a point in front of the owner instead of chasing.
        boolean hardKnockback = this.playerUseCooldown > 0;

        Vec3 targetPos;
        float speed;
        if (hardKnockback) {
            // Back-off point is 10 units ahead of the owner, approached at half the chase speed.
            targetPos = owner.m_146892_().m_82549_(owner.m_20252_(1.0F).m_82490_(10.0D));
            speed = 0.1F;
        } else {
            // Chases the target at half its height, at speed 0.2.
            targetPos = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5F, 0.0D);
            speed = 0.2F;
        }
        Vec3 move = targetPos.m_82546_(self.m_20182_());
        // Within 1.0E-4 of the goal the weapon is not moved, and IDLING keeps its last value.
        if (move.m_82553_() > 1.0E-4D) {
            self.m_20088_().m_135381_(IDLING, false);
            this.directMovementTowards(targetPos, speed);
            self.f_19864_ = true;
        }

        // The cooldown is decremented at the top of the tick, so a cooldown of c gives c − 1
        // back-off ticks. For example, c = 5 lowers strikeProgress from 1 to 0.6.
        if (hardKnockback) {
            // Wind the strike animation down while backing off.
            this.strikeProgress = Math.max(0.0F, this.strikeProgress - 0.1F);
            return;
        }

        // The weapon is right at the target: build up the strike, then hit once.
        if (self.m_20270_(target) < target.m_20205_() + 1.5F) {
            if (this.strikeProgress < 1.0F) {
                // From 0 this gives 0.35, 0.70, then 1.0 capped, and the hit lands on the fourth
                // tick in reach. strikeProgress is not reset by the hit.
                this.strikeProgress = Math.min(1.0F, this.strikeProgress + 0.35F);
                return;
            }
            this.hurtEntity(owner, target);
            // Starts the back-off phase. The random part makes the cooldown at least 5.
            this.playerUseCooldown = 5 + self.m_9236_().m_213780_().m_188503_(5);
        }
    }

    private static boolean isGauntlet(ItemStack stack) {
        return stack.m_41720_() instanceof GalenaGauntletItem;
    }

    /** The gauntlet in the main hand if there is one, else the off-hand stack. */
    private static ItemStack gauntletInHand(LivingEntity owner) {
        // With no gauntlet in either hand, the off-hand stack is still returned, and findWeapon
        // gets it as is.
        ItemStack main = owner.m_21120_(InteractionHand.MAIN_HAND);
        if (isGauntlet(main)) return main;
        return owner.m_21120_(InteractionHand.OFF_HAND);
    }
}
