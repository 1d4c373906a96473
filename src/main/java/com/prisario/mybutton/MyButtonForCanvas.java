/*
 * Draws a button as one of two bitmaps, using the pressed one while the press flag that
 * MyButtonSquare.isTouchDown sets is on. The centre (x, y) is shared with the touch test, so
 * moveTo and the setters move the drawing and the touch area together. The button owns both
 * bitmaps, and recycle frees them.
 */
package com.prisario.mybutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A button with a normal and a pressed bitmap, drawn centred on its position.
 */
public class MyButtonForCanvas extends MyButtonSquare
{

	private Bitmap	normal, pressed;

	public MyButtonForCanvas(float x, float y, float width, float height, Bitmap normal, Bitmap pressed)
	{
		super(x, y, width, height);
		this.normal = normal;
		this.pressed = pressed;
	}

	public void drawSelf(Canvas canvas, Paint paint)
	{
		Bitmap bitmap = isTouch ? pressed : normal;
		// Half the bitmap's own size is subtracted, with integer division, so the image is centred
		// on (x, y); the bitmap, not width and height, decides how large it is drawn.
		canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, paint);
	}

	/**
	 * Moves the button, and its touch area with it, by the given distances.
	 */
	public void moveTo(float dx, float dy)
	{
		x += dx;
		y += dy;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public void recycle()
	{
		normal.recycle();
		pressed.recycle();
	}
}
