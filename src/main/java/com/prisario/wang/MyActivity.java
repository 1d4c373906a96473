/*
 * Starts the app. It fills Constant's screen values, loads the saved mode, music and sound into
 * the statics, starts the music and shows the menu. Screen changes go through a main-looper
 * handler: toAnotherView posts a number, and showView recycles any current MenuView and installs a
 * new MenuView for 1 or a StandInView for the others. Back toggles the menu's exit dialog, or
 * returns to the menu from another screen. saveMode and saveEffect write the statics back to the
 * same preferences.
 */
package com.prisario.wang;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.prisario.util.GLFont;
import com.prisario.view.MenuView;
import com.prisario.view.StandInView;
import com.snooker.eightballpool.billiards.pool.R;

/**
 * The start: reads the screen and the saved settings, plays the music and shows the menu.
 */
public class MyActivity extends Activity
{

	// The app wall's count of new apps, drawn on the store button's badge.
	public String		appNewNum	= "1";
	MenuView			menuView;
	MediaPlayer			player;
	SharedPreferences	preferences;
	// MenuView asks for another screen from inside its touch handling, so the change is posted.
	Handler				handler		= new Handler(Looper.getMainLooper())
									{
										@Override
										public void handleMessage(Message msg)
										{
											showView(msg.what);
										}
									};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constant.screenWidth = dm.widthPixels;
		Constant.screenHeight = dm.heightPixels;
		// A 1280 px wide screen gives widthRadio 1, and a 1920 px one gives 1.5.
		Constant.widthRadio = Constant.screenWidth / 1280;
		Constant.viewRadio = Constant.screenHeight / 10;
		GLFont.context = this;
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		Constant.musicFlag = preferences.getBoolean("music", true);
		Constant.soundFlag = preferences.getBoolean("sound", true);
		// MenuView's constructor reads the static mode, so it is set first.
		MenuView.setMode(preferences.getInt("mode", MenuView.Mode_Snoker));
		playMusic();
		showView(1);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (menuView != null)
		{
			// Running this on every resume makes the store button drop again after a pause, as
			// MenuViewTest checks.
			menuView.setStoreAnimal();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(keyCode, event);
		}
		if (menuView != null)
		{
			menuView.toggleExit();
		}
		else
		{
			// Only reached away from the menu, because showView leaves menuView null on every
			// other screen.
			toAnotherView(1);
		}
		// Back is always consumed, so it never finishes the activity.
		return true;
	}

	/**
	 * 1 is the menu; 2 records, 4 eight-ball practice, 6 the AI game and 7 snooker practice.
	 */
	public void toAnotherView(int view)
	{
		handler.sendEmptyMessage(view);
	}

	private void showView(int view)
	{
		if (menuView != null)
		{
			// The old menu's bitmaps are freed before the replacement is built, even when the menu
			// itself is asked for again.
			menuView.recycle();
		}
		// Keeping menuView null off the menu is what makes onKeyDown and onResume skip the menu
		// calls there.
		menuView = view == 1 ? new MenuView(this) : null;
		setContentView(view == 1 ? menuView : new StandInView(this, view));
	}

	public void saveMode()
	{
		preferences.edit().putInt("mode", MenuView.mode).apply();
	}

	public void saveEffect()
	{
		preferences.edit().putBoolean("music", Constant.musicFlag).putBoolean("sound", Constant.soundFlag).apply();
	}

	public void playMusic()
	{
		if (Constant.musicFlag)
		{
			if (player == null)
			{
				// The player is created once and then reused. With music off it is never created,
				// so player stays null after a start with music off.
				player = MediaPlayer.create(this, R.raw.music);
				player.setLooping(true);
			}
			player.start();
		}
		else if (player != null)
		{
			// pause keeps the position, so the next playMusic resumes from there.
			player.pause();
		}
	}
}
