/*
 * Replaces the Galena Gauntlet's use tick for mob users while players keep the original. Each tick
 * it may take one durability from the gauntlet and plays a world sound. It then asks
 * GalenaGauntletBehavior for a weapon and spawns it as a MagneticWeaponEntity one block above the
 * user. Only one such weapon may be controlled by a user within a 64-block box.
 */
package dev.valvalia.mob_weapon_api.mixin;

import com.github.alexmodguy.alexscaves.AlexsCaves;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.item.GalenaGauntletItem;

import dev.valvalia.mob_weapon_api.integration.alexscaves.GalenaGauntletBehavior;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a non-player (mob) uses the Galena Gauntlet, run our own logic instead
 * of AC's {@code onUseTick}. For a player entity this mixin is inert so AC's
 * original behavior is preserved.
 */
@Pseudo
@Mixin(GalenaGauntletItem.class)
public class GalenaGauntletGolemMixin {

    @Inject(
        method = "onUseTick",
        at = @At("HEAD"),
        remap = true,
        require = 0,
        cancellable = true
    )
    private void mobWeaponAPI$golemOnUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int count,
                                             CallbackInfo ci) {
        if (livingEntity instanceof Player) {
            return; // players keep AC's original behavior
        }
        // Cancelling first means the original body is skipped for mobs even when a later check
        // returns early.
        ci.cancel();

        // durability
        if (count >= stack.m_41779_() - 1
            && (!(livingEntity instanceof Player p) || !p.m_7500_())
            && stack.m_41763_()) {
            stack.m_41622_(1, livingEntity, e -> {});
        }

        // This sound plays on every mob use tick, before the weapon checks, so it is heard even
        // when nothing spawns.
        AlexsCaves.PROXY.playWorldSound(livingEntity, (byte) 11);

        // summon the found weapon as a MagneticWeaponEntity controlled by the user
        ItemStack weaponStack = GalenaGauntletBehavior.findWeapon(livingEntity, stack);
        // With no weapon found there is nothing to summon.
        if (weaponStack.m_41619_()) return;

        // one weapon per controller
        boolean controlledWeapon = false;
        // The box grows 64 blocks on each side of the user, so a controlled weapon farther away is
        // not seen and a second one can spawn.
        for (MagneticWeaponEntity c : level.m_45976_(
            MagneticWeaponEntity.class, livingEntity.m_20191_().m_82377_(64.0, 64.0, 64.0))) {
            Entity controller = c.getController();
            if (controller != null && controller.m_7306_(livingEntity)) {
                controlledWeapon = true;
                break;
            }
        }
        if (controlledWeapon) return;

        MagneticWeaponEntity magnetic = ACEntityRegistry.MAGNETIC_WEAPON.get().m_20615_(level);
        // If the entity type cannot create an entity, the tick ends without spawning.
        if (magnetic == null) return;
        magnetic.setItemStack(weaponStack.m_41777_());
        magnetic.m_146884_(livingEntity.m_20182_().m_82520_(0.0, 1.0, 0.0));
        magnetic.setControllerUUID(livingEntity.m_20148_());
        level.m_7967_(magnetic);
    }
}
