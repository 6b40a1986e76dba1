package dev.valvalia.mob_weapon_api.mixin;

import com.github.alexmodguy.alexscaves.server.entity.item.DinosaurSpiritEntity;
import com.github.alexmodguy.alexscaves.server.misc.ACDamageTypes;

import dev.valvalia.mob_weapon_api.integration.alexscaves.SpiritOwnerProxy;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adapts {@link DinosaurSpiritEntity} for a non-player (mob) owner:
 * <ul>
 * <li>{@code getUsingPlayer()} returns the player resolved by
 * {@link SpiritOwnerProxy} when there is one.</li>
 * <li>the Tremorsaurus damage source is built from the unwrapped owner.</li>
 * </ul>
 */
@Pseudo
@Mixin(DinosaurSpiritEntity.class)
public class DinosaurSpiritOwnerMixin {

    /**
     * A null from resolve falls through to the original method, so any owner the proxy does not
     * resolve keeps the stock result.
     */
    @Inject(
        method = "getUsingPlayer",
        at = @At("HEAD"),
        cancellable = true,
        remap = false,
        require = 0
    )
    private void mobWeaponAPI$resolveOwner(CallbackInfoReturnable<Player> cir) {
        Player p = SpiritOwnerProxy.resolve((DinosaurSpiritEntity) (Object) this);
        if (p != null) cir.setReturnValue(p);
        // nothing resolved: let the original run
    }

    /**
     * Substitutes the unwrapped owner as the source of the Tremorsaurus damage.
     */
    @Redirect(
        method = "tickTremorsaurus",
        remap = false,
        require = 0,
        at = @At(value = "INVOKE", target = "Lcom/github/alexmodguy/alexscaves/server/misc/ACDamageTypes;causeSpiritDinosaurDamage(Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/entity/Entity;)Lnet/minecraft/world/damagesource/DamageSource;")
    )
    private DamageSource mobWeaponAPI$damageSource(RegistryAccess registryAccess, Entity source) {
        // The same damage factory is called with the same registry access. Only the entity
        // argument is swapped for the unwrapped owner.
        return ACDamageTypes.causeSpiritDinosaurDamage(registryAccess, SpiritOwnerProxy.unwrap(source));
    }
}
