/*
 * Damage arithmetic for golem skills.
 */
package dev.valvalia.modulargolems.util;

public class GolemUtils {

	/**
	 * A skill's damage: the attack plus a bonus (such as a share of the target's health), the bonus
	 * at most the attack itself.
	 */
	public static float adjustedDamage(float attack, float bonus) {
		// Attack 10 with bonus 25 gives 20; with bonus 4 it gives 14.
		return attack + Math.min(attack, bonus);
	}

}
