/*
 * Live wallpaper service that owns one ThemeGroup, built from the subclass's theme packs, and
 * shares it with every engine it creates. Each engine forwards single taps to the group and opens
 * settings on a double tap. Drawing is a self-rescheduling loop on the engine's handler: it paints
 * black, then the group, every 40 ms while visible. The service listens for preference changes
 * from onCreate until onDestroy, where it also releases the group's themes.
 */
package com.brilevan.clockwallpaperlib;

import android.content.*;
import android.graphics.*;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.*;

import com.brilevan.sevenartlib.*;

import java.util.LinkedHashMap;

public abstract class SevenArtWallpaper extends WallpaperService
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	private ThemeGroup mThemeGroup;

	protected abstract Intent createOpenPrefsIntent();

	protected abstract LinkedHashMap<Integer, ThemeFactory> registerThemePacks();

	public ThemeGroup getThemeGroup() { return mThemeGroup; }

	@Override
	public void onCreate() {
		super.onCreate();
		mThemeGroup = new ThemeGroup(registerThemePacks());
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		mThemeGroup.release();
		super.onDestroy();
	}

	/**
	 * No-op hook that the listener registered in onCreate reaches on every setting change while
	 * the service lives.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}

	@Override
	public Engine onCreateEngine() { return new SevenArtEngine(); }

	private class SevenArtEngine extends Engine implements Runnable {
		private final Handler mHandler = new Handler();
		private final GestureDetector mGestureDetector = new GestureDetector(SevenArtWallpaper.this,
				new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				mThemeGroup.onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no activity task
				// to start into.
				startActivity(createOpenPrefsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}
		});
		private SurfaceHolder mHolder;
		private boolean mVisible;

		SevenArtEngine() { setTouchEventsEnabled(true); }

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			mHolder = holder;
			mThemeGroup.onSurfaceChanged(SevenArtWallpaper.this, width, height);
			run();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			run();
		}

		@Override
		public void onTouchEvent(MotionEvent event) { mGestureDetector.onTouchEvent(event); }

		@Override
		public void run() {
			// run is also called directly on surface and visibility changes. Dropping the pending
			// callback first keeps a single 40 ms chain instead of stacking one more per call.
			mHandler.removeCallbacks(this);
			Canvas canvas = mVisible && mHolder != null ? mHolder.lockCanvas() : null;
			// When hidden, or before any surface exists, nothing is drawn and no next frame is
			// posted. The loop then waits for onSurfaceChanged or onVisibilityChanged to call run
			// again.
			if (canvas == null) return;
			canvas.drawColor(Color.BLACK);
			mThemeGroup.draw(canvas);
			mHolder.unlockCanvasAndPost(canvas);
			mHandler.postDelayed(this, 40);
		}
	}
}
