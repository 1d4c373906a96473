/*
 * Loads a drawable, makes a mutable ARGB_8888 copy and writes a string resource on it with the
 * caller's paint. It uses the static context, which must be set before the first call.
 */
package com.prisario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.prisario.wang.Constant;

/**
 * Draws a string resource onto a drawable.
 */
public class GLFont
{

	// Set by MyActivity before it builds the menu.
	public static Context	context;

	/**
	 * A mutable copy of the drawable with the string drawn by the paint. x is the fraction of the
	 * width left over after the text, counting each character as wide as the text size; y is the
	 * baseline's fraction of the height.
	 */
	public static Bitmap getImageForOneLine(int drawableId, int stringId, Paint paint, float x, float y)
	{
		// Canvas needs a mutable bitmap, so the decoded art is copied with the mutable flag rather
		// than drawn on directly.
		Bitmap bitmap = Constant.readBitMap(context, drawableId).copy(Bitmap.Config.ARGB_8888, true);
		String word = context.getString(stringId);
		// The text width is estimated as length × text size: a 200 px bitmap, three characters at
		// size 20 and x = 0.5 give a left edge of (200 − 60) × 0.5 = 70.
		new Canvas(bitmap).drawText(word, (bitmap.getWidth() - word.length() * paint.getTextSize()) * x, bitmap.getHeight() * y, paint);
		return bitmap;
	}
}
