/*
 * Stand-in for the AndEngine 2D engine's ParallelEntityModifier: runs its modifiers together on
 * the same entity (each one tells its own listener when it ends) and is finished when all are.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {

	private final IEntityModifier[] mModifiers;
	private boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return;
		}
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.onUpdate(pSecondsElapsed, pItem);
			allFinished &= modifier.isFinished();
		}
		this.mFinished = allFinished;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}
}
