package dev.valvalia.mob_weapon_api.api.projectile;

/**
 * The wielder of a bow.
 */
public interface BowUseContext extends ProjectileWeaponUser {
}
