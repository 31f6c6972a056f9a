/*
 * Hook through which a module appends its own preferences to a settings screen.
 */
package com.brilevan.sevenartlib;

import android.preference.PreferenceScreen;

public interface PreferenceActivityExtender {
	void extend(PreferenceScreen screen);
}
