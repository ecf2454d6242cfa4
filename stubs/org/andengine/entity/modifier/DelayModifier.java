/*
 * Stand-in for the AndEngine 2D engine's DelayModifier: changes nothing; its listener is told it
 * finished once the duration has passed.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
	}
}
