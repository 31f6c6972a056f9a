/*
 * Theme whose element tags each add a SceneElement, a bitmap scaled by the rules that moves along
 * a straight path given in percent of the scene rect. Each frame, drawElements measures the time
 * since the previous frame and advances every element by it. While a tap's boost window is open,
 * that time is multiplied by the boost factor.
 */
package com.brilevan.sevenartlib.inscene;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.*;
import android.os.SystemClock;

import com.brilevan.sevenartlib.*;

import java.util.*;

public class InteractiveSceneTheme extends Theme {
	private final List<SceneElement> mElements = new ArrayList<>();
	private float mBoostFactor;
	private int mBoostDuration;
	private long mBoostEnd, mLastTime;

	public InteractiveSceneTheme(int resId) { super(resId); }

	@Override
	protected void onParseElement(Context context, ScaleRules rules, XmlResourceParser p) {
		if (!"element".equals(p.getName())) return;
		// path holds five numbers read in order: x1 y1 x2 y2 in percent, then the one-way duration
		// in ms. Decimals use a dot because of Locale.ROOT.
		Scanner path = new Scanner(p.getAttributeValue(null, "path")).useLocale(Locale.ROOT);
		Bitmap bitmap = BitmapScaler.decodeWithScaleRules(context.getResources(), p.getAttributeResourceValue(null, "bitmap", 0),
				rules, null);
		mElements.add(new SceneElement(bitmap, new float[] {path.nextFloat(), path.nextFloat(), path.nextFloat(), path.nextFloat()},
				path.nextFloat()));
	}

	@Override
	protected void performResourceReleasing() {
		for (SceneElement element : mElements) element.mBitmap.recycle();
		super.performResourceReleasing();
	}

	public SceneElement[] getSceneElements() { return mElements.toArray(new SceneElement[0]); }

	public void setApplyBoostOnTap(float factor, int ms) {
		mBoostFactor = factor;
		mBoostDuration = ms;
		// Clearing the end time cancels any boost already running.
		mBoostEnd = 0;
	}

	@Override
	public void onTap(float x, float y) { mBoostEnd = SystemClock.uptimeMillis() + mBoostDuration; }

	@Override
	protected void drawElements(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// The first frame advances nothing. During a boost with factor 2.5, a 40 ms gap between
		// frames advances the elements by 100 ms of motion.
		float elapsed = mLastTime == 0 ? 0 : (now - mLastTime) * (now < mBoostEnd ? mBoostFactor : 1);
		mLastTime = now;
		for (SceneElement element : mElements) element.drawAdvanced(canvas, mSceneRect, elapsed);
	}
}
