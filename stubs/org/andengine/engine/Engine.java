/*
 * Stand-in for the AndEngine 2D engine's Engine: no rendering and no update thread. While
 * started, it updates its engine-level handlers and its scene at a fixed step of UPDATE_STEP_MS
 * milliseconds, posted on the main looper; touches from the render surface view go to the scene
 * on the same thread. It owns one of each resource manager.
 */
package org.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	/** Looper time between two updates; each update passes UPDATE_STEP_MS / 1000 seconds. */
	public static final long UPDATE_STEP_MS = 20;

	private final EngineOptions mEngineOptions;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene mScene;
	private Vibrator mVibrator;
	private Handler mHandler;
	private boolean mRunning;

	private final Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			// The next step is posted first, so stop() and start() from inside the update
			// leave exactly one pending step (or none).
			Engine.this.mHandler.postDelayed(this, UPDATE_STEP_MS);
			Engine.this.onUpdate(UPDATE_STEP_MS / 1000f);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	/** Starts the updates on the main looper; does nothing if already started. */
	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			if (this.mHandler == null) {
				this.mHandler = new Handler(Looper.getMainLooper());
			}
			this.mHandler.postDelayed(this.mUpdateRunnable, UPDATE_STEP_MS);
		}
	}

	/** Stops the updates; time does not pass for the scene until start() is called again. */
	public void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mUpdateRunnable);
		}
	}

	/** One update step: the engine-level handlers, then the scene. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** A touch in camera coordinates, handed to the scene. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(pTouchEvent);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	@SuppressWarnings("deprecation")
	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	/** Vibrates when a vibrator was enabled and the device has one; otherwise does nothing. */
	@SuppressWarnings("deprecation")
	public void vibrate(final long pMilliseconds) {
		if (this.mVibrator != null && this.mVibrator.hasVibrator()) {
			this.mVibrator.vibrate(pMilliseconds);
		}
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}
}
