/*
 * Stand-in for the AndEngine 2D engine's PhysicsHandler: no rendering; on every update of
 * whatever it is registered on, it moves the entity it was built with by velocityX * seconds,
 * starting from that entity's current position.
 */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {

	private final IEntity mEntity;
	private float mVelocityX;

	public PhysicsHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// A zero velocity leaves the position alone, so other movers are not overwritten.
		if (this.mVelocityX != 0) {
			this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY());
		}
	}
}
