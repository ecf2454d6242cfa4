/*
 * Keeps the game's sound effects and music in two arrays indexed by the integer keys in SOUNDKEYS
 * and MUSICKEYS, and wraps the engine's play, pause, resume, stop and release calls around them.
 * initSoundAndMusic must run before any playback or lookup, since until then every slot is null.
 * Single-key methods check the key range and the enable flag and swallow any exception, so a
 * missing asset makes the call do nothing. The release methods null each slot, after which
 * playback calls silently do nothing until initSoundAndMusic runs again.
 */
package com.zenlenix.mj2.managers;

import com.zenlenix.mj2.BrideRace;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

public class MJSoundManager {

	/**
	 * Asset subfolder given to both factories; file names below are resolved against it, so
	 * "bgm.mp3" is read from "mfx/bgm.mp3".
	 */
	private String SOUND_PATH = "mfx/";

	private SoundManager soundManager;
	private MusicManager musicManager;

	BrideRace brContext;
	/**
	 * Indexed by SOUNDKEYS values; an entry stays null if its load failed or after
	 * releaseAllSounds. The size refers to a constant declared below, which works because it is a
	 * compile-time constant.
	 */
	private Sound[] mSound = new Sound[TOTAL_NO_OF_SOUNDS];
	private Music[] mMusic = new Music[TOTAL_NO_OF_MUSIC];

	public static final int TOTAL_NO_OF_SOUNDS = 10;
	public static final int TOTAL_NO_OF_MUSIC = 1;

	/**
	 * Index constants into mSound; each must stay below TOTAL_NO_OF_SOUNDS or playSound and
	 * stopSound ignore it.
	 */
	public class SOUNDKEYS {
		public static final int SOUND_GLASS 			= 0;
		public static final int SOUND_COIN				= 1;
		public static final int SOUND_POWER_INVISIBILITY = 2;
		public static final int SOUND_POWER_SPEED_INVISIBILITY = 3;
		public static final int SOUND_POWER_MAGNET = 4;
		public static final int SOUND_POWER_SUPER_COIN = 5;
		public static final int SOUND_PLAYER_DIE = 6;
		public static final int SOUND_PLAYER_SLIDE = 7;
		public static final int SOUND_PLAYER_JUMP = 8;
		public static final int SOUND_CLICK = 9;
	}

	public class MUSICKEYS {
		public static final int MUSIC_BG		= 0;
		public static final int MUSIC_RUNNING	= 1;
	}

	/**
	 * Both flags start true in the constructor; while one is false, the single-key methods for
	 * that kind of audio return without acting.
	 */
	private boolean isSoundEnabled;
	private boolean isMusicEnabled;

	public MJSoundManager(BrideRace pMainActivity) {
		brContext = pMainActivity;
		soundManager = brContext.getSoundManager();
		musicManager = brContext.getMusicManager();
		isSoundEnabled = true;
		isMusicEnabled = true;
	}

