/*
 * Android logcat wrappers that send each message under one shared tag, at info, debug, error or
 * verbose level, with the caller's class name between bars in front.
 */
package com.zenlenix.vcp;

import android.util.Log;

final class VCLog
{
	public static final String TAG			= "<VirtualCurrencyPlugIn>";
	/**
	 * Constant gate: when false, every method below skips logging.
	 */
	public static final boolean isLog		= true;

	public static void i(final String pLog, String pClassName)
	{
		if (VCLog.isLog)
		{
			// For pLog "start" and pClassName "Main", this logs "|Main|start".
			Log.i(VCLog.TAG, "|"+pClassName+"|"+pLog);
		}
	}

	public static void d(final String pLog, String pClassName)
	{

		if (VCLog.isLog)
		{
			Log.d(VCLog.TAG, "|"+pClassName+"|"+pLog);
		}
	}

	public static void e(final String pLog, String pClassName)
	{

		if (VCLog.isLog)
		{
			Log.e(VCLog.TAG, "|"+pClassName+"|"+pLog);
		}
	}

	public static void v(final String pLog, String pClassName)
	{
		if (VCLog.isLog)
		{
			Log.v(VCLog.TAG, "|"+pClassName+"|"+pLog);
		}
	}

}
