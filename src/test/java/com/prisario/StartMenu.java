/*
 * Launches MyActivity the way the tests do, then draws sixteen menu frames 60 ms apart onto one
 * 1280 × 720 bitmap while the surface callbacks are on. The timed changes, such as the thumbnail
 * pulse, therefore advance between frames. Each frame paints over the last, and the final one is
 * saved as a PNG.
 */
package com.prisario;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.prisario.view.MenuView;
import com.prisario.wang.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: does the host's part, launching MyActivity on a 1280 × 720 landscape screen,
 * and draws the menu's frame into target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMenu
{

	@Test
	public void start() throws Exception
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		MenuView menu = (MenuView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Called by hand, paired with surfaceDestroyed below; between the two the menu's timed
		// changes advance.
		menu.surfaceCreated(menu.getHolder());
		// Robolectric's surface is never valid, so the compositor's part is drawing the frames.
		Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 16; i++)
		{
			menu.onDraw(new Canvas(frame));
			// Sixteen sleeps of 60 ms give about 960 ms between the first frame and the last.
			Thread.sleep(60);
		}
		menu.surfaceDestroyed(menu.getHolder());
		// The relative path resolves against the working directory of the test run.
		File file = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Menu drawn to " + file.getAbsolutePath());
	}
}
