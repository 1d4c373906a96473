/*
 * Tests MenuView through its fields and pixels. draw renders frames into a fresh 1280 × 720
 * bitmap. art reads a pixel of the art as readBitMap decodes it, which matches the screen because
 * widthRadio is 1 here. screen reads the StandInView text that showView installed. Every test
 * begins in snooker, the default when nothing is saved, with no logs yet.
 */
package com.prisario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.prisario.MenuTestBase;
import com.prisario.wang.Constant;
import com.snooker.eightballpool.billiards.pool.R;

import org.junit.Test;

public class MenuViewTest extends MenuTestBase
{

	MenuView menu()
	{
		return (MenuView) content();
	}

	Bitmap draw(MenuView menu, int frames)
	{
		Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < frames; i++)
		{
			// A new Canvas over the same bitmap each time, so every frame draws over the last; the
			// store drop advances once per call.
			menu.onDraw(new Canvas(frame));
		}
		return frame;
	}

	int art(int drawable, int x, int y)
	{
		return Constant.readBitMap(activity, drawable).getPixel(x, y);
	}

	String screen()
	{
		return ((StandInView) content()).text;
	}

	@Test
	public void menuShowsModeBackgroundPulsingThumbnailDroppingStoreAndIcons() throws Exception
	{
		MenuView menu = menu();
		// In snooker xOffset is one screen width to the left; eight-ball brings it to 0, as the
		// next test shows after the slide.
		assertEquals(-1280, menu.xOffset, 0);
		menu.surfaceCreated(menu.getHolder());
		Thread.sleep(300);
		// After 300 ms the pulse has brought alpha below 255 but not below 60.
		assertTrue(menu.thumbnailAlpha < 255 && menu.thumbnailAlpha >= 60);
		menu.surfaceDestroyed(menu.getHolder());
		// The store button falls from the top onto the rest line under the menu row in six frames,
		// squashes in the seventh and is drawn there whole, with its badge, in the eighth.
		assertEquals(0, menu.storeBtn.getY(), 0);
		draw(menu, 6);
		assertEquals(510, menu.storeBtn.getY(), 0);
		Bitmap frame = draw(menu, 2);
		// An unscaled menubg2 pixel, since this screen's widthRadio is 1.
		assertEquals(art(R.drawable.menubg2, 5, 700), frame.getPixel(5, 700));
		// (926, 466) lies on the store badge, which is drawn pure red.
		assertEquals(0xFFFF0000, frame.getPixel(926, 466));
		assertEquals(art(R.drawable.music_on, 50, 15), frame.getPixel(1010, 475));
		touch(MotionEvent.ACTION_DOWN, 1010, 510);
		// A down alone sets the press, so the next frame shows music_p; without an up the music
		// flag is not toggled.
		assertEquals(art(R.drawable.music_p, 50, 15), draw(menu, 1).getPixel(1010, 475));
	}

	@Test
	public void thumbnailAndSwipeSwitchModeSaveItAskForAdsAndSlide() throws Exception
	{
		MenuView menu = menu();
		menu.surfaceCreated(menu.getHolder());
		// (144, 146) is the mode thumbnail. In snooker a tap switches to eight-ball, recomputes
		// the table and asks for one interstitial.
		tap(144, 146);
		assertEquals(MenuView.Mode_Eight, MenuView.mode);
		assertEquals(15.5f, Constant.BOTTOM_LENGTH, 0);
		// holePoint[2] is the top-right pocket, at 15.5 / 2 − edge_WIDE = 6.75.
		assertEquals(6.75f, Constant.holePoint[2][0], 0);
		assertEquals(1, logs("AdvManager"));
		// 1.5 s is long enough for the background to finish sliding to 0.
		Thread.sleep(1500);
		assertEquals(0, menu.xOffset, 0);
		menu.surfaceDestroyed(menu.getHolder());

		restart();
		assertEquals(MenuView.Mode_Eight, MenuView.mode);
		// A start already in eight-ball has no slide pending.
		assertEquals(0, menu().xOffset, 0);
		touch(MotionEvent.ACTION_DOWN, 640, 650);
		// A 40 px swipe left in the bottom area switches the mode, saves it and asks for a second
		// interstitial.
		touch(MotionEvent.ACTION_MOVE, 600, 650);
		assertEquals(MenuView.Mode_Snoker, MenuView.mode);
		assertEquals(MenuView.Mode_Snoker, settings().getInt("mode", -1));
		assertEquals(2, logs("AdvManager"));
	}

	@Test
	public void aiStopsInputFadesMenuAndOpensScreenSix() throws Exception
	{
		MenuView menu = menu();
		menu.surfaceCreated(menu.getHolder());
		// (320, 360) is the AI button. The tap turns input off, sets btn to 0 and opens screen 6.
		tap(320, 360);
		assertFalse(menu.istouch);
		assertEquals(0, menu.btn);
		assertEquals("Screen 6: AI game, snooker", screen());
		assertEquals(1, logs("AdvManager"));
		// The old menu object keeps fading after screen 6 is shown, since surfaceDestroyed is not
		// called here.
		Thread.sleep(300);
		assertTrue(menu.currentAlpha < 255);
	}

	@Test
	public void practiceOpensScreenOfTheMode()
	{
		// (540, 360) is practice; its screen number follows the mode, 7 for snooker and 4 for
		// eight-ball.
		tap(540, 360);
		assertEquals("Screen 7: practice, snooker", screen());
		// Back from practice rebuilds the menu, still in snooker, so the thumbnail tap below
		// switches to eight-ball.
		back();
		tap(144, 146);
		tap(540, 360);
		assertEquals("Screen 4: practice, eight ball", screen());
	}

	@Test
	public void recordsStopsAnimationKeepsInputAndOpensScreenTwo()
	{
		MenuView menu = menu();
		menu.surfaceCreated(menu.getHolder());
		// (760, 360) is records. Unlike AI, it clears the animation flag but leaves input on.
		tap(760, 360);
		assertFalse(menu.flag);
		assertTrue(menu.istouch);
		assertEquals(2, menu.btn);
		assertEquals("Screen 2: records, snooker", screen());
		assertEquals(1, logs("AdvManager"));
	}

	@Test
	public void storeOpensAppWall()
	{
		// The store button starts its drop at the top.
		tap(900, 10);
		assertEquals(1, logs("AppWallConfig"));
	}

	@Test
	public void backKeyOpensAndClosesExitDialog()
	{
		MenuView menu = menu();
		// The first back shows the dialog at 0.6 scale and the second hides it; after it is shown
		// again, a tap at (755, 518) also closes it.
		back();
		assertTrue(menu.isExitShown);
		assertEquals(0.6f, menu.exitscale, 0);
		back();
		assertFalse(menu.isExitShown);
		back();
		tap(755, 518);
		assertFalse(menu.isExitShown);
		back();
		// The exit button ends the process, so it is only pressed: it shows its pressed image,
		// here at 0.6 scale around the centre.
		touch(MotionEvent.ACTION_DOWN, 395, 518);
		Bitmap frame = draw(menu, 1);
		// Pixel (40, 79) of the pressed art, drawn at 0.6 scale, lands at (441, 455).
		assertEquals(art(R.drawable.leavebtn1, 40, 79), frame.getPixel(441, 455));
		// GLFont's white word lies on the button's right half, where the art has no green.
		int word = 0;
		for (int x = 505; x < 555; x++)
		{
			for (int y = 440; y < 460; y++)
			{
				// Counts the pixels in a 50 × 20 box whose green channel is above 128.
				word += Color.green(frame.getPixel(x, y)) > 128 ? 1 : 0;
			}
		}
		assertTrue(word > 0);
	}

	@Test
	public void resumeDropsStoreAgain()
	{
		MenuView menu = menu();
		draw(menu, 6);
		// Six frames had brought the store to 510; pause and resume run onResume, which restarts
		// the drop from 0.
		controller.pause().resume();
		assertEquals(0, menu.storeBtn.getY(), 0);
		assertTrue(menu.isStore);
	}

	@Test
	public void leavingMenuRecyclesItAndBackBuildsNewOne()
	{
		MenuView menu = menu();
		Bitmap background = menu.menubg;
		// Leaving for practice recycles the menu's background and clears the field.
		tap(540, 360);
		assertTrue(background.isRecycled());
		assertNull(menu.menubg);
		// A second recycle on the menu that was already recycled must not throw.
		menu.recycle();
		// Back away from the menu asks for screen 1, which builds a new MenuView.
		back();
		assertTrue(content() instanceof MenuView);
		assertNotSame(menu, content());
	}

	@Test
	public void initFontBitmapDrawsWordOnCopy()
	{
		Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// Text size 20, x fraction 0.5 and y fraction 0.6, laid out by the formula GLFont uses, as
		// the figures below show.
		Bitmap copy = menu().initFontBitmap(source, 20, "ABC", 0.5f, 0.6f);
		assertTrue(copy.isMutable());
		// The word starts at (200 - 3 × 20) × 0.5 = 70 with its baseline at 60.
		int left = 0, word = 0, changed = 0;
		for (int x = 0; x < 200; x++)
		{
			for (int y = 0; y < 100; y++)
			{
				int drawn = copy.getPixel(x, y) != 0 ? 1 : 0;
				// Nothing may be drawn more than 2 px left of the computed start at 70.
				left += x < 68 ? drawn : 0;
				// The box spans 40 px to the right of 70 and 15 px above the baseline at 60.
				word += x >= 70 && x < 110 && y > 45 && y <= 60 ? drawn : 0;
				// The source must stay blank, because the word goes only onto the copy.
				changed += source.getPixel(x, y) != 0 ? 1 : 0;
			}
		}
		assertEquals(0, left);
		assertTrue(word > 0);
		assertEquals(0, changed);
	}

	@Test
	public void setModeRewritesTableForBothModes()
	{
		// setMode alone rewrites the table, with no activity involved.
		MenuView.setMode(MenuView.Mode_Eight);
		assertEquals(-6.75f, Constant.holePoint[0][0], 1e-5);
		assertEquals(2.15f, Constant.holePoint[0][1], 1e-5);
		// The ends −6.75 + 0.6 and −1.0 / 2 give hole_widde 0.6 and hole_mid_widde 1.0 in
		// eight-ball.
		float[] topLeft = { -6.15f, 2.15f, -0.5f, 2.15f };
		for (int i = 0; i < 4; i++)
		{
			assertEquals(topLeft[i], Constant.edgePoint[0][i], 1e-5);
		}
		assertEquals(0.264f, Constant.intoEffentPoint, 1e-5);
		MenuView.setMode(MenuView.Mode_Snoker);
		// Pocket 5 is bottom-right at (a, −b + BOTTOM_YOFFSET). The right cushion's ends, 2.5 and
		// −3.9, are top − h and bottom + h, so with bottom at −4.4, hole_widde is 0.5 and top is
		// 3.0 in snooker.
		assertEquals(7.7f, Constant.holePoint[5][0], 1e-5);
		assertEquals(-4.4f, Constant.holePoint[5][1], 1e-5);
		float[] right = { 7.7f, 2.5f, 7.7f, -3.9f };
		for (int i = 0; i < 4; i++)
		{
			assertEquals(right[i], Constant.edgePoint[5][i], 1e-5);
		}
		assertEquals(0.0264f, Constant.intoEffentPoint, 1e-5);
		assertEquals(0.31f, Constant.GOT_SCORE_DISTANCE, 1e-5);
	}

	@Test
	public void swipeActsOnlyPastThresholdAndNotUnderExitDialog()
	{
		// A move of 19 px leaves the mode alone and one of 21 px switches it, so the threshold
		// lies between the two.
		touch(MotionEvent.ACTION_DOWN, 640, 650);
		touch(MotionEvent.ACTION_MOVE, 659, 650);
		assertEquals(MenuView.Mode_Snoker, MenuView.mode);
		touch(MotionEvent.ACTION_MOVE, 661, 650);
		assertEquals(MenuView.Mode_Eight, MenuView.mode);
		// With the exit dialog open, even a 140 px swipe changes nothing.
		back();
		touch(MotionEvent.ACTION_DOWN, 640, 650);
		touch(MotionEvent.ACTION_MOVE, 500, 650);
		assertEquals(MenuView.Mode_Eight, MenuView.mode);
	}

	@Test
	public void releaseOutsidePressedButtonFiresNothing()
	{
		// The press starts on AI and is released at the bottom, so no click fires and input stays
		// on.
		touch(MotionEvent.ACTION_DOWN, 320, 360);
		touch(MotionEvent.ACTION_UP, 640, 650);
		assertTrue(menu().istouch);
		assertSame(MenuView.class, content().getClass());
		assertEquals(0, logs("AdvManager"));
	}
}
