/*
 * Stand-in for the AndEngine 2D engine's CameraScene: a scene tied to a camera. The camera is at
 * the scene origin in this game, so positions and touches need no conversion.
 */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {

	private final Camera mCamera;

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
