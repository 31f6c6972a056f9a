/*
 * Robolectric test that drives a concrete wallpaper and its settings activity through a fake
 * SurfaceHolder. Its canvas draws into a test bitmap and records where each bitmap lands in the
 * latest frame, plus every bitmap ever drawn. Idling the main looper advances time and runs the 40
 * ms frame loop, so positions sampled 200 ms apart give speed. One test covers layout, tap boost,
 * double tap, resize, hiding and release. The other covers the preference order and settings that
 * reach the wallpaper and survive a restart.
 */
package com.brilevan.fairyparty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.*;
import android.preference.*;
import android.view.*;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FairyPartyWallpaperTest {
	FairyPartyWallpaper service = Robolectric.setupService(FairyPartyWallpaper.class);
	android.service.wallpaper.WallpaperService.Engine engine = service.onCreateEngine();
	Bitmap bitmap;
	List<PointF> frame = new ArrayList<>(); // the last frame's bitmaps: background, sparkles, 2 skaters
	Set<Bitmap> drawn = new HashSet<>();
	/**
	 * Only lockCanvas is answered, and every other holder call returns null. Each new canvas
	 * clears frame, so frame holds just the latest frame's draws.
	 */
	SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SurfaceHolder.class},
			(p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(bitmap) {
				{ frame.clear(); }
				@Override public void drawBitmap(Bitmap b, float x, float y, Paint paint) {
					drawn.add(b);
					frame.add(new PointF(x, y));
					super.drawBitmap(b, x, y, paint);
				}
			} : null);

	void start(int height) {
		bitmap = Bitmap.createBitmap(320, height, Bitmap.Config.ARGB_8888);
		engine.onSurfaceChanged(holder, 0, 320, height);
		engine.onVisibilityChanged(true);
		// Two seconds of idling runs about 50 frames, so sprites are moving before anything is
		// asserted.
		idle(2000);
	}

	void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	float ground() { // the first skater's, in 200 ms
		float before = frame.get(frame.size() - 2).x;
		idle(200);
		return Math.abs(frame.get(frame.size() - 2).x - before);
	}

	void tap() {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 9, 9, 0));
		idle(100);
	}

	@Test
	public void drawsAndAnswersTapsAndScreenChanges() throws Exception {
		start(470);
		// In int arithmetic 320*80/60 is 426, so the background, drawn first, must sit at y = 470
		// - 426 = 44 with its bottom on the screen's bottom.
		assertEquals(470 - 320 * 80 / 60, frame.get(0).y, 0);
		assertTrue(frame.size() > 8 && ground() > 0);
		// Saves the rendered frame as a PNG under target for inspection.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream("target/wallpaper.png"));
		float normal = ground();
		tap();
		// The extra idle lets the detector confirm the single tap, which starts the boost, before
		// speed is sampled again.
		idle(300);
		assertEquals(2.5, ground() / normal, 0.05);
		tap();
		tap(); // a double tap
		// The double tap must have started the prefs intent with the new-task flag, compared in
		// URI form.
		assertEquals(service.createOpenPrefsIntent().addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK).toUri(0),
				shadowOf(service).getNextStartedActivity().toUri(0));
		start(2000);
		// A new size does not reload the themes; only the bottom anchoring moves, giving 2000 -
		// 426 = 1574.
		assertEquals(2000 - 320 * 80 / 60, frame.get(0).y, 0);
		engine.onVisibilityChanged(false);
		frame.clear();
		idle(500);
		// Once hidden, the frame loop stops and draws nothing.
		assertTrue(frame.isEmpty());
		service.onDestroy();
		// After destroy, every bitmap ever drawn must be recycled.
		assertTrue(drawn.stream().allMatch(Bitmap::isRecycled));
	}

	@Test
	public void settingsReachTheWallpaperAndHold() {
		start(470);
		PreferenceScreen screen = Robolectric.setupActivity(FairyPartyPreferencesActivity.class).getPreferenceScreen();
		String shown = "";
		for (int i = 0; i < 6; i++) shown += screen.getPreference(i).getKey() + " ";
		// The four extender keys come first in order, then two keyless entries, the first of them
		// a recommended app.
		assertEquals("speed_factor fireflies_factor enable_snow boost_enabled null null ", shown);
		assertEquals("market://details?id=com.example.snowglobe", screen.getPreference(4).getIntent().getDataString());
		float normal = ground();
		ShadowLog.clear();
		CheckBoxPreference snow = (CheckBoxPreference) screen.getPreference(2);
		snow.setChecked(false);
		((ListPreference) screen.getPreference(0)).setValue("2.0");
		((CheckBoxPreference) screen.getPreference(3)).setChecked(false);
		start(470);
		// With sparkles off, only the background and the two skaters are drawn.
		assertEquals(3, frame.size());
		((ListPreference) screen.getPreference(1)).setValue("2.0");
		// Speed 2.0 doubles skater movement, and the fireflies change must not bring sparkles back
		// while they are off.
		assertEquals(2, ground() / normal, 0.05);
		assertEquals(3, frame.size());
		// Each of the three changes is expected to log one event, with the speed value logged as
		// 2000.
		assertEquals("[Themes/SetSnowEnabled/disabled/0, Themes/SetMovementSpeedFactor/Value/2000, "
				+ "Themes/SetCharacterAccelEnabled/disabled/0]",
				ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream().map(log -> log.msg).toList().toString());
		snow.setChecked(true);
		engine.onVisibilityChanged(false);
		service.onDestroy(); // saved settings hold from a restart's first frame
		service = Robolectric.setupService(FairyPartyWallpaper.class);
		engine = service.onCreateEngine();
		start(470);
		// About 28 births in 2000 ms at one per 70 ms, plus the background and two skaters, gives
		// about 31.
		assertEquals(31, frame.size(), 1); // a sparkle each 70 ms
		tap();
		idle(300);
		// Acceleration stays off after the restart, so a tap leaves the ratio at 2.
		assertEquals(2, ground() / normal, 0.05);
	}
}
