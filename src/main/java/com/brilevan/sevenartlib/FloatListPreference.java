/*
 * A ListPreference with four fixed choices, 0.5 to 2.0, whose labels double as values. The choice
 * is stored as a float, not a string, and reads turn the stored float back into text, giving 1.0
 * when nothing is stored yet.
 */
package com.brilevan.sevenartlib;

import android.content.Context;
import android.preference.ListPreference;

public class FloatListPreference extends ListPreference {

	public FloatListPreference(Context context, String key, int titleResId) {
		super(context);
		setKey(key);
		setTitle(titleResId);
		setEntries(new String[] {"0.5", "1.0", "1.5", "2.0"});
		setEntryValues(getEntries());
		setDefaultValue("1.0");
	}

	@Override
	protected boolean persistString(String value) { return persistFloat(Float.parseFloat(value)); }

	@Override
	protected String getPersistedString(String defaultReturnValue) { return String.valueOf(getPersistedFloat(1)); }
}
