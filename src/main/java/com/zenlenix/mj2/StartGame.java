package com.zenlenix.mj2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.constants.Messages;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.vcp.VCHandler;

/**
 * The launcher: sets the score preferences, registers the virtual-currency handler once per
 * process, then opens the main menu and finishes.
 */
public class StartGame extends Activity {

	/** Preferences file of the scores read and saved by BrideRace. */
	private static final String SCORE_PREFS = "MJScores";

	private static boolean vcRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Constants.mSharedPreferences = getSharedPreferences(SCORE_PREFS, MODE_PRIVATE);
			if (!vcRegistered) {
				// VCHandler keeps this first activity as the context of its preferences.
				VCHandler.getVCHandlerInstance(this).registerVCHandler(
						Constants.MJInAppCoins, Constants.MJInAppCoinsPrice,
						new String[] { Constants.BuyCoinIds.mj001, Constants.BuyCoinIds.mj002,
								Constants.BuyCoinIds.mj003, Constants.BuyCoinIds.mj004 },
						new String[] {}, "MJ2", "MJPoints", "MJCoins", 0, 0, 1,
						GameConfig.getGameConfigInstance().forAmazon ? 2 : 1);
				vcRegistered = true;
			}
			startActivity(new Intent(this, MainMenu.class));
			finish();
		} catch (Exception e) {
			Messages.displayErrorStartGame(getString(R.string.messages_eLoadRes), this);
		}
	}
}
