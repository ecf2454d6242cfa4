/*
 * Stand-in for the AndEngine 2D engine's AlphaModifier: sets the entity's alpha from one value
 * to another over the duration (alpha is stored only; nothing is drawn).
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {

	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, null);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setAlpha(interpolate(this.mFromAlpha, this.mToAlpha, pPercentage));
	}
}
