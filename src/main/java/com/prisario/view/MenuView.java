/*
 * Runs the game's main menu on a SurfaceView: two side-by-side backgrounds that slide between the
 * eight-ball and snooker pages, three menu buttons, music and sound toggles, a bouncing store
 * button and an exit dialog. Frames come from repaint(), which is called both after each touch
 * event and by a background thread started in surfaceCreated. That thread ticks every 60 ms,
 * advancing the leave fade, the page slide, the dialog zoom and the thumbnail pulse. Touch
 * handling and the thread share plain fields such as mode, xOffset, isMove, currentAlpha and flag.
 * The static setMode also rewrites table geometry in Constant, so the chosen mode reaches game
 * code outside the menu.
 */
package com.prisario.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prisario.adv.AdvManager;
import com.prisario.appwall.AppWallConfig;
import com.prisario.mybutton.MyButtonForCanvas;
import com.prisario.mybutton.MyButtonSquare;
import com.prisario.util.GLFont;
import com.prisario.wang.Constant;
import com.prisario.wang.MyActivity;
import com.snooker.eightballpool.billiards.pool.R;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback
{

	Bitmap							menubg, menubg2;

	/**
	 * Slot 0 is the "on" image, 1 the pressed image and 2 the "off" image. onDraw picks pressed
	 * first, then on or off from Constant.soundFlag or Constant.musicFlag.
	 */
	Bitmap[]						sound				= new Bitmap[3];
	Bitmap[]						music				= new Bitmap[3];
	/**
	 * Drops by 15 per thread tick once isGotoNextView is set, fading the whole menu out before the
	 * next view.
	 */
	int								currentAlpha		= 255;
	/**
	 * Pulses between 60 and 255 so the other mode's thumbnail blinks, and follows currentAlpha
	 * during the leave fade.
	 */
	int								thumbnailAlpha		= 255;

	/**
	 * While true, touches reach only the two dialog buttons and the page swipe is ignored.
	 */
	public boolean					isExitShown;
	private Bitmap					exitbg, blackbg;
	private MyButtonForCanvas		surebtn;
	private MyButtonForCanvas		cancelbtn;

	/**
	 * Cleared when the AI or practice button launches the next view, after which onTouchEvent
	 * returns false for every event.
	 */
	boolean							istouch				= true;
	Bitmap							snoker, snoker2;
	Bitmap							eight, eight2;
	MyButtonSquare					snokerBtn, eightBtn;
	MyButtonForCanvas				aiBtn, practiceBtn, recordBtn;
	MyButtonForCanvas				storeBtn;
	/**
	 * Per-frame motion of the store button, applied by moveTo in onDraw; y_speed takes gravity and
	 * bounce.
	 */
	float							x_speed				= 0;
	float							y_speed				= 0;
	float							angle_speed			= 0;
	float							btnWidth, btnHeight, menu_startx, menu_starty, menu_dis;
	MyButtonSquare					musicBtn, soundBtn;
	public  static final int		Mode_Eight			= 0;
	public  static final int		Mode_Snoker			= 1;
	/**
	 * Static, so it outlives this view; the constructor reads it to open on the last chosen page.
	 */
	public  static int				mode				= Mode_Snoker;
	boolean							isMusicTouch		= false;
	boolean							isSoundTouch		= false;
	float							xOffset				= 0;
	boolean							isMove				= false;
	float							store_scale			= 1;
	boolean							isChangeSmall		= false;
	/**
	 * Store animation phase flags: isStore is the first drop from the top, isChangeSmall the
	 * squash before a hop, and neither set is the bouncing phase.
	 */
	boolean							isStore				= true;
	int								hopTime				= 0;
	/**
	 * Scale of the exit dialog, reset to 0.6 by toggleExit and grown toward 1 by the draw thread.
	 */
	float							exitscale			= 0.7f;
	float							degrees				= 0;
	/**
	 * Loop condition of the draw thread, so clearing it stops ticking.
	 */
	boolean							flag				= true;
	Thread							drawThread;
	boolean							isGotoNextView		= false;
	/**
	 * Index 0, 1 or 2 of the tapped menu button; picks the spinner's centre as menu_startx +
	 * menu_dis * btn.
	 */
	int								btn					= 0;
	MyActivity						activity;
	Paint							paint;
	String							exit;
	private Bitmap					load;

	public MenuView(MyActivity activity)
	{
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		Resources res = activity.getResources();
		menubg = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.menubg), Constant.widthRadio, Constant.widthRadio);
		menubg2 = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.menubg2), Constant.widthRadio, Constant.widthRadio);
		load = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.dott), Constant.widthRadio, Constant.widthRadio);
		// Each button gets a 0.9-scaled image (slots 0-2) and a full-scale copy of the same image
		// (slots 3-5), passed as a pair to MyButtonForCanvas.
		Bitmap[] menu = new Bitmap[] {
				Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.aibtn), Constant.widthRadio * 0.9f, Constant.widthRadio * 0.9f),
				Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.practice), Constant.widthRadio * 0.9f, Constant.widthRadio * 0.9f),
				Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.record), Constant.widthRadio * 0.9f, Constant.widthRadio * 0.9f),
				Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.aibtn), Constant.widthRadio, Constant.widthRadio),
				Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.practice), Constant.widthRadio, Constant.widthRadio),
				Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.record), Constant.widthRadio, Constant.widthRadio) };
		// Layout sizes come from the 0.9-scaled copy.
		btnWidth = menu[0].getWidth();
		btnHeight = menu[0].getHeight();
		menu_dis = btnWidth * 1.1f;
		// Centres the first button on the quarter-width line. Example: screenWidth 1280, btnWidth
		// 200 gives menu_startx 220 and menu_dis 220, so the centres are at 320, 540 and 760.
		menu_startx = Constant.screenWidth / 4 - btnWidth / 2;
		menu_starty = Constant.screenHeight / 2 - menu[0].getHeight() / 2;
		// The height argument is btnWidth, so each hit area is a btnWidth square centred on its
		// image.
		aiBtn = new MyButtonForCanvas(menu_startx + btnWidth / 2, menu_starty + btnWidth / 2, btnWidth, btnWidth, menu[0], menu[3]);
		practiceBtn = new MyButtonForCanvas(menu_startx + menu_dis + btnWidth / 2, menu_starty + btnWidth / 2, btnWidth, btnWidth, menu[1], menu[4]);
		recordBtn = new MyButtonForCanvas(menu_startx + menu_dis * 2 + btnWidth / 2, menu_starty + btnWidth / 2, btnWidth, btnWidth, menu[2], menu[5]);
		blackbg = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.blackbg), Constant.widthRadio * 3, Constant.widthRadio);
		exit = activity.getResources().getString(R.string.exit);
		exitbg = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.exitbg), Constant.widthRadio, Constant.widthRadio);
		// This local Paint only renders the dialog button labels into bitmaps; the field paint
		// used by onDraw keeps its own settings.
		Paint paint = new Paint();
		Typeface font = Typeface.create("宋体", Typeface.NORMAL);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTypeface(font);
		paint.setTextSize(24);
		// Both dialog buttons share y and size and differ only in x.
		surebtn = new MyButtonForCanvas(Constant.getViewX(-3.4f), Constant.screenHeight - Constant.getViewY(-2.2f), 3.5f * Constant.viewRadio, 2.2f * Constant.viewRadio,
				Constant.scaleToFit(GLFont.getImageForOneLine(R.drawable.leavebtn, R.string.exitgame, paint,1f,0.51f), Constant.widthRadio, Constant.widthRadio),
				Constant.scaleToFit(GLFont.getImageForOneLine(R.drawable.leavebtn1, R.string.exitgame, paint,1f,0.51f), Constant.widthRadio, Constant.widthRadio));
		cancelbtn = new MyButtonForCanvas(Constant.getViewX(1.6f), Constant.screenHeight - Constant.getViewY(-2.2f), 3.5f * Constant.viewRadio, 2.2f * Constant.viewRadio,
				Constant.scaleToFit(GLFont.getImageForOneLine(R.drawable.keepplay, R.string.keep, paint,1f,0.51f), Constant.widthRadio, Constant.widthRadio),
				Constant.scaleToFit(GLFont.getImageForOneLine(R.drawable.keepplay1, R.string.keep, paint,1f,0.51f), Constant.widthRadio, Constant.widthRadio));

		// Must run after btnWidth and menu_starty are set, because init places the store, music
		// and sound buttons from them.
		init(res);
		currentAlpha = 255;
		// Starting at the page that matches mode means the thread finds nothing to slide, and
		// isMove turns false on its first tick.
		if (mode == Mode_Eight)
		{
			xOffset = 0;
		}
		else
		{
			xOffset = -Constant.screenWidth;
		}
		// The store button drifts right by this much per frame until onDraw clamps it at its
		// resting x.
		x_speed = 8 * Constant.widthRadio;
		y_speed = 0;
		angle_speed = 3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!istouch)
		{
			return false;
		}
		// The empty branches end the else-if chain, so at most one control is marked pressed per
		// down event. The mode buttons are skipped while a slide is running.
		float x = event.getX(), y = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				mPreviousX = x;
				mPreviousY = y;
				if (isExitShown)
				{
					surebtn.isTouchDown(x, y);
					cancelbtn.isTouchDown(x, y);
				}
				else
				{
					if (aiBtn.isTouchDown(x, y))
					{

					}
					else if (practiceBtn.isTouchDown(x, y))
					{

					}
					else if (recordBtn.isTouchDown(x, y))
					{

					}
					else if (musicBtn.isTouchDown(x, y))
					{
						isMusicTouch = true;
					}
					else if (soundBtn.isTouchDown(x, y))
					{
						isSoundTouch = true;
					}
					else if (!isMove && snokerBtn.isTouchDown(x, y))
					{

					}
					else if (!isMove && eightBtn.isTouchDown(x, y))
					{

					}
					else if (storeBtn.isTouchDown(x, y))
					{

					}

				}
				break;

			case MotionEvent.ACTION_MOVE:
				// A swipe is ignored while the dialog is open or a menu button is held down.
				if (isExitShown || practiceBtn.isTouch() || aiBtn.isTouch() || recordBtn.isTouch())
					break;
				// Measured from the ACTION_DOWN point, since mPreviousX is not updated on move.
				// With widthRadio 1, a drag over 20 px right picks eight-ball and over 20 px left
				// picks snooker. Each later move event past the threshold calls setMode and
				// saveMode again.
				float dis = x - mPreviousX;
				if (dis > Constant.widthRadio * 20)
				{
					setMode(Mode_Eight);
					activity.saveMode();

				}
				else if (mPreviousX - x > Constant.widthRadio * 20)
				{
					if (mode != Mode_Snoker)
					{
						// The interstitial is requested only when the swipe actually switches to
						// snooker.
						AdvManager.getInstance().showInterstitialAdv(activity, false);
					}
					setMode(Mode_Snoker);
					activity.saveMode();

				}
				break;

			case MotionEvent.ACTION_UP:
				// Pressed flags clear on any release, so the icons fall back to their on or off
				// image.
				isMusicTouch = false;
				isSoundTouch = false;
				if (isExitShown)
				{
					// The sure button ends the process outright; cancel only closes the dialog.
					if (surebtn.isTouchUp(x, y))
					{
						System.exit(0);
						return true;
					}
					else if (cancelbtn.isTouchUp(x, y))
					{
						toggleExit();
					}
					// the exit dialog is handled without a repaint
					return true;
				}
				else
				{
					if (aiBtn.isTouchUp(x, y))
					{
						// Blocks further touches, starts the fade and spinner in the thread, and
						// hands view id 6 to the activity.
						istouch = false;
						isGotoNextView = true;
						btn = 0;
						activity.toAnotherView(6);
						if (!AdvManager.getInstance().isEnterAdvExcuted()){
							AdvManager.getInstance().showInterstitialAdv(activity, false);
						}
					}
					else if (practiceBtn.isTouchUp(x, y))
					{
						istouch = false;
						isGotoNextView = true;
						btn = 1;
						// The practice target depends on the current page: 4 for eight-ball, 7 for
						// snooker.
						if (mode == Mode_Eight)
						{
							activity.toAnotherView(4);
						}
						else
						{
							activity.toAnotherView(7);
						}
					}
					else if (recordBtn.isTouchUp(x, y))
					{
						// Unlike the other two buttons, this leaves touches enabled and clears
						// flag, so the draw thread stops at its next check and no fade runs. The
						// spinner appears only in the repaint at the end of this handler.
						isGotoNextView = true;
						btn = 2;
						flag = false;
						activity.toAnotherView(2);
						if (!AdvManager.getInstance().isEnterAdvExcuted()){
							AdvManager.getInstance().showInterstitialAdv(activity, false);
						}
					}
					else if (musicBtn.isTouchUp(x, y))
					{
						// Flips the global music flag, then persists it through saveEffect before
						// calling playMusic.
						Constant.musicFlag = !Constant.musicFlag;
						activity.saveEffect();
						activity.playMusic();
					}
					else if (soundBtn.isTouchUp(x, y))
					{
						Constant.soundFlag = !Constant.soundFlag;
						activity.saveEffect();
					}
					else if (snokerBtn.isTouchUp(x, y) && !isMove)
					{
						setMode(Mode_Snoker);
						activity.saveMode();
						AdvManager.getInstance().showInterstitialAdv(activity, false);
					}
					else if (eightBtn.isTouchUp(x, y) && !isMove)
					{
						setMode(Mode_Eight);
						activity.saveMode();
						AdvManager.getInstance().showInterstitialAdv(activity, false);
					}

					else if (storeBtn.isTouchUp(x, y))
					{
						AppWallConfig.IntentActivity(activity);
					}
				}
				break;
		}
		// Every handled event except a release on the open dialog repaints at once. This also
		// advances the store animation, whose steps live in onDraw.
		repaint();
		return true;
	}

	/**
	 * Start point of the current gesture, written only on ACTION_DOWN.
	 */
	float	mPreviousX, mPreviousY;

	@Override
	public void onDraw(Canvas canvas)
	{
		paint.setColor(Color.BLACK);
		paint.setAlpha(255);
		canvas.drawRect(0, 0, Constant.screenWidth, Constant.screenHeight, paint);

		// Background and buttons share currentAlpha, so they fade out together when leaving the
		// menu.
		paint.setAlpha(currentAlpha);

		// The pages sit one screen width apart and both use menubg's height for vertical centring.
		// Example: on a 1280-wide screen, xOffset -640 shows the right half of menubg and the left
		// half of menubg2.
		canvas.drawBitmap(menubg, xOffset, Constant.screenHeight / 2 - menubg.getHeight() / 2, paint);
		canvas.drawBitmap(menubg2, Constant.screenWidth + xOffset, Constant.screenHeight / 2 - menubg.getHeight() / 2, paint);
		// During a slide only the backgrounds are drawn.
		if (!isMove)
		{
			// Each page shows the other mode's thumbnail: snooker at top right on the eight-ball
			// page, eight-ball at top left on the snooker page. When pressed, the full-scale copy
			// is shifted up and left by a twentieth of its size, so it grows around the same spot.
			if (mode == Mode_Eight)
			{
				if (snokerBtn.isTouch())
				{
					canvas.drawBitmap(snoker2, Constant.screenWidth / 4 * 3 - snoker2.getWidth() / 20, Constant.screenHeight / 11 - snoker2.getHeight() / 20, paint);
				}
				else
				{
					paint.setAlpha(thumbnailAlpha);
					canvas.drawBitmap(snoker, Constant.screenWidth / 4 * 3, Constant.screenHeight / 11, paint);
				}
			}
			else
			{
				if (eightBtn.isTouch())
				{
					canvas.drawBitmap(eight2, -snoker2.getWidth() / 20, Constant.screenHeight / 11 - snoker2.getHeight() / 20, paint);
				}
				else
				{
					paint.setAlpha(thumbnailAlpha);
					canvas.drawBitmap(eight, 0, Constant.screenHeight / 11, paint);
				}
			}
			paint.setAlpha(currentAlpha);
			aiBtn.drawSelf(canvas, paint);
			practiceBtn.drawSelf(canvas, paint);
			recordBtn.drawSelf(canvas, paint);
			// During the first drop the button is drawn unscaled. Otherwise it is scaled
			// vertically by store_scale around its bottom edge (y plus half the sound icon width),
			// so a squash keeps it on the ground. The red badge shows activity.appNewNum.
			if (isStore)
			{
				canvas.save();
				storeBtn.drawSelf(canvas, paint);
				// setColor also resets the paint alpha to 255. Everything drawn after this block
				// ignores currentAlpha until the next frame.
				paint.setColor(Color.RED);
				canvas.drawCircle(storeBtn.getX() + sound[0].getWidth() / 2 - 10 * Constant.widthRadio, storeBtn.getY() - sound[0].getHeight() / 2, 18 * Constant.widthRadio, paint);
				paint.setColor(Color.WHITE);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(32 * Constant.widthRadio);
				canvas.drawText(activity.appNewNum, storeBtn.getX() + sound[0].getWidth() / 2 - 10 * Constant.widthRadio, storeBtn.getY() + 11 * Constant.widthRadio
						- sound[0].getHeight() / 2, paint);
				canvas.restore();
			}
			else
			{
				canvas.save();
				canvas.scale(1, store_scale, storeBtn.getX(), storeBtn.getY() + sound[0].getWidth() / 2);
				storeBtn.drawSelf(canvas, paint);
				paint.setColor(Color.RED);
				canvas.drawCircle(storeBtn.getX() + sound[0].getWidth() / 2 - 10 * Constant.widthRadio, storeBtn.getY() - sound[0].getHeight() / 2, 18 * Constant.widthRadio, paint);
				paint.setColor(Color.WHITE);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(32 * Constant.widthRadio);
				canvas.drawText(activity.appNewNum, storeBtn.getX() + sound[0].getWidth() / 2 - 10 * Constant.widthRadio, storeBtn.getY() + 11 * Constant.widthRadio
						- sound[0].getHeight() / 2, paint);
				canvas.restore();
			}
			// The animation advances once per onDraw, whether the call comes from the thread or a
			// touch. Drop: gravity of 40 * widthRadio per frame until the rest line, which is
			// level with the music and sound icons. Landing sets store_scale to 0.7, so the next
			// frame resets it to 1 and launches upward at -50 * widthRadio.
			if (isStore)
			{
				storeBtn.moveTo(x_speed, y_speed);
				if (storeBtn.getY() >= menu_starty + btnWidth * 1 + sound[0].getHeight() / 2)
				{
					storeBtn.setY(menu_starty + btnWidth * 1 + sound[0].getHeight() / 2);
					isStore = false;
					isChangeSmall = true;
					store_scale = 0.7f;
				}
				y_speed += 40 * Constant.widthRadio;
			}
			else if (isChangeSmall)
			{
				// A squash started by hopTime runs 1 → 0.87 → 0.74 → 0.61. The button does not
				// move during it, and then it relaunches.
				if (store_scale > 0.7f)
				{
					store_scale -= 0.13f;
				}
				else
				{
					isChangeSmall = false;
					store_scale = 1;
					y_speed = -50 * Constant.widthRadio;
				}
			}
			else
			{
				// Bouncing phase: gravity of 20 * widthRadio. Each landing reverses y_speed and
				// keeps 70 % of it, so the hops shrink until the next squash.
				storeBtn.moveTo(x_speed, y_speed);
				if (storeBtn.getY() >= menu_starty + btnWidth * 1 + sound[0].getHeight() / 2)
				{
					storeBtn.setY(menu_starty + btnWidth * 1 + sound[0].getHeight() / 2);
					y_speed = -y_speed * 0.7f;
				}
				y_speed += 20 * Constant.widthRadio;
			}
			// Counts frames in every phase; every 81st frame forces a squash and a fresh hop.
			hopTime++;
			if (hopTime > 80)
			{
				isChangeSmall = true;
				hopTime = 0;

			}
			// Stops the rightward drift at the resting x chosen in init and zeroes x_speed for
			// good.
			if (storeBtn.getX() > Constant.screenWidth / 4 * 3 - btnWidth / 2 + sound[0].getWidth() / 2 - 10 * Constant.widthRadio)
			{
				x_speed = 0;
				storeBtn.setX(Constant.screenWidth / 4 * 3 - btnWidth / 2 + sound[0].getWidth() / 2 - 10 * Constant.widthRadio);
			}

			if (isMusicTouch)
			{
				canvas.drawBitmap(music[1], Constant.screenWidth / 4 * 3, menu_starty + btnWidth, paint);
			}
			else if (Constant.musicFlag)
			{
				canvas.drawBitmap(music[0], Constant.screenWidth / 4 * 3, menu_starty + btnWidth, paint);
			}
			else
			{
				canvas.drawBitmap(music[2], Constant.screenWidth / 4 * 3, menu_starty + btnWidth, paint);
			}
			if (isSoundTouch)
			{
				canvas.drawBitmap(sound[1], Constant.screenWidth / 4 * 3 + btnWidth / 2, menu_starty + btnWidth, paint);
			}
			else if (Constant.soundFlag)
			{
				canvas.drawBitmap(sound[0], Constant.screenWidth / 4 * 3 + btnWidth / 2, menu_starty + btnWidth, paint);
			}
			else
			{
				canvas.drawBitmap(sound[2], Constant.screenWidth / 4 * 3 + btnWidth / 2, menu_starty + btnWidth, paint);
			}
			// Drawn at full alpha so it stays visible while the menu fades. It turns 20 degrees
			// per frame about the tapped button's centre; example btn 1 pivots at menu_startx +
			// menu_dis + btnWidth / 2.
			if (isGotoNextView)
			{
				canvas.save();
				paint.setAlpha(255);
				degrees += 20;// 每次旋转20度
				canvas.rotate(degrees, menu_startx + menu_dis * btn + btnWidth / 2, menu_starty + btnHeight / 2);
				canvas.drawBitmap(load, menu_startx + menu_dis * btn + btnWidth / 2 - load.getHeight() / 2, menu_starty + btnHeight / 2 - load.getHeight() / 2, paint);
				canvas.restore();
			}
			if (isExitShown)
			{
				// The dim backdrop is drawn unscaled; only the panel, its buttons and the text
				// zoom with exitscale about the screen centre.
				canvas.drawBitmap(blackbg, Constant.screenWidth / 2 - blackbg.getWidth() / 2, Constant.screenHeight / 2 - blackbg.getHeight() / 2, paint);
				canvas.save();
				canvas.scale(exitscale, exitscale, Constant.screenWidth / 2, Constant.screenHeight / 2);
				canvas.drawBitmap(exitbg, Constant.screenWidth / 2 - exitbg.getWidth() / 2, Constant.screenHeight / 2 - exitbg.getHeight() / 2, paint);
				surebtn.drawSelf(canvas, paint);
				cancelbtn.drawSelf(canvas, paint);
				// Scales the title with width: 40 px on a 1280-wide screen, 30 px on a 960-wide
				// one.
				float txtSize = 40f * Constant.screenWidth / 1280f;
				paint.setTextSize(txtSize);
				paint.setColor(Color.WHITE);
				// 绘制文本
				canvas.drawText(exit, Constant.screenWidth / 2, Constant.screenHeight * 0.4f, paint);
				canvas.restore();
			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		flag = true;
		// A new thread is started on every surface creation. It runs until flag is cleared by
		// surfaceDestroyed, by the record button or by its own finished fade, or until a newer one
		// replaces it.
		drawThread = new Thread()
		{
			// Local to each thread, so the pulse direction restarts whenever the surface is
			// recreated.
			boolean	decreasing	= true;

			@Override
			public void run()
			{
				// The identity check makes an older thread exit once surfaceCreated has replaced
				// it.
				while (flag && drawThread == this)
				{
					if (isGotoNextView)
					{
						// Steps 255, 240, … 15, 0. At 0 the next tick clears flag, so the fade
						// lasts about 18 ticks, roughly 1.1 s at 60 ms.
						if (currentAlpha > 10)
						{
							currentAlpha -= 15;
						}
						else
						{
							flag = false;
						}
						thumbnailAlpha = currentAlpha;
					}
					else if (decreasing)
					{
						// Moves in steps of 10 and is clamped at each end: 65 → 55 becomes 60, and
						// 250 → 260 becomes 255.
						thumbnailAlpha -= 10;
						if (thumbnailAlpha <= 60)
						{
							thumbnailAlpha = 60;
							decreasing = false;
						}
					}
					else
					{
						thumbnailAlpha += 10;
						if (thumbnailAlpha >= 255)
						{
							thumbnailAlpha = 255;
							decreasing = true;
						}
					}
					// The offset is 0 when menubg fills the screen and -screenWidth when menubg2 does.
					// isMove stays true while sliding, which hides the foreground and blocks the
					// mode buttons.
					if (mode == Mode_Eight)
					{
						if (xOffset < 0)
						{
							// Each tick moves 140/1280 of the screen width, so a full page takes
							// 10 ticks (about 0.6 s); the last step is clamped to the exact end
							// offset.
							xOffset += Constant.screenWidth * 140f / 1280f;
							if (xOffset > 0)
								xOffset = 0;
							isMove = true;
						}
						else
						{
							xOffset = 0;
							isMove = false;
						}
					}
					else
					{
						if (xOffset > -Constant.screenWidth)
						{
							xOffset -= Constant.screenWidth * 140f / 1280f;
							if (xOffset < -Constant.screenWidth)
								xOffset = -Constant.screenWidth;
							isMove = true;
						}
						else
						{
							xOffset = -Constant.screenWidth;
							isMove = false;
						}
					}
					// After toggleExit sets 0.6, the scale climbs by 0.1 per tick and is pinned to
					// 1 once it gets there.
					if (exitscale < 1f)
						exitscale += 0.1f;
					else
						exitscale = 1f;
					repaint();
					try
					{
						// Sets the tick rate; an interruption is printed and the loop continues.
						Thread.sleep(60);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}

				}
			}
		};
		drawThread.start();
	}

	/**
	 * Called from both the UI thread and the draw thread; holding the holder's lock keeps their
	 * onDraw calls from overlapping. Any exception is swallowed, so that frame is dropped. The
	 * canvas is posted in finally only if it was locked and the surface is still valid.
	 */
	public void repaint()
	{
		SurfaceHolder myholder = null;
		Canvas canvas = null;
		try
		{
			myholder = this.getHolder(); // 获得Surfaceholder对象
			if (myholder.getSurface().isValid() == true)
			{
				canvas = myholder.lockCanvas();
				synchronized (myholder)
				{
					onDraw(canvas);
				}
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			if (canvas != null)
			{
				if (myholder != null && myholder.getSurface().isValid() == true)
				{
					myholder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	public void init(Resources res)
	{
		// Slot order must stay on, pressed, off to match onDraw.
		sound[0] = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.soundbtn_on), Constant.widthRadio, Constant.widthRadio);
		sound[1] = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.sound_p), Constant.widthRadio, Constant.widthRadio);
		sound[2] = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.soundbtn_off), Constant.widthRadio, Constant.widthRadio);
		music[0] = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.music_on), Constant.widthRadio, Constant.widthRadio);
		music[1] = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.music_p), Constant.widthRadio, Constant.widthRadio);
		music[2] = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.music_off), Constant.widthRadio, Constant.widthRadio);
		// Each thumbnail gets a 0.9-scaled normal image and a full-scale pressed image.
		snoker = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.snoker), Constant.widthRadio * 0.9f, Constant.widthRadio * 0.9f);
		snoker2 = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.snoker), Constant.widthRadio, Constant.widthRadio);
		eight = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.eight), Constant.widthRadio * 0.9f, Constant.widthRadio * 0.9f);
		eight2 = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.eight), Constant.widthRadio, Constant.widthRadio);
		float snokerw = snoker.getWidth();
		float snokerh = snoker.getHeight();
		// Hit areas match the thumbnail positions drawn in onDraw; both are sized from the snooker
		// image.
		snokerBtn = new MyButtonSquare(Constant.screenWidth / 4 * 3 + snokerw / 2, Constant.screenHeight / 11 + snokerh / 2, snokerw, snokerh);
		eightBtn = new MyButtonSquare(snokerw / 2, Constant.screenHeight / 11 + snokerh / 2, snokerw, snokerh);
		Bitmap store = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.storebtn), Constant.widthRadio, Constant.widthRadio);
		Bitmap store2 = Constant.scaleToFit(Constant.readBitMap(activity, R.drawable.storebtn), Constant.widthRadio * 1.1f, Constant.widthRadio * 1.1f);
		// x is the store button's resting column; setY(0) then lifts it to the top so it drops in
		// on the first frames.
		storeBtn = new MyButtonForCanvas(Constant.screenWidth / 4 * 3 - btnWidth / 2 + sound[0].getWidth() / 2 - 10 * Constant.widthRadio, menu_starty + btnWidth * 1 + sound[0].getHeight()
				/ 2, store.getWidth(), store.getHeight(), store, store2);
		storeBtn.setY(0);
		// Centres match the top-left corners where onDraw draws the music and sound icons, offset
		// by half an icon.
		musicBtn = new MyButtonSquare(Constant.screenWidth / 4 * 3 + sound[0].getWidth() / 2, menu_starty + btnWidth * 1 + sound[0].getHeight() / 2, sound[0].getWidth(), sound[0]
				.getHeight());
		soundBtn = new MyButtonSquare(Constant.screenWidth / 4 * 3 + btnWidth / 2 + sound[0].getWidth() / 2, menu_starty + btnWidth * 1 + sound[0].getHeight() / 2, sound[0].getWidth(),
				sound[0].getHeight());
	}

	/**
	 * Restarts the drop from the top without touching x or x_speed, so once x is clamped the
	 * button falls straight down.
	 */
	public void setStoreAnimal()
	{
		storeBtn.setY(0);
		y_speed = 0;
		angle_speed = 3;
		isStore = true;
		isChangeSmall = false;
	}

	/**
	 * Static, so other code can switch table geometry without a view. Both branches set the size
	 * fields before calling getEdgePoint and getHolePoint, and set BALL_SCALE before deriving
	 * BALL_R (0.88 * 0.3 = 0.264).
	 */
	public static void setMode(int newMode)
	{
		mode = newMode;
		if (newMode == Mode_Eight)
		{
			Constant.BOTTOM_LENGTH = 15.5f;
			Constant.BOTTOM_WIDE = 8f;
			Constant.edge_WIDE = 1f;
			Constant.hole_mid_widde = 1f;
			Constant.BOTTOM_YOFFSET = -0.85f;
			Constant.hole_widde = 0.6f;
			Constant.edgePoint = Constant.getEdgePoint();
			Constant.holePoint = Constant.getHolePoint();
			Constant.BALL_SCALE = 0.88f;
			Constant.BALL_R = Constant.BALL_SCALE * 0.3f;
			Constant.TIME_SPAN = 0.02f;
			Constant.intoEffentPoint = Constant.BALL_R;
			Constant.GOT_SCORE_DISTANCE = 0.15f;
		}
		else
		{
			Constant.BOTTOM_LENGTH = 16.8f;
			Constant.BOTTOM_WIDE = 8.8f;
			Constant.edge_WIDE = 0.7f;
			Constant.hole_mid_widde = 1f;
			Constant.BOTTOM_YOFFSET = -0.7f;
			Constant.hole_widde = 0.5f;
			Constant.edgePoint = Constant.getEdgePoint();
			Constant.holePoint = Constant.getHolePoint();
			Constant.BALL_SCALE = 0.88f;
			Constant.BALL_R = Constant.BALL_SCALE * 0.3f;
			Constant.TIME_SPAN = 0.02f;
			// Eight-ball uses the full BALL_R here (0.264), while snooker uses a tenth of it
			// (0.0264).
			Constant.intoEffentPoint = Constant.BALL_R * 0.1f;
			Constant.GOT_SCORE_DISTANCE = 0.31f;
		}

	}

	/**
	 * Opening resets the scale to 0.6 so the dialog zooms in; closing simply hides it.
	 */
	public void toggleExit()
	{
		if (isExitShown)
		{
			isExitShown = false;
		}
		else
		{
			exitscale = 0.6f;
			isExitShown = true;
		}
	}

	  @Override 
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
      { 
           
      } 

      @Override 
      public void surfaceDestroyed(SurfaceHolder holder) 
      {
    	  // Stops the draw thread; surfaceCreated sets the flag again and starts a new thread.
    	  flag=false; 
      }

	/**
	 * Recycles each listed bitmap and dialog button, then nulls its field; the null checks make
	 * repeated calls harmless.
	 */
	public void recycle()
	{
		if (menubg != null)
		{
			menubg.recycle();
			menubg = null;
		}
		if (menubg2 != null)
		{
			menubg2.recycle();
			menubg2 = null;
		}
		for (int i = 0; i < 3; i++)
		{
			if (sound[i] != null)
			{
				sound[i].recycle();
				sound[i] = null;
			}
			if (music[i] != null)
			{
				music[i].recycle();
				music[i] = null;
			}
		}
		if (snoker != null)
		{
			snoker.recycle();
			snoker = null;
		}
		if (snoker2 != null)
		{
			snoker2.recycle();
			snoker2 = null;
		}
		if (eight != null)
		{
			eight.recycle();
			eight = null;
		}
		if (eight2 != null)
		{
			eight2.recycle();
			eight2 = null;
		}
		if (load != null)
		{
			load.recycle();
			load = null;
		}
		if (blackbg != null)
		{
			blackbg.recycle();
			blackbg = null;
		}
		if (exitbg != null)
		{
			exitbg.recycle();
			exitbg = null;
		}
		if (surebtn != null)
		{
			surebtn.recycle();
			surebtn = null;
		}
		if (cancelbtn != null)
		{
			cancelbtn.recycle();
			cancelbtn = null;
		}

	}
	/**
	 * Draws word in white onto a mutable ARGB_8888 copy and returns that copy. x and y are
	 * fractions: the left edge is (width - characters * textsize) * x and the baseline is height *
	 * y. Example: width 300, a 4-character word at size 40 and x 0.5 give a left edge of 70.
	 */
	public Bitmap initFontBitmap(Bitmap bitmap, float textsize, String word, float x,
			float y) {
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		Paint p = new Paint();
		Typeface font = Typeface.create("宋体",Typeface.NORMAL);
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		p.setTypeface(font);
		p.setTextSize(textsize);
		float xx = (bitmap.getWidth() - word.length() * textsize) * x;
		float yy = bitmap.getHeight() * y;
		canvas.drawText( word,  xx, yy , p) ;
		return bitmap;
	}
}
