/*
 * Time-driven particle emitter. Each draw first drops sprites older than their life, then spawns
 * new ones inside the emit rect up to a cap, then paints each sprite at its start point plus
 * velocity times age with an alpha ramp. Bitmaps and an emit rect must be set before any draw that
 * spawns. reset empties the pool so the spawn clock restarts.
 */
package com.brilevan.sevenartlib;

import android.graphics.*;
import android.os.SystemClock;

import java.util.*;

/** Sprites moving at speed px/s along angle +- deviation / 2 degrees, fading in and out. */
public class SpriteAnimator {
	private final List<double[]> mSprites = new ArrayList<>(); // bitmap index, x, y, speed x, speed y, birth
	private final Paint mPaint = new Paint();
	private Bitmap[] mBitmaps;
	private Rect mEmitRect;
	private int mMaxCount, mLife, mBornInterval = 1, mFadeIn, mFadeOut;
	private float mSpeed, mAngle, mAngleDeviation;
	private boolean mGenerateNew = true;
	private long mLastBorn = -1;

	public void setSpriteBitmaps(Bitmap[] bitmaps) { mBitmaps = bitmaps; }
	public void setMaxSpriteCount(int count) { mMaxCount = count; }
	public void setSpriteLifeDuration(int ms) { mLife = ms; }
	public void setBornInterval(int ms) { mBornInterval = ms; }
	public void setSpeed(float speed) { mSpeed = speed; }
	public void setAngle(float degrees) { mAngle = degrees; }
	public void setAngleDeviation(float degrees) { mAngleDeviation = degrees; }
	public void setFadeInDuration(int ms) { mFadeIn = ms; }
	public void setFadeOutDuration(int ms) { mFadeOut = ms; }
	public void setGenerateNewEnabled(boolean enabled) { mGenerateNew = enabled; }
	public void setEmitRect(int left, int top, int right, int bottom) { mEmitRect = new Rect(left, top, right, bottom); }

	public void reset() {
		mSprites.clear();
		mLastBorn = -1;
	}

	public void draw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		mSprites.removeIf(sprite -> now - sprite[5] >= mLife);
		// The spawn clock restarts at now on first use, while generation is off, or after a gap
		// longer than a life, so a long pause does not burst out a backlog. With a positive
		// interval, the loop below then spawns nothing.
		if (mLastBorn < 0 || !mGenerateNew || now - mLastBorn > mLife) mLastBorn = now;
		// Catch-up loop that spawns one sprite per elapsed interval. It advances mLastBorn by the
		// interval, not to now, so leftover time carries into the next frame: interval 70 with 150
		// ms elapsed gives two births and carries 10 ms. Births past mMaxCount are dropped, but
		// the clock still advances.
		for (; now - mLastBorn >= mBornInterval; mLastBorn += mBornInterval) {
			double angle = Math.toRadians(mAngle + (Math.random() - 0.5) * mAngleDeviation);
			// Speed is turned into px per ms. The sine is negated because screen y grows downward,
			// so positive angles point up.
			if (mSprites.size() < mMaxCount) mSprites.add(new double[] {(int) (Math.random() * mBitmaps.length),
					mEmitRect.left + Math.random() * mEmitRect.width(), mEmitRect.top + Math.random() * mEmitRect.height(),
					Math.cos(angle) * mSpeed / 1000, -Math.sin(angle) * mSpeed / 1000, now});
		}
		for (double[] sprite : mSprites) {
			double age = now - sprite[5];
			// Alpha is the smallest of 1, age/fadeIn and remaining/fadeOut. With life 1000 and
			// both fades 200, age 100 gives 128, age 500 gives 255 and age 900 gives 128.
			mPaint.setAlpha((int) Math.round(255 * Math.min(1, Math.min(age / mFadeIn, (mLife - age) / mFadeOut))));
			canvas.drawBitmap(mBitmaps[(int) sprite[0]], (float) (sprite[1] + sprite[3] * age), (float) (sprite[2] + sprite[4] * age),
					mPaint);
		}
	}
}
