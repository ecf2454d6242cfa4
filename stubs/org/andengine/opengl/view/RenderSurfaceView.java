/*
 * Stand-in for the AndEngine 2D engine's RenderSurfaceView: a plain View that draws nothing. It
 * hands each MotionEvent to the engine as a TouchEvent in camera coordinates: the view's size is
 * scaled to the camera's, or, while the view has no size yet, coordinates pass through unchanged.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setEngine(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (this.mEngine == null) {
			return false;
		}
		float x = pMotionEvent.getX();
		float y = pMotionEvent.getY();
		if (this.getWidth() > 0 && this.getHeight() > 0) {
			final Camera camera = this.mEngine.getCamera();
			x = camera.getXMin() + x * camera.getWidth() / this.getWidth();
			y = camera.getYMin() + y * camera.getHeight() / this.getHeight();
		}
		this.mEngine.onTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
		return true;
	}
}
