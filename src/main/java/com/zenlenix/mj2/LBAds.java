package com.zenlenix.mj2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad service's full-screen ad screen: shows nothing and closes at once.
 */
public class LBAds extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
