/*
 * Appends a FloatListPreference that stores the fireflies_factor float, titled with the
 * fireflies-amount string.
 */
package com.brilevan.rinkcommonhelpers;

import android.preference.PreferenceScreen;

import com.brilevan.sevenartlib.*;

public class TuneFirefliesExtender implements PreferenceActivityExtender {

	@Override
	public void extend(PreferenceScreen screen) {
		screen.addPreference(new FloatListPreference(screen.getContext(), "fireflies_factor", R.string.fireflies_amount));
	}
}
