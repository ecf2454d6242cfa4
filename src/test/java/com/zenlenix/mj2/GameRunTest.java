package com.zenlenix.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.gameobjects.BaseFloor;
import com.zenlenix.mj2.gameobjects.ConfigParams;
import com.zenlenix.mj2.gameobjects.Floor;
import com.zenlenix.mj2.gameobjects.Gap;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.gameobjects.MJPlayer;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A returning player's run, its streaming ground and obstacles, and the controls. */
@RunWith(RobolectricTestRunner.class)
public class GameRunTest {

	private BrideRace game;

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
		Launch.tutorialDone();
		game = Launch.play(Launch.start());
	}

	@Test
	public void playLoadsTheSceneRunsAndCounts() throws Exception {
		View loading = game.findViewById(R.id.bg);
		assertEquals(View.VISIBLE, loading.getVisibility());
		Launch.idle(1.9);
		assertNull(game.getFloorControlller());
		Launch.idle(0.2);
		MJPlayer player = ConfigParams.player;
		assertSame(game.getScene().getChildByIndex(3), player.getParent());
		assertTrue(game.getMjSoundManager().getMusic(0).isPlaying());
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(range(0, 6), tilesShown(player, 0.5));
		int miles = game.getMiles();
		Launch.idle(1);
		assertTrue(game.getMiles() > miles + 10);
		Launch.idle(2);
		assertEquals(View.GONE, loading.getVisibility());
		assertFalse(game.isCollide);
	}

	@Test
	public void floorsGapsAndObstacleSetsStreamIn() {
		Launch.idle(2.1);
		BaseFloor first = game.getFloorControlller().getActiveFloor();
		assertTrue(first instanceof Floor && first.isVisible());
		assertEquals(1800, first.getWidth(), 0f);
		float x = first.getX();
		Launch.idle(1);
		assertEquals(x - 300, first.getX(), 0.01f);
		Launch.idle(2.4); // the long floor's tail has entered: a level-1 gap of 1 or 2 units follows
		BaseFloor gap = game.getFloorControlller().getActiveFloor();
		assertTrue(gap instanceof Gap && gap.isVisible() && gap.getX() < 800);
		assertTrue(gap.getWidth() == 113 || gap.getWidth() == 226);
		Launch.idle(1);
		BaseFloor next = game.getFloorControlller().getActiveFloor();
		assertTrue(next instanceof Floor && next.isVisible() && next.getX() < 800);
		assertNotSame(first, next);
		assertEquals(1800, next.getWidth(), 0f);
		// The second long floor always gets a set of rocks and coins (114 or 115).
		Obstacle moving = null;
		for (Obstacle[] row : GameConfig.getGameConfigInstance().obstaclePool)
			for (Obstacle o : row)
				if (o.getIsMoving() && o.isVisible())
					moving = o;
		assertNotNull(moving);
		assertSame(game.getScene().getChildByIndex(1), moving.getParent());
		x = moving.getX();
		Launch.idle(0.2);
		assertEquals(x - 60, moving.getX(), 0.01f);
	}

	@Test
	public void jumpDoubleJumpAndSlide() throws Exception {
		Launch.idle(2.5);
		MJPlayer player = ConfigParams.player;
		float baseY = player.getBaseY();
		assertEquals(baseY, player.getY(), 0f);
		Launch.tap(game, 400, 240); // far from every button: nothing happens
		Launch.idle(0.1);
		assertEquals(baseY, player.getY(), 0f);
		Launch.tap(game, 700, 380); // within 60 px of the jump button
		Launch.idle(0.4);
		assertEquals(baseY - Constants.jumpHeight, player.getY(), 0f);
		Launch.idle(0.4);
		assertEquals(baseY, player.getY(), 0f);
		assertFalse(game.isJumping);
		assertEquals(range(0, 6), tilesShown(player, 0.3));

		Launch.touch(game, MotionEvent.ACTION_DOWN, 700, 380); // held through the top
		Launch.idle(0.4);
		assertEquals(range(8, 11), tilesShown(player, 0.26));
		assertEquals(baseY - Constants.jumpHeight, player.getY(), 0f);
		Launch.touch(game, MotionEvent.ACTION_UP, 700, 380);
		Launch.idle(0.5);
		assertEquals(baseY, player.getY(), 0f);
		assertFalse(game.isJumping);

		Launch.touch(game, MotionEvent.ACTION_DOWN, 100, 380); // within 60 px of the slide button
		assertTrue(game.isSliding);
		assertEquals(range(14, 15), tilesShown(player, 0.2));
		Launch.touch(game, MotionEvent.ACTION_UP, 100, 380);
		assertFalse(game.isSliding);
		assertEquals(range(0, 6), tilesShown(player, 0.3));
		assertEquals(baseY, player.getY(), 0f);
	}

	@Test
	public void landsOnAFloatingRockAndTakesTheCoinsAboveIt() throws Exception {
		Launch.idle(2.1);
		MJPlayer player = ConfigParams.player;
		Obstacle rock = GameConfig.getGameConfigInstance().obstaclePool[0][9];
		game.createObstacleSet(2); // three coins over a floating rock
		assertTrue(rock.getIsMoving());
		Launch.idle(1.72);
		Launch.tap(game, 755, 440);
		Launch.idle(0.8); // rises, falls onto the rock and is snapped on its top
		assertSame(rock, ConfigParams.playerOnObstacle);
		float onTop = rock.getY() - player.getHeight() * 0.85f;
		assertEquals(onTop, player.getY(), 0f);
		Launch.idle(0.2);
		assertEquals(onTop, player.getY(), 0f); // stays while the rock passes beneath
		assertTrue(rock.getX() < player.getX());
		Launch.idle(1.5); // past the rock it drops back onto the ground
		assertEquals(player.getBaseY(), player.getY(), 0f);
		assertNull(ConfigParams.playerOnObstacle);
		assertEquals(range(0, 6), tilesShown(player, 0.3));
		assertFalse(game.isCollide);
		assertEquals(3, Constants.totalCoins);
		assertTrue((Boolean) field(Sound.class, game.getMjSoundManager().getSound(1), "mPlaying"));
	}

	@Test
	public void blockBladeMirrorAndGapCellsSpawnTheirOwnObstacles() {
		Launch.idle(2.1);
		GameConfig config = GameConfig.getGameConfigInstance();
		int[][] unused = ObstacleSet.obstacleSets[0];
		ObstacleSet.obstacleSets[0] = new int[][] { { 1, 2, 3, 13 } };
		try {
			game.createObstacleSet(0);
		} finally {
			ObstacleSet.obstacleSets[0] = unused;
		}
		Obstacle[] spawned = { config.block, config.buzz, config.mirror, config.gap };
		int[] types = { 1, 2, 3, 13 };
		for (int c = 0; c < spawned.length; c++) {
			assertTrue(spawned[c].getIsMoving() && spawned[c].isVisible());
			assertEquals(types[c], spawned[c].getType());
		}
		assertFalse(config.leftFloor.getIsMoving());
		float x = config.mirror.getX();
		Launch.idle(0.2);
		assertEquals(x - 60, config.mirror.getX(), 0.01f);
	}

	@Test
	public void floorWidthsAndThePlayersHitBox() {
		Launch.idle(2.1);
		// The pool's eight floors (layer 1, attached first) are built from the edge and middle
		// images: 2, 2, 1, 1, 0, 0, 0, 0 middle tiles. Sets spawn only on 1800 and 1000.
		IEntity layer = game.getScene().getChildByIndex(1);
		float[] widths = { 1800, 1800, 1000, 1000, 200, 200, 200, 200 };
		for (int i = 0; i < widths.length; i++)
			assertEquals(widths[i], ((Floor) layer.getChildByIndex(i)).getWidth(), 0f);
		// The hit box is the player's middle half: an obstacle touching only the sprite's edge
		// does not trip it; one reaching the box does.
		MJPlayer player = ConfigParams.player;
		Obstacle spikes = GameConfig.getGameConfigInstance().obstaclePool[0][10];
		spikes.setPosition(player.getX() + player.getWidth() - 10, player.getY());
		Launch.idle(0.1);
		assertFalse(game.isCollide);
		spikes.setPosition(player.getX() + player.getWidth() * 0.75f - 2, player.getY());
		Launch.idle(0.1);
		assertTrue(game.isCollide);
	}

	/** The tiles the sprite shows over the next seconds, sampled every engine step. */
	private static Set<Integer> tilesShown(AnimatedSprite sprite, double seconds) throws Exception {
		Set<Integer> tiles = new TreeSet<Integer>();
		for (int i = 0; i < Math.round(seconds / 0.02); i++) {
			tiles.add((Integer) field(AnimatedSprite.class, sprite, "mCurrentTileIndex"));
			Launch.idle(0.02);
		}
		return tiles;
	}

	private static Set<Integer> range(int first, int last) {
		Set<Integer> tiles = new TreeSet<Integer>();
		for (int i = first; i <= last; i++)
			tiles.add(i);
		return tiles;
	}

	/** The stand-ins expose no getter for a sprite's tile or a sound's state (the game reads none). */
	private static Object field(Class<?> type, Object target, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}
}
