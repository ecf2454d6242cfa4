/*
 * Stand-in for the AdMob banner view (ads service stand-in): an empty view
 * that loads and shows no ads.
 */
package com.google.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}
}
