package com.prisario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.prisario.wang.Constant;

/**
 * Stand-in for the game's other screens (records, practice, the game itself), which this project
 * does not hold: it shows which screen was asked for and in which mode.
 */
public class StandInView extends View
{

	public final String	text;
	private Paint		paint	= new Paint();

	public StandInView(Context context, int screen)
	{
		super(context);
		text = "Screen " + screen + (screen == 2 ? ": records, " : screen == 6 ? ": AI game, " : ": practice, ")
				+ (MenuView.mode == MenuView.Mode_Eight ? "eight ball" : "snooker");
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(48 * Constant.widthRadio);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawText(text, Constant.screenWidth / 2, Constant.screenHeight / 2, paint);
	}
}
