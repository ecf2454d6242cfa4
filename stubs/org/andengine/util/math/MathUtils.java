/*
 * Stand-in for the AndEngine 2D engine's MathUtils: the two random helpers the game calls.
 */
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {

	private static final Random RANDOM = new Random();

	private MathUtils() {
	}

	/** A random int from pMin to pMax, both included. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	/** A random float from pMin (included) to pMax. */
	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
