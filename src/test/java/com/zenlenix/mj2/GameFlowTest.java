/*
 * Drives the real launcher, menu and BrideRace under Robolectric, advancing the main looper by
 * seconds through Launch.idle so the engine steps as it would on a device. Each test starts with
 * fresh state and the tutorial marked done. The helpers press keys, dialog buttons and scene
 * shapes, each followed by idle(0) so posted work runs before the next assertion. Tests cover
 * pausing and the exit dialog, what a death saves, the game-over menu with its rating prompt, and
 * best-score updates.
 */
package com.zenlenix.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.constants.MJUtils;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pause, death, the game-over menu and the rating prompt, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	private BrideRace game;

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
		Launch.tutorialDone();
	}

	private BrideRace play() {
		game = Launch.play(Launch.start());
		Launch.idle(2.5); // the game scene is built and the run has started
		return game;
	}

	private void key(int code) {
		game.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		// idle(0) drains the work the key handler posted, so callers can assert at once.
		Launch.idle(0);
	}

	/** Whether the distance grows over half a second of looper time. */
	private boolean runs() {
		int before = game.getMiles();
		Launch.idle(0.5);
		// With SCORE_TIME at 0.05 s a running game adds about ten metres in 0.5 s, so any growth
		// means the engine is stepping; a paused or stopped game adds none.
		return game.getMiles() > before;
	}

	/** The player neither jumps nor slides, so an obstacle or a gap ends the run within seconds. */
	private void runUntilDeath() {
		// At most 1500 steps of 0.02 s, which is 30 s of looper time, before the assertion below
		// fails the test.
		for (int i = 0; i < 1500 && !game.isCollide; i++)
			Launch.idle(0.02);
		assertTrue("the run ends", game.isCollide);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Launch.idle(0);
	}

	private void tap(IShape item) {
		// Taps the shape's centre: its position plus half its size.
		Launch.tap(game, item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2);
		Launch.idle(0);
	}

	/** The strings of the texts attached to the game-over menu. */
	private List<String> gameOverTexts() throws Exception {
		Field text = Text.class.getDeclaredField("mText");
		text.setAccessible(true);
		List<String> texts = new ArrayList<String>();
		try {
			// The loop has no bound: getChildByIndex past the last child throws, and that
			// exception ends the walk and returns what was collected.
			for (int i = 0;; i++) {
				IEntity child = game.gameOverScene.getChildByIndex(i);
				if (child instanceof Text)
					texts.add(text.get(child).toString());
			}
		} catch (IndexOutOfBoundsException end) {
			return texts;
		}
	}

	private static SharedPreferences rater() {
		// Mode 0 is MODE_PRIVATE; this is the file whose editor AppRater writes dontshowagain
		// into.
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	@Test
	public void pauseFreezesTheRunAndBackAsksBeforeLeaving() {
		play();
		assertTrue(runs());
		Launch.tap(game, 771, 89); // the pause button
		assertTrue(game.getScene().hasChildScene());
		assertFalse(runs());
		// MENU toggles pause both ways, while BACK when paused only resumes, with no dialog.
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(game.getScene().hasChildScene());
		assertTrue(runs());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(runs());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.getScene().hasChildScene());
		assertTrue(runs());

		key(KeyEvent.KEYCODE_BACK); // not paused: the exit confirmation, engine stopped
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertFalse(runs());
		// The positive button keeps playing and the run resumes; the negative one, below, finishes
		// the activity.
		press(exit, DialogInterface.BUTTON_POSITIVE);
		assertFalse(exit.isShowing());
		assertTrue(runs());
		key(KeyEvent.KEYCODE_BACK);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void deathSavesTheRunAndShowsTheGameOverMenuAndRatingPrompt() throws Exception {
		play();
		MJSharedPreferenceManager prefs = game.getMjSharedPreferenceManager();
		prefs.setCoins(game, 100);
		// Guarantees at least three coins even if the player picked none up, so the coin checks
		// below cannot pass on zero.
		Constants.totalCoins += 3; // three coins more than the player picked up
		runUntilDeath();
		int miles = game.getMiles();
		int coins = Constants.totalCoinsForScore;
		int total = Constants.totalGamePlayScore;
		assertTrue(miles > 0 && coins >= 3);
		assertEquals(0, Constants.totalCoins); // the run's coins are moved out
		// Game over moved the coins into totalCoinsForScore and zeroed totalCoins, so they are put
		// back briefly to recompute metres plus ten per coin; for example, 250 m and 4 coins give
		// 290.
		Constants.totalCoins = coins;
		assertEquals("the run's total score", Constants.calculateTotalScore(), total);
		Constants.totalCoins = 0;
		// The run's coins are added to the 100 already held.
		assertEquals(100 + coins, prefs.getCoins(game));
		assertEquals(miles, prefs.getTotalDistance(game));
		assertEquals(coins, prefs.getTotalCoins(game));
		assertEquals("" + miles, Constants.mSharedPreferences.getString("SCORE", null));
		assertEquals("" + total, Constants.mSharedPreferences.getString("TOTAL_HIGHEST_SCORE", null));
		assertEquals("" + coins, Constants.mSharedPreferences.getString("TOTAL_HIGHEST_COINS", null));

		// 1.4 s after the hit the menu is not yet attached; runs() waits 0.5 s more, after which
		// it is, so the menu appears between 1.4 and 1.9 s.
		Launch.idle(1.4);
		assertFalse(game.getScene().hasChildScene());
		assertFalse(runs()); // distance stopped at the hit
		assertTrue(game.getScene().hasChildScene());
		List<String> texts = gameOverTexts();
		assertTrue(texts.toString(), texts.contains(MJUtils.formatNumber(miles) + "m"));
		assertTrue(texts.toString(), texts.contains("" + coins));
		assertTrue(texts.toString(), texts.contains(MJUtils.formatNumber(total)));

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(game.getString(R.string.rateus), shadowOf(prompt).getTitle().toString());
		// Rate commits dontshowagain before starting the market intent built from the package
		// name.
		press(prompt, DialogInterface.BUTTON_POSITIVE); // Rate
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.zenlenix.mj2", store.getDataString());
		assertTrue(rater().getBoolean("dontshowagain", false));
	}

	@Test
	public void gameOverMenuRetriesOpensTheStorePageAndLeaves() throws Exception {
		play();
		runUntilDeath();
		Launch.idle(1.6);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		press(prompt, DialogInterface.BUTTON_NEGATIVE); // No thanks
		assertTrue(rater().getBoolean("dontshowagain", false));

		tap(game.retryBtn);
		assertFalse(game.getScene().hasChildScene());
		assertEquals(0, game.getMiles());
		assertFalse(game.isCollide);
		assertTrue(runs());
		runUntilDeath();
		Launch.idle(1.6);
		assertTrue(game.getScene().hasChildScene());
		// The same object means no dialog was built after the second death.
		assertSame("declined: no new prompt", prompt, ShadowAlertDialog.getLatestAlertDialog());

		// This button opens the same market page as the rating prompt and leaves the game running.
		tap(game.leaderBoardBtn);
		Intent store = shadowOf(game).getNextStartedActivity();
		assertNotNull(store);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.zenlenix.mj2", store.getDataString());
		assertFalse(game.isFinishing());

		tap(game.mainBtn);
		assertTrue(game.isFinishing()); // back to the main menu below it
		assertEquals(null, shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void withoutItsMusicARunStillEndsAndItsMenuOutlastsLeavingTheGame() {
		// Preset so that no rating prompt appears.
		rater().edit().putBoolean("dontshowagain", true).commit();
		play();
		game.getMjSoundManager().releaseAllMusic();
		runUntilDeath();
		Launch.idle(1.6);
		assertTrue(game.getScene().hasChildScene());
		new Instrumentation().callActivityOnPause(game); // the user leaves and comes back
		new Instrumentation().callActivityOnResume(game);
		assertTrue("the game-over menu stays", game.getScene().hasChildScene());
		tap(game.retryBtn);
		assertFalse(game.isCollide);
		assertTrue(runs());
	}

	@Test
	public void bestScoresRiseOnlyWhenBeaten() throws Exception {
		MainMenu menu = Launch.start();
		// SCORE is seeded below any run and both totals far above one, so only SCORE changes; the
		// values are stored as strings.
		Constants.mSharedPreferences.edit().putString("SCORE", "1")
				.putString("TOTAL_HIGHEST_SCORE", "99999").putString("TOTAL_HIGHEST_COINS", "99999").commit();
		game = Launch.play(menu);
		Launch.idle(2.5);
		runUntilDeath();
		assertEquals("" + game.getMiles(), Constants.mSharedPreferences.getString("SCORE", null));
		assertEquals("99999", Constants.mSharedPreferences.getString("TOTAL_HIGHEST_SCORE", null));
		assertEquals("99999", Constants.mSharedPreferences.getString("TOTAL_HIGHEST_COINS", null));
	}
}
