package com.prisario.appwall;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the app wall: it opens nothing and logs the call.
 */
public class AppWallConfig
{

	public static void IntentActivity(Activity activity)
	{
		Log.i("AppWallConfig", "app wall opened");
	}
}
