// Stand-in for l2damagetracker's DamageModifier: a change to the damage of a hit; flat additions
// apply before multipliers.
package dev.valvalia.l2damagetracker.contents.attack;

public record DamageModifier(float add, float mult) {
    public static DamageModifier addExtra(float value) {
        return new DamageModifier(value, 1);
    }

    public static DamageModifier multTotal(float value) {
        return new DamageModifier(0, value);
    }
}
