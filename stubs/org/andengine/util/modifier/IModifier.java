/*
 * Stand-in for the AndEngine 2D engine's IModifier: a change applied to an item over a duration,
 * driven by the updates of the entity it is registered on.
 */
package org.andengine.util.modifier;

public interface IModifier<T> {

	/** Applies pSecondsElapsed more of this modifier to pItem; does nothing once finished. */
	void onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	boolean isAutoUnregisterWhenFinished();

	/** When true (the default) a finished modifier is removed from its entity. */
	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
}
