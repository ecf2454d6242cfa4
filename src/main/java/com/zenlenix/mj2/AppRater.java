package com.zenlenix.mj2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rating prompt shown at game over until the player rates the game or declines. The caller
 * passes an editor of the "apprater" preferences, where "dontshowagain" stops the prompt.
 */
public class AppRater {

	public static void showRateDialog(final Context context,
			final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.rateus))
				.setMessage(context.getString(R.string.itseems))
				.setPositiveButton(context.getString(R.string.rateus),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								editor.putBoolean("dontshowagain", true);
								editor.commit();
								try {
									// BrideRace's onResume clears isRateUs on return from the
									// store page.
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ context.getPackageName())));
								} catch (ActivityNotFoundException e) {
									promptClosed(context);
								}
							}
						})
				.setNeutralButton(context.getString(R.string.remindlater),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								promptClosed(context);
							}
						})
				.setNegativeButton(context.getString(R.string.nothanks),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								editor.putBoolean("dontshowagain", true);
								editor.commit();
								promptClosed(context);
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						promptClosed(context);
					}
				})
				.show();
	}

	/**
	 * BrideRace sets isRateUs while the prompt is in front; a dialog does not pause the activity,
	 * so no onResume clears it when the prompt closes without leaving the game.
	 */
	private static void promptClosed(Context context) {
		if (context instanceof BrideRace)
			((BrideRace) context).isRateUs = false;
	}
}
