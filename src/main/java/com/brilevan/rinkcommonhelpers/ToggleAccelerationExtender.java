/*
 * Appends one checkbox, checked by default, stored under boost_enabled and titled with the
 * tap-acceleration string.
 */
package com.brilevan.rinkcommonhelpers;

import android.preference.*;

import com.brilevan.sevenartlib.PreferenceActivityExtender;

public class ToggleAccelerationExtender implements PreferenceActivityExtender {

	@Override
	public void extend(PreferenceScreen screen) {
		CheckBoxPreference toggle = new CheckBoxPreference(screen.getContext());
		toggle.setKey("boost_enabled");
		toggle.setTitle(R.string.tap_acceleration);
		toggle.setDefaultValue(true);
		screen.addPreference(toggle);
	}
}
