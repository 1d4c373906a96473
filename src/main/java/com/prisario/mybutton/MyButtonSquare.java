/*
 * Tracks a press on a rectangle centred on (x, y). isTouchDown sets the flag from the down point.
 * isTouchUp reports a click only when that same press ends inside, then clears the flag, so each
 * click needs a down followed by an up.
 */
package com.prisario.mybutton;

/**
 * A rectangular touch area given by its centre and size.
 */
public class MyButtonSquare
{

	protected float		x, y, width, height;
	protected boolean	isTouch	= false;

	public MyButtonSquare(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	private boolean isIn(float touchX, float touchY)
	{
		// Edges count as inside: with x = 100 and width 40, touches at both 80 and 120 hit.
		return Math.abs(touchX - x) <= width / 2 && Math.abs(touchY - y) <= height / 2;
	}

	/**
	 * Marks the button pressed when the point is inside it.
	 */
	public boolean isTouchDown(float touchX, float touchY)
	{
		isTouch = isIn(touchX, touchY);
		return isTouch;
	}

	/**
	 * True when the button was pressed and the point is still inside. The press is cleared either
	 * way.
	 */
	public boolean isTouchUp(float touchX, float touchY)
	{
		boolean up = isTouch && isIn(touchX, touchY);
		isTouch = false;
		return up;
	}

	public boolean isTouch()
	{
		return isTouch;
	}
}
