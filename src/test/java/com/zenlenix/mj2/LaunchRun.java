package com.zenlenix.mj2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlenix.mj2.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program in its host, Robolectric, as Android's launcher would, and prints what the
 * screen shows. With -Dplay=N it presses Play and lets the game run N seconds of looper time,
 * printing the distance and coin counters each second; -Dtutorial=done starts as a player who
 * has finished the tutorial (the distance only counts outside it). Run by the README's start
 * command only (surefire's default run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRun {

	@Test
	public void launch() {
		if ("done".equals(System.getProperty("tutorial")))
			Launch.tutorialDone();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = follow(launcher);
		int seconds = Integer.getInteger("play", 0);
		if (seconds > 0) {
			screen.findViewById(R.id.btnPlay).performClick();
			Activity game = follow(shadowOf(screen).getNextStartedActivity());
			for (int i = 1; i <= seconds; i++) {
				Launch.idle(1);
				System.out.println("t=" + i + "s  distance: " + ((BrideRace) game).getMiles()
						+ "m  coins: " + Constants.totalCoins);
			}
			show(game);
		}
	}

	/** Starts the intent's activity and every activity it starts in turn; shows each. */
	private Activity follow(Intent intent) {
		Activity activity = null;
		while (intent != null) {
			activity = Launch.open(intent);
			show(activity);
			intent = shadowOf(activity).getNextStartedActivity();
		}
		return activity;
	}

	private void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		texts(activity.getWindow().getDecorView());
	}

	private void texts(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("  [" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i));
	}
}
