/*
 * Stand-in for the AndEngine 2D engine's ParallaxBackground: no rendering; it keeps its colour and
 * the attached parallax entities (each an entity with its parallax factor).
 */
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class ParallaxBackground implements IBackground {

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public static class ParallaxEntity {

		private final float mParallaxFactor;
		private final IEntity mEntity;

		public ParallaxEntity(final float pParallaxFactor, final IEntity pEntity) {
			this.mParallaxFactor = pParallaxFactor;
			this.mEntity = pEntity;
		}
	}
}
