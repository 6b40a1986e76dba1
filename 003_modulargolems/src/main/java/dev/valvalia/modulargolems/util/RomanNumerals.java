/*
 * Turns a level number into Roman numerals.
 */
package dev.valvalia.modulargolems.util;

public class RomanNumerals {

	private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
	private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

	/** The number in Roman numerals, as levels are shown; 0 and below as plain digits. */
	public static String of(int n) {
		if (n <= 0) return String.valueOf(n);
		var out = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++)
			for (; n >= VALUES[i]; n -= VALUES[i]) out.append(SYMBOLS[i]);
		return out.toString();
	}

}
