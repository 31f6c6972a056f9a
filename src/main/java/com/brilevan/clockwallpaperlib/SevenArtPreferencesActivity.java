/*
 * Builds the settings screen in code. A fresh empty PreferenceScreen is set first, and each
 * extender from createExtenders then appends its preferences in list order. One entry is added per
 * line of the recommended-apps raw resource, and last comes the optional double-tap hint. This
 * order of additions fixes each preference's index on the screen.
 */
package com.brilevan.clockwallpaperlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.*;

import com.brilevan.sevenartlib.PreferenceActivityExtender;

import java.util.*;

public abstract class SevenArtPreferencesActivity extends PreferenceActivity {

	public static class AppConfig {
		public String recommendedAppsDescriptor;
		public int recommendedAppsDefaultResId;
		public boolean usesDoubleTapToOpenSettings, isClockWallpaper, supportsPushNotifications;
	}

	public abstract AppConfig getApplicationConfig();

	protected abstract List<PreferenceActivityExtender> createExtenders();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);
		for (PreferenceActivityExtender extender : createExtenders()) extender.extend(screen);
		AppConfig config = getApplicationConfig();
		Scanner apps = new Scanner(getResources().openRawResource(config.recommendedAppsDefaultResId));
		while (apps.hasNextLine()) { // package|title
			// The split takes a regex, so the pipe is escaped. A line with no pipe has no second
			// field and throws on app[1], while any fields past the second are ignored.
			String[] app = apps.nextLine().split("\\|");
			Preference pref = new Preference(this);
			pref.setTitle(app[1]);
			// Tapping the entry opens the store details view for the package in field 0.
			pref.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app[0])));
			screen.addPreference(pref);
		}
		apps.close();
		if (config.usesDoubleTapToOpenSettings) {
			Preference hint = new Preference(this);
			hint.setSummary(R.string.double_tap_hint);
			screen.addPreference(hint);
		}
	}
}
