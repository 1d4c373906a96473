/*
 * Holds app-wide static state: the screen size and scale factors MyActivity sets, the music and
 * sound flags, and the table dimensions. getHolePoint and getEdgePoint build pocket and cushion
 * coordinates in view units from those dimensions. They read the dimension fields at call time, so
 * the fields must be set first. getViewX and getViewY map view units to pixels about the screen
 * centre.
 */
package com.prisario.wang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Screen size, bitmap loading, the music and sound flags and the table that MenuView.setMode
 * rewrites.
 */
public class Constant
{

	// The screen in pixels. The art is made for a 1280 px wide screen, so widthRadio scales it.
	public static float		screenWidth, screenHeight, widthRadio;
	// Pixels per view unit, a tenth of the screen height.
	public static float		viewRadio;
	public static boolean	musicFlag, soundFlag;
	public static float		BOTTOM_LENGTH, BOTTOM_WIDE, edge_WIDE, hole_widde, hole_mid_widde, BOTTOM_YOFFSET;
	public static float		BALL_SCALE, BALL_R, TIME_SPAN, intoEffentPoint, GOT_SCORE_DISTANCE;
	// The six cushions as {x1, y1, x2, y2} and the six pocket centres as {x, y}.
	public static float[][]	edgePoint, holePoint;

	public static float getViewX(float x)
	{
		// On the 1280 × 720 screen viewRadio is 72, so x = 1 lands at 640 + 72 = 712.
		return screenWidth / 2 + x * viewRadio;
	}

	/**
	 * Measured up from the bottom, so callers subtract it from screenHeight.
	 */
	public static float getViewY(float y)
	{
		return screenHeight / 2 + y * viewRadio;
	}

	/**
	 * Decodes a drawable without density scaling, so that only scaleToFit scales the art.
	 */
	public static Bitmap readBitMap(Context context, int resId)
	{
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId));
	}

	public static Bitmap scaleToFit(Bitmap bm, float wRatio, float hRatio)
	{
		// Sizes are rounded to whole pixels: a ratio of 0.5 on a 101 px bitmap gives
		// Math.round(50.5) = 51.
		return Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * wRatio), Math.round(bm.getHeight() * hRatio), true);
	}

	/**
	 * The playing area is centred on (0, BOTTOM_YOFFSET). The pockets lie at its corners and in the
	 * middle of its long sides.
	 */
	public static float[][] getHolePoint()
	{
		// a and b are the half-length and half-width inside the border of width edge_WIDE.
		float a = BOTTOM_LENGTH / 2 - edge_WIDE, b = BOTTOM_WIDE / 2 - edge_WIDE;
		float[][] point = new float[6][];
		for (int i = 0; i < 6; i++)
		{
			// i % 3 − 1 runs −1, 0, 1, so indexes 0–2 are the top row and 3–5 the bottom row, each
			// left to right. In eight-ball the test reads 6.75 for pocket 2, and 15.5 / 2 − 6.75
			// puts edge_WIDE at 1.
			point[i] = new float[] { (i % 3 - 1) * a, (i < 3 ? b : -b) + BOTTOM_YOFFSET };
		}
		return point;
	}

	/**
	 * The cushions run along the border of the playing area between the pockets, leaving
	 * hole_widde open from each corner and hole_mid_widde around each middle pocket.
	 */
	public static float[][] getEdgePoint()
	{
		float a = BOTTOM_LENGTH / 2 - edge_WIDE, b = BOTTOM_WIDE / 2 - edge_WIDE;
		float h = hole_widde, m = hole_mid_widde / 2, top = b + BOTTOM_YOFFSET, bottom = -b + BOTTOM_YOFFSET;
		// Order is top-left, top-right, bottom-left, bottom-right, left and right. The side
		// cushions are shortened by hole_widde at both ends, just as the long ones are at the
		// corners.
		return new float[][] { { -a + h, top, -m, top }, { m, top, a - h, top }, { -a + h, bottom, -m, bottom }, { m, bottom, a - h, bottom },
				{ -a, top - h, -a, bottom + h }, { a, top - h, a, bottom + h } };
	}
}
