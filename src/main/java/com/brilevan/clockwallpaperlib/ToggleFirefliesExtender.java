/*
 * Appends one checkbox, checked by default, stored under enable_snow and titled with the sparkles
 * string.
 */
package com.brilevan.clockwallpaperlib;

import android.preference.*;

import com.brilevan.sevenartlib.PreferenceActivityExtender;

public class ToggleFirefliesExtender implements PreferenceActivityExtender {

	@Override
	public void extend(PreferenceScreen screen) {
		CheckBoxPreference toggle = new CheckBoxPreference(screen.getContext());
		toggle.setKey("enable_snow");
		toggle.setTitle(R.string.sparkles);
		toggle.setDefaultValue(true);
		screen.addPreference(toggle);
	}
}
