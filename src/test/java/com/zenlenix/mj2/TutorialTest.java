package com.zenlenix.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.zenlenix.mj2.gameobjects.ConfigParams;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial of a first run: coin, slide and jump steps, driven by the player's actions. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	private static final float JUMP_X = 755, SLIDE_X = 45, BUTTON_Y = 440; // button centres

	private BrideRace game;
	private MJSharedPreferenceManager prefs;

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
	}

	private int step() {
		return prefs.getTutorialStepNo(game);
	}

	private String shown() {
		return game.buttonTutorial.getText().toString();
	}

	/** Whether a spike rock (pool column 10) is less than a rise's run ahead of the player. */
	private boolean rockAhead() {
		for (Obstacle[] row : GameConfig.getGameConfigInstance().obstaclePool) {
			Obstacle rock = row[10];
			float ahead = rock.getX() + rock.getWidth() / 2
					- (ConfigParams.player.getX() + ConfigParams.player.getWidth() / 2);
			if (rock.isVisible() && rock.getIsMoving() && ahead > 0 && ahead <= 120)
				return true;
		}
		return false;
	}

	@Test
	public void stepsFollowThePlayersActionsUntilTheTutorialEnds() {
		game = Launch.play(Launch.start());
		prefs = game.getMjSharedPreferenceManager();
		Launch.idle(5.2);
		assertEquals(View.VISIBLE, game.buttonTutorial.getVisibility());
		assertEquals(game.getString(R.string.tjumpcoins), shown());

		// Step 1 (coins over the floor): jumping takes a coin.
		for (int i = 0; i < 200 && step() == 1; i++) {
			Launch.tap(game, JUMP_X, BUTTON_Y);
			Launch.idle(0.1);
		}
		assertEquals(2, step());
		assertEquals(game.getString(R.string.tslidecross), shown());

		// Step 2 (a rock at head height): sliding passes under it; the next floor ends the step.
		for (int i = 0; i < 300 && step() == 2; i++) {
			Launch.touch(game, MotionEvent.ACTION_DOWN, SLIDE_X, BUTTON_Y);
			Launch.idle(0.1);
		}
		Launch.touch(game, MotionEvent.ACTION_UP, SLIDE_X, BUTTON_Y);
		assertEquals(3, step());
		assertEquals(game.getString(R.string.tjumpcross), shown());
		assertEquals("no distance during the tutorial", 0, game.getMiles());

		// Step 3 (a spike rock on the ground): jumping clears it; the next floor ends the tutorial.
		for (int i = 0; i < 1500 && prefs.isTutorial(game); i++) {
			if (rockAhead())
				Launch.tap(game, JUMP_X, BUTTON_Y);
			Launch.idle(0.02);
		}
		assertFalse(game.isCollide);
		assertFalse(prefs.isTutorial(game));
		assertEquals(game.getString(R.string.tsuccessfullycomlete), shown());
		Launch.idle(1.1);
		assertEquals(View.GONE, game.buttonTutorial.getVisibility());
		assertTrue(game.getMiles() > 0);
	}
}
