/*
 * Stand-in for the AndEngine 2D engine's rectangular shape base: no rendering. It adds a live
 * size (mWidth, mHeight) to the entity. Collisions and touch hit-tests use the axis-aligned
 * rectangle in scene coordinates (the sum of the positions up the parent chain) with the current
 * size; visibility, alpha and rotation are ignored.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {

	protected float mWidth;
	protected float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	/** Overlap of the two scene rectangles; rectangles that only touch at an edge do not collide. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = sceneTopLeft(this);
		final float[] b = sceneTopLeft(pOtherShape);
		return a[0] < b[0] + pOtherShape.getWidth() && b[0] < a[0] + this.mWidth
				&& a[1] < b[1] + pOtherShape.getHeight() && b[1] < a[1] + this.mHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] topLeft = sceneTopLeft(this);
		return new float[] { pX - topLeft[0], pY - topLeft[1] };
	}

	/** Does nothing and returns false; touchable shapes override it. */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	private static float[] sceneTopLeft(final IEntity pEntity) {
		float x = 0;
		float y = 0;
		for (IEntity entity = pEntity; entity != null; entity = entity.getParent()) {
			x += entity.getX();
			y += entity.getY();
		}
		return new float[] { x, y };
	}
}
