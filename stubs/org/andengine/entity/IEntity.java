/*
 * Stand-in for the AndEngine 2D engine's IEntity: no rendering; a node of the scene tree with a
 * top-left position relative to its parent, update handlers and entity modifiers.
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	boolean isVisible();

	void setVisible(boolean pVisible);

	void setAlpha(float pAlpha);

	void setRotation(float pRotation);

	void setColor(float pRed, float pGreen, float pBlue);

	IEntity getParent();

	IEntity getChildByIndex(int pIndex);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void detachChildren();

	boolean detachSelf();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	/** Runs one update of this entity: its handlers, modifiers and children. */
	void onUpdate(float pSecondsElapsed);

	void reset();
}
