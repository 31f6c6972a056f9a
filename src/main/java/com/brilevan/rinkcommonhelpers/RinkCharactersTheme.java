/*
 * Adds preference-driven tap boost and movement speed to the interactive scene theme: after the
 * parent loads, it reads boost_enabled and speed_factor and applies both.
 */
package com.brilevan.rinkcommonhelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import com.brilevan.sevenartlib.ScaleRules;
import com.brilevan.sevenartlib.inscene.InteractiveSceneTheme;
import com.brilevan.sevenartlib.inscene.SceneElement;

public class RinkCharactersTheme extends InteractiveSceneTheme {
	private float mCurrentFactor = 1.0f;

	public RinkCharactersTheme(int resId) {
		super(resId);
	}

	@Override
	protected Rect performResourceLoading(Context context, ScaleRules rules) {
		Rect rect = super.performResourceLoading(context, rules);
		if (rect == null)
			return null;
		
		// The factor is reset before the saved speed is applied, so that value is taken relative
		// to 1.0; a saved 1.0 is skipped because it would change nothing.
		mCurrentFactor = 1.0f;
		
		// Setup boost accel & mvt speed factor from prefs
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final boolean boostEnabled = prefs.getBoolean("boost_enabled", true);
		final float velocityFactor = prefs.getFloat("speed_factor", 1.0F);
		if (velocityFactor != 1.0F) {
			changeDurations(velocityFactor);
		}
		toggleBoost(boostEnabled);
		
		return rect;
	}
	
	public synchronized void toggleBoost( boolean enabled ) {
		if (enabled) {
			setApplyBoostOnTap(2.5f, 1400);
		}
		else {
			setApplyBoostOnTap(0, 0);
		}		
	}
	
	/**
	 * Change current animation movement speed
	 */
	public synchronized void changeDurations(float factor) {
		// Variazione relativa rispetto a mCurrentFactor, già applicato alle durate
		final float iterativeFactor = factor / mCurrentFactor;
		// The durations already carry mCurrentFactor, so only the ratio is applied: going from 2.0
		// to 1.5 multiplies them by 0.75, which leaves the overall factor at 1.5.
		SceneElement[] elements = getSceneElements();
		
		if (elements != null) {
			for ( SceneElement elem : elements) {
				elem.applyDurationsFactor(iterativeFactor);
			}
		}
		// The requested factor is stored even when no elements exist yet, so the next call works
		// out its ratio from it.
		mCurrentFactor = factor;
	}
}