	public void initSoundAndMusic() {

		// Base paths must be set before the create calls below, because each factory prefixes its
		// path to the file name.
		SoundFactory.setAssetBasePath(SOUND_PATH);
		MusicFactory.setAssetBasePath(SOUND_PATH);

		try {
			// Music loads in its own try block, so a missing track does not stop the sounds from
			// loading.
			mMusic[MUSICKEYS.MUSIC_BG] = MusicFactory.createMusicFromAsset(musicManager, brContext, "bgm.mp3");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// One try block covers all sounds, so an exception leaves that slot and every later one
		// null while earlier ones stay usable. Keys sharing a file each get their own Sound
		// instance.
		try {
			mSound[SOUNDKEYS.SOUND_GLASS] = SoundFactory.createSoundFromAsset(soundManager, brContext, "glass.ogg");
			mSound[SOUNDKEYS.SOUND_COIN] = SoundFactory.createSoundFromAsset(soundManager, brContext, "coin_collect.mp3");
			mSound[SOUNDKEYS.SOUND_POWER_INVISIBILITY] = SoundFactory.createSoundFromAsset(soundManager, brContext, "current.wav");
			mSound[SOUNDKEYS.SOUND_POWER_SPEED_INVISIBILITY] = SoundFactory.createSoundFromAsset(soundManager, brContext, "current.wav");
			mSound[SOUNDKEYS.SOUND_POWER_MAGNET] = SoundFactory.createSoundFromAsset(soundManager, brContext, "current.wav");
			mSound[SOUNDKEYS.SOUND_POWER_SUPER_COIN] = SoundFactory.createSoundFromAsset(soundManager, brContext, "current.wav");
			mSound[SOUNDKEYS.SOUND_PLAYER_DIE] = SoundFactory.createSoundFromAsset(soundManager, brContext, "die.mp3");
			mSound[SOUNDKEYS.SOUND_PLAYER_SLIDE] = SoundFactory.createSoundFromAsset(soundManager, brContext, "jump.mp3");
			mSound[SOUNDKEYS.SOUND_PLAYER_JUMP] = SoundFactory.createSoundFromAsset(soundManager, brContext, "jump.mp3");
			mSound[SOUNDKEYS.SOUND_CLICK] = SoundFactory.createSoundFromAsset(soundManager, brContext, "click.mp3");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playMusic(int musicKey) {
		// Keys outside 0 to TOTAL_NO_OF_MUSIC - 1 are ignored, as is every call while music is
		// disabled.
		if(isMusicEnabled && musicKey >= 0 && musicKey < TOTAL_NO_OF_MUSIC) {
			try {
				// The isPlaying check keeps a running track from being restarted; a null slot
				// throws and the empty catch drops it.
				if (!mMusic[musicKey].isPlaying())
					mMusic[musicKey].play();
			} catch (Exception e) {}
		}
	}

	public void pauseMusic(int musicKey) {
		if(isMusicEnabled && musicKey >= 0 && musicKey < TOTAL_NO_OF_MUSIC) {
			try {
				if (mMusic[musicKey].isPlaying())
					mMusic[musicKey].pause();
			} catch (Exception e) {}
		}
	}

	public void resumeMusic(int musicKey) {
		if(isMusicEnabled && musicKey >= 0 && musicKey < TOTAL_NO_OF_MUSIC) {
			try {
				// Called without an isPlaying check, so the engine decides what resuming a track
				// that is not paused does.
				mMusic[musicKey].resume();
			} catch (Exception e) {}
		}
	}

	public void stopMusic(int musicKey) {
		if(isMusicEnabled && musicKey >= 0 && musicKey < TOTAL_NO_OF_MUSIC) {
			try {
				if (mMusic[musicKey].isPlaying())
					mMusic[musicKey].stop();
			} catch (Exception e) {}
		}
	}

	/**
	 * Unlike resumeAllMusic, this does nothing while music is disabled; the single try means a
	 * failure on one track skips the rest.
	 */
	public void pauseAllMusic() {
		if(isMusicEnabled) {
			try {
				for(int i = 0; i<TOTAL_NO_OF_MUSIC; i++) {
					mMusic[i].pause();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void resumeAllMusic() {
		try {
			for(int i=0; i<TOTAL_NO_OF_MUSIC; i++) {
				mMusic[i].resume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseAllMusic() {
		try {
			for(int i=0; i<TOTAL_NO_OF_MUSIC; i++) {
				// Stopped before release, and the slot is nulled so getMusic returns null
				// afterwards.
				mMusic[i].stop();
				mMusic[i].release();
				mMusic[i] = null;
			}
		} catch (Exception e) {}
	}

	/**
	 * Returns null both for an out-of-range key and for a slot that never loaded or was released.
	 */
	public Music getMusic(int musicKey) {
		return (musicKey >= 0 && musicKey < TOTAL_NO_OF_MUSIC) ? mMusic[musicKey] : null;
	}

	public void playSound(int soundKey) {
		if(isSoundEnabled && soundKey >= 0 && soundKey < TOTAL_NO_OF_SOUNDS) {
			try {
				// No isPlaying check here, so each call triggers the sample again.
				mSound[soundKey].play();
			} catch (Exception e) { }
		}
	}

	public void stopSound(int soundKey) {
		if(isSoundEnabled && soundKey >= 0 && soundKey < TOTAL_NO_OF_SOUNDS) {
			try {
				mSound[soundKey].stop();
			} catch (Exception e) { }
		}
	}

	public void stopAllSounds() {
		try {
			// The first null slot throws and ends the loop, leaving later sounds unstopped.
			for(int i=0; i<TOTAL_NO_OF_SOUNDS; i++) {
				mSound[i].stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resumeAllSounds() {
		try {
			for(int i=0; i<TOTAL_NO_OF_SOUNDS; i++) {
				mSound[i].resume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseAllSounds() {
		try {
			for(int i=0; i<TOTAL_NO_OF_SOUNDS; i++) {
				mSound[i].stop();
				mSound[i].release();
				mSound[i] = null;
			}
		} catch (Exception e) {	}
	}

	public Sound getSound(int soundKey) {
		return (soundKey >= 0 && soundKey < TOTAL_NO_OF_SOUNDS) ? mSound[soundKey] : null;
	}

}
