package com.prisario.adv;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service: it shows no ad and logs each request.
 */
public class AdvManager
{

	private static final AdvManager	instance	= new AdvManager();

	public static AdvManager getInstance()
	{
		return instance;
	}

	public void showInterstitialAdv(Activity activity, boolean arg)
	{
		Log.i("AdvManager", "interstitial requested");
	}

	/**
	 * No entry ad runs here.
	 */
	public boolean isEnterAdvExcuted()
	{
		return false;
	}
}
