package com.zenlenix.mj2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.gameobjects.ConfigParams;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.managers.MJLevelManager;
import com.zenlenix.vcp.VCGoogleBillingManager;
import com.zenlenix.vcp.VCHandler;
import com.zenlenix.vcp.VCKindleBillingManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the program as Android's launcher does and drives it. Robolectric keeps one
 * class loader for many tests, so fresh() first drops the singletons (and the billing observer) an
 * earlier test left behind, as a new process would.
 */
public final class Launch {

	private Launch() {
	}

	public static void fresh() throws Exception {
		GameConfig.getGameConfigInstance().ReleaseMemory();
		setStatic(VCHandler.class, "mVCHandler", null);
		setStatic(VCKindleBillingManager.class, "mVcKindleBillingManager", null);
		Field google = VCGoogleBillingManager.class.getDeclaredField("mVcGoogleBillingManager");
		google.setAccessible(true);
		if (google.get(null) != null)
			((VCGoogleBillingManager) google.get(null)).unRegisterBillingObserver();
		google.set(null, null);
		setStatic(StartGame.class, "vcRegistered", false);
		VCHandler.setMarketBillingAvailable(false);
		MJLevelManager.firstObstacleOnFloor = false;
		BrideRace.collidedWithGap = false;
		ConfigParams.playerOnObstacle = null;
		Constants.totalCoins = 0;
		Constants.SCORE_TIME = 0.05f;
		Constants.powerInvisibilityOn = Constants.powerSpeedAndInvisibilityOn = false;
		Constants.powerMagnetOn = Constants.powerSuperCoinOn = false;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Launches the launcher activity and returns the main menu it opens. */
	public static MainMenu start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity startGame = open(launcher);
		return (MainMenu) open(shadowOf(startGame).getNextStartedActivity());
	}

	/** Opens the activity an intent names, as the system would. */
	public static Activity open(Intent intent) {
		try {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			idle(0);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Presses Play on the main menu and returns the game it starts. */
	public static BrideRace play(MainMenu menu) {
		menu.findViewById(R.id.btnPlay).performClick();
		return (BrideRace) open(shadowOf(menu).getNextStartedActivity());
	}

	/** The player has finished the tutorial on an earlier run. */
	public static void tutorialDone() {
		com.zenlenix.mj2.managers.MJSharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication())
				.setTutorial(RuntimeEnvironment.getApplication(), false);
	}

	/** Lets the given seconds of looper time pass; the engine steps the game meanwhile. */
	public static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch on the game's render surface at camera point (x, y) of the 800 x 480 camera. */
	public static void touch(BrideRace game, int action, float x, float y) {
		View surface = game.findViewById(R.id.game_rendersurfaceview);
		float sx = surface.getWidth() > 0 ? x * surface.getWidth() / 800f : x;
		float sy = surface.getHeight() > 0 ? y * surface.getHeight() / 480f : y;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap (down, then up) at camera point (x, y). */
	public static void tap(BrideRace game, float x, float y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
	}
}
