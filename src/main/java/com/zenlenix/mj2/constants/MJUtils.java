/*
 * Static helpers for the game's screens: random integers from one shared generator, typefaces
 * loaded from bundled font assets, a centred text menu item that recolours its label on selection,
 * comma-grouped number strings and a long toast. The methods share no state except the Random
 * instance, and none of them needs another to be called first.
 */
package com.zenlenix.mj2.constants;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import com.zenlenix.mj2.BrideRace;

import java.text.NumberFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MJUtils {
	public static final Random RANDOM_GENERATOR = new Random();

	/**
	 * Returns a int random number between 0 to pRange specified
	 * 
	 * @param pRange
	 * @return
	 */
	public static int getRandomNumber(final int pRange) {
		return RANDOM_GENERATOR.nextInt(pRange);
	}

	public static int getRandomNumber(final int pMin, final int pMax) {
		// Returns pMin up to pMax-1, so pMax must exceed pMin or nextInt throws; e.g. (3, 7) draws
		// nextInt(4) in 0..3 and yields 3..6.
		return pMin + RANDOM_GENERATOR.nextInt(pMax - pMin);
	}

	public static Typeface getIronManTypeface(Context context) {
		// Stays null when the asset cannot be loaded, because the exception is swallowed, so
		// callers must handle a null typeface; the other two loaders behave the same way.
		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(context.getAssets(),
					"font/IRONMAN.TTF");
		} catch (Exception e) {
		}
		return tf;
	}

	public static Typeface getHelvaticaTypeface(Context context) {
		Typeface tf = null;
		try {

			tf = Typeface.createFromAsset(context.getAssets(),
					"font/helr65w.ttf");
		} catch (Exception e) {
		}
		return tf;
	}
	
	public static Typeface getAharoniTypeface(Context context) {
		Typeface tf = null;
		try {

			tf = Typeface.createFromAsset(context.getAssets(),
					"font/ahronbd.ttf");
		} catch (Exception e) {
		}
		return tf;
	}

	public static SpriteMenuItem createTextMenuItem(int pId, Font pFont,
			String text, final BrideRace pMain) {
		// A fixed 200 by 100 sprite with a transparent texture gives the item its touch area; only
		// the text child attached below is visible.
		final SpriteMenuItem TextMenuItem = new SpriteMenuItem(pId, 200, 100,
				pMain.getMJTextureManager().mTransparentTextureRegion,
				pMain.getVertexBufferObjectManager()) {
			@Override
			public void onSelected() {
				// Child index 0 is the label attached in createTextMenuItem, so selection
				// recolours the text and not the transparent backing.
				getChildByIndex(0).setColor(0.011764706f, 0.6313726f, 1.0f); // hilighted
				super.onSelected();
			}

			@Override
			public void onUnselected() {
				getChildByIndex(0).setColor(0.29411764705882354f,
						0.11764705882352941f, 0.011764705882352941f); // original
								// setcolor
				super.onUnselected();
			}
		};

		Text txt = new Text(0, 0, pFont, text, new TextOptions(
				HorizontalAlign.CENTER), pMain.getVertexBufferObjectManager());
		// Centres the label; e.g. a 120 by 40 text gets x = 100 - 60 = 40 and y = 50 - 20 = 30
		// inside the 200 by 100 item.
		txt.setPosition((TextMenuItem.getWidth() / 2 - txt.getWidth() / 2),
				(TextMenuItem.getHeight() / 2 - txt.getHeight() / 2));
		TextMenuItem.attachChild(txt);

		// Starts the label in the colour onUnselected restores, so the item looks unselected
		// before any focus change.
		TextMenuItem.getChildByIndex(0).setColor(0.29411764705882354f,
				0.11764705882352941f, 0.011764705882352941f);

		return TextMenuItem;
	}

	/**
	 * Format numbers into comma separated form.
	 * 
	 * E.g. 1999 will be formated as 1,999
	 * 
	 * @param number
	 * @return
	 */
	public static String formatNumber(int number) {

		String input = "" + number;

		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(input);

		NumberFormat nf = NumberFormat.getInstance();

		StringBuffer sb = new StringBuffer();

		while (m.find()) {
			String g = m.group();

			// Grouping uses the default locale's NumberFormat, so the separator depends on the
			// device. A leading minus sign sits before the digit run and is kept, so -1999 becomes
			// -1,999. No appendTail is needed because an int's string ends with its digits.
			m.appendReplacement(sb, nf.format(Double.parseDouble(g)));
		}
		String result = sb.toString();
		// A one-digit input such as 7 formats to a single character and falls back to the raw
		// string, which is the same text.
		if (result == null || result.trim().length() < 2)
			result = input;

		return result;
	}

	public static void MJToast (Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
