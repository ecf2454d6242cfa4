/*
 * Lazily created singleton that stores and reads boolean and int values in a private
 * SharedPreferences file named by VCHandler.mCurrentApplicationName. That field must be set before
 * any call. Each setter writes one key and commits. Each getter reads one key from the same file.
 */
package com.zenlenix.vcp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

final class VCPreferenceManager
{
	private static VCPreferenceManager mPreferenceManager	= null;

		private VCPreferenceManager()
	{

	}

	public static VCPreferenceManager getInstance()
	{
		if (VCPreferenceManager.mPreferenceManager == null)
		{
			VCPreferenceManager.mPreferenceManager = new VCPreferenceManager();
		}
		return VCPreferenceManager.mPreferenceManager;
	}

	@Override
	protected Object clone()throws CloneNotSupportedException
	{
		// Returns the shared instance rather than a copy, so cloning still leaves one instance.
		return VCPreferenceManager.getInstance();
	}

	public void setStorePreferences(Activity context, final String key, final boolean value)
	{

		final SharedPreferences settings = context.getSharedPreferences(VCHandler.mCurrentApplicationName, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean(key, value);

		// commit writes synchronously, so the value is stored before the method returns.
		editor.commit();

	}

	public boolean getStorePreferences(Activity context, final String key, final boolean returnType)
	{

		final SharedPreferences settings = context.getSharedPreferences(VCHandler.mCurrentApplicationName, Context.MODE_PRIVATE);

		// A key that was never stored yields false.
		return settings.getBoolean(key, false);

	}

	public void setStorePreferences(Activity context, final String key, final int value)
	{

		final SharedPreferences settings = context.getSharedPreferences(VCHandler.mCurrentApplicationName, Context.MODE_PRIVATE);

		final SharedPreferences.Editor editor = settings.edit();

		editor.putInt(key, value);

		editor.commit();

	}

	public int getStorePreferences(Activity context, final String key)
	{

		final SharedPreferences settings = context.getSharedPreferences(VCHandler.mCurrentApplicationName, Context.MODE_PRIVATE);

		// A key that was never stored yields 0.
		return settings.getInt(key, 0);

	}

}
