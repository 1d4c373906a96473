/*
 * Base for the menu tests under Robolectric. Each test runs MyActivity through its whole start,
 * then drives the visible content view with touches and back keys. The main looper is drained
 * after each input, so a screen change posted by toAnotherView has run before the assertions.
 * settings reads the preferences MyActivity writes, and logs counts shadow log lines, which is how
 * AdvManager and AppWallConfig calls are observed.
 */
package com.prisario;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.view.MenuView;
import com.prisario.wang.Constant;
import com.prisario.wang.MyActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MyActivity on a 1280 × 720 landscape screen and touches its content as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MenuTestBase
{

	protected ActivityController<MyActivity>	controller;
	protected MyActivity						activity;

	@Before
	public void start()
	{
		// Static state left by another test must not pass for what the start reads.
		MenuView.setMode(MenuView.Mode_Eight);
		Constant.musicFlag = Constant.soundFlag = false;
		// Empty media info for every source lets MediaPlayer.create succeed when a test turns
		// music on.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
	}

	protected void restart()
	{
		// Only what the preferences hold survives, because start resets the statics before
		// onCreate reads them back.
		controller.pause().stop().destroy();
		start();
	}

	protected View content()
	{
		// The first child of the content frame is whatever showView last set: a MenuView or a
		// StandInView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void touch(int action, float x, float y)
	{
		// The event goes straight to the view, with times and meta state of 0.
		content().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SharedPreferences settings()
	{
		return activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	protected int logs(String tag)
	{
		return ShadowLog.getLogsForTag(tag).size();
	}
}
