/*
 * Shows error dialogs built from the same title and OK strings, and after each one sets the shared
 * GameConfig btnActive flag to true. displayFatalErrorDialog posts its dialog to the UI thread and
 * ends the activity on OK. The other methods build and show the dialog on the calling thread, so
 * they must be called from the UI thread. Of those, only displayFatalErrorMainMenu also finishes
 * the activity.
 */
package com.zenlenix.mj2.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.MainMenu;
import com.zenlenix.mj2.R;
import com.zenlenix.mj2.StartGame;
import com.zenlenix.mj2.gameobjects.GameConfig;

public class Messages {
	public static final String TOTAL_HIGHEST_SCORE = "TOTAL_HIGHEST_SCORE";
	public static final String TOTAL_HIGHEST_COINS = "TOTAL_HIGHEST_COINS";
	
	static GameConfig gameConfig = GameConfig.getGameConfigInstance();

	public static void displayFatalErrorDialog(final String message,
			final Activity context) {
		// Posting lets this be called from a game update thread, because the dialog is built later
		// on the UI thread.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder errDialog = new AlertDialog.Builder(context)
						.setTitle(context.getString(R.string.messages_error))
						.setMessage(message)
						.setPositiveButton(
								context.getString(R.string.messages_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										context.finish();
									}
								});
				errDialog.show();
			}
		});
		// Runs right after posting, before the dialog appears, not when the user presses OK.
		gameConfig.btnActive = true;
	}

	public static void displayErrorDialog(String message, BrideRace screen) {

		// A null listener means OK only dismisses the dialog and the activity keeps running.
		AlertDialog.Builder errDialog = new AlertDialog.Builder(screen)
				.setTitle(screen.getString(R.string.messages_error))
				.setMessage(message)
				.setPositiveButton(screen.getString(R.string.messages_ok), null);
		errDialog.show();
		gameConfig.btnActive = true;
	}
	
	public static void displayErrorStartGame(String message, StartGame screen) {
		
		AlertDialog.Builder errDialog = new AlertDialog.Builder(screen)
				.setTitle(screen.getString(R.string.messages_error))
				.setMessage(message)
				.setPositiveButton(screen.getString(R.string.messages_ok), null);
		errDialog.show();
		gameConfig.btnActive = true;
	}

	public static void displayErrorMainMenu(String message, MainMenu screen) {
		
		AlertDialog.Builder errDialog = new AlertDialog.Builder(screen)
				.setTitle(screen.getString(R.string.messages_error))
				.setMessage(message)
				.setPositiveButton(screen.getString(R.string.messages_ok), null);
		errDialog.show();
		gameConfig.btnActive = true;
	}
	
	public static void displayFatalErrorMainMenu(final String message,
			final Activity context) {
		

				// Same dialog as displayFatalErrorDialog but without the runOnUiThread wrapper, so
				// the caller must already be on the UI thread.
				AlertDialog.Builder errDialog = new AlertDialog.Builder(context)
						.setTitle(context.getString(R.string.messages_error))
						.setMessage(message)
						.setPositiveButton(
								context.getString(R.string.messages_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										context.finish();
									}
								});
				errDialog.show();
		
		gameConfig.btnActive = true;
	}
}
