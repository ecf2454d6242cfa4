/*
 * Stand-in for the AndEngine 2D engine's AutoParallaxBackground: no rendering; a parallax
 * background that stores the parallax change per second the game sets (nothing scrolls).
 */
package org.andengine.entity.scene.background;

public class AutoParallaxBackground extends ParallaxBackground {

	private float mParallaxChangePerSecond;

	public AutoParallaxBackground(final float pRed, final float pGreen, final float pBlue,
			final float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);
		this.mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	public void setParallaxChangePerSecond(final float pParallaxChangePerSecond) {
		this.mParallaxChangePerSecond = pParallaxChangePerSecond;
	}
}
