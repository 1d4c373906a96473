/*
 * Checks MyActivity's start and the round trip of its settings. A first start uses the defaults, a
 * restart after preferences are written must pick them up, and the music and sound icons flip the
 * statics and save them.
 */
package com.prisario.wang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.prisario.MenuTestBase;
import com.prisario.view.MenuView;

import org.junit.Test;

public class MyActivityTest extends MenuTestBase
{

	@Test
	public void startReadsSettingsAppliesModePlaysMusicAndShowsMenu() throws Exception
	{
		assertTrue(content() instanceof MenuView);
		// onCreate sets neither orientation nor fullscreen, so both are read from the activity's
		// info and its window.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// First start: snooker, music on, sound on.
		assertEquals(MenuView.Mode_Snoker, MenuView.mode);
		// 16.8 is snooker's table length, against 15.5 for eight-ball.
		assertEquals(16.8f, Constant.BOTTOM_LENGTH, 0);
		assertTrue(Constant.musicFlag && Constant.soundFlag);
		assertTrue(activity.player.isPlaying());

		// commit writes synchronously, so the restart's onCreate reads the new values.
		settings().edit().putInt("mode", MenuView.Mode_Eight).putBoolean("music", false).putBoolean("sound", false).commit();
		restart();
		assertEquals(MenuView.Mode_Eight, MenuView.mode);
		assertEquals(15.5f, Constant.BOTTOM_LENGTH, 0);
		assertFalse(Constant.musicFlag || Constant.soundFlag);
		// With music off, playMusic never creates the player.
		assertNull(activity.player);
	}

	@Test
	public void musicIconFlipsFlagSavesItAndPausesOrPlays()
	{
		// (1010, 510) is the music icon; each tap flips musicFlag, saves it and pauses or starts
		// the player.
		tap(1010, 510);
		assertFalse(Constant.musicFlag);
		assertFalse(settings().getBoolean("music", true));
		assertFalse(activity.player.isPlaying());
		tap(1010, 510);
		assertTrue(Constant.musicFlag);
		assertTrue(settings().getBoolean("music", false));
		assertTrue(activity.player.isPlaying());
	}

	@Test
	public void soundIconFlipsFlagAndSavesIt()
	{
		// (1110, 510) is the sound icon, and tapping it leaves the music flag untouched.
		tap(1110, 510);
		assertFalse(Constant.soundFlag);
		assertFalse(settings().getBoolean("sound", true));
		assertTrue(Constant.musicFlag);
	}
}
