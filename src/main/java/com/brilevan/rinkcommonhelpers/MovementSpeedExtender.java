/*
 * Appends a FloatListPreference that stores the speed_factor float, titled with the movement-speed
 * string.
 */
package com.brilevan.rinkcommonhelpers;

import android.preference.PreferenceScreen;

import com.brilevan.sevenartlib.*;

public class MovementSpeedExtender implements PreferenceActivityExtender {

	@Override
	public void extend(PreferenceScreen screen) {
		screen.addPreference(new FloatListPreference(screen.getContext(), "speed_factor", R.string.movement_speed));
	}
}
