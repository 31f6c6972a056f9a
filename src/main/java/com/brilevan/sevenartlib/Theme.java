/*
 * Base scene. Loading walks every start tag of the theme XML, decodes any background through the
 * scale rules and passes each tag to onParseElement for subclasses. It then sizes the scene rect
 * to the background, or to the display when there is none. draw layers background, particles and
 * elements, with particles under or over the elements. onScreenSizeChanged needs a successful load
 * first, since it moves mSceneRect.
 */
package com.brilevan.sevenartlib;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.*;
import android.util.Log;

public class Theme {
	private final int mResId;
	private Bitmap mBackground;
	private boolean mDrawFromBottom, mParticlesOverElements;
	private SpriteAnimator mParticleEngine;
	protected Rect mSceneRect;

	public Theme(int resId) { mResId = resId; }

	protected Rect performResourceLoading(Context context, ScaleRules rules) {
		try {
			ThemePackReader.forEachTag(context.getResources(), mResId, p -> {
				// Checked on every tag, so the last background attribute found wins.
				int background = p.getAttributeResourceValue(null, "background", 0);
				if (background != 0) {
					mBackground = BitmapScaler.decodeWithScaleRules(context.getResources(), background, rules, null);
				}
				onParseElement(context, rules, p);
			});
		} catch (RuntimeException e) {
			// Any parse or decode failure, arriving wrapped from forEachTag, is logged and
			// reported as null, which ThemeGroup treats as a failed load.
			Log.e("Theme", "Loading failed", e);
			return null;
		}
		mSceneRect = mBackground != null ? new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight())
				: new Rect(0, 0, context.getResources().getDisplayMetrics().widthPixels,
						context.getResources().getDisplayMetrics().heightPixels);
		// A copy is returned, so changes to it leave the scene rect alone.
		return new Rect(mSceneRect);
	}

	protected void onParseElement(Context context, ScaleRules rules, XmlResourceParser parser) {}
	protected void performResourceReleasing() { if (mBackground != null) mBackground.recycle(); }

	public void onScreenSizeChanged(int screenWidth, int screenHeight) {
		// Only the vertical position changes. A 426 px tall scene drawn from the bottom of a 470
		// px screen gets top 44, and a scene taller than the screen gets a negative top that crops
		// its upper part.
		mSceneRect.offsetTo(0, mDrawFromBottom ? screenHeight - mSceneRect.height() : 0);
	}

	public void setDrawFromBottomEnabled(boolean enabled) { mDrawFromBottom = enabled; }

	public void setParticleEngine(SpriteAnimator engine, boolean overElements) {
		mParticleEngine = engine;
		mParticlesOverElements = overElements;
	}

	public SpriteAnimator getParticleEngine() { return mParticleEngine; }

	public void draw(Canvas canvas) {
		if (mBackground != null) canvas.drawBitmap(mBackground, mSceneRect.left, mSceneRect.top, null);
		// When particles go on top, the elements are drawn first. Together the two checks make
		// exactly one drawElements call per frame.
		if (mParticlesOverElements) drawElements(canvas);
		if (mParticleEngine != null) mParticleEngine.draw(canvas);
		if (!mParticlesOverElements) drawElements(canvas);
	}

	protected void drawElements(Canvas canvas) {}
	public void onTap(float x, float y) {}
}
