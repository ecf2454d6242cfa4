/*
 * Stand-in for the AndEngine 2D engine's RotationModifier: sets the entity's rotation (degrees)
 * from one value to another over the duration. Rotation is stored only; collisions ignore it.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {

	private final float mFromRotation;
	private final float mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setRotation(interpolate(this.mFromRotation, this.mToRotation, pPercentage));
	}
}
