package com.brilevan.sevenartlib.inscene;

import android.graphics.*;

/** Goes back and forth between two points, x1 y1 x2 y2 in percent of the scene rect, duration ms each way. */
public class SceneElement {
	final Bitmap mBitmap;
	private final float[] mPath;
	private float mDuration, mPhase;

	public SceneElement(Bitmap bitmap, float[] path, float duration) {
		mBitmap = bitmap;
		mPath = path;
		mDuration = duration;
	}

	/**
	 * A factor of 2 halves the duration and doubles the speed.
	 */
	public void applyDurationsFactor(float factor) { mDuration /= factor; }

	void drawAdvanced(Canvas canvas, Rect scene, float elapsedMs) {
		// The phase runs from 0 to 2: out from 0 to 1, back from 1 to 2. For example, 250 ms of a
		// 1000 ms duration adds 0.25.
		mPhase = (mPhase + elapsedMs / mDuration) % 2;
		// A phase of 1.5 gives progress 0.5 on the way back.
		float progress = mPhase <= 1 ? mPhase : 2 - mPhase;
		canvas.drawBitmap(mBitmap, scene.left + scene.width() * (mPath[0] + (mPath[2] - mPath[0]) * progress) / 100,
				scene.top + scene.height() * (mPath[1] + (mPath[3] - mPath[1]) * progress) / 100, null);
	}
}
