// Stand-in for l2damagetracker's AttackListener: called at each stage of a hit.
package dev.valvalia.l2damagetracker.contents.attack;

public interface AttackListener {
    default void onAttack(AttackCache cache) {
    }

    /** The hurt stage: changes to the damage are asked for here. */
    default void onHurt(AttackCache cache) {
    }

    /** The damage stage, with the damage final. */
    default void onDamageFinalized(AttackCache cache) {
    }
}
