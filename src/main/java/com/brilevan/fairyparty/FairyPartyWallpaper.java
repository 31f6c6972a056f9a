/*
 * Runs the wallpaper service. It opens the fairy-party settings screen, registers two theme packs
 * built by one shared factory, and pushes preference changes into the active themes. Snow and
 * firefly keys go to the theme at background index 0, and speed and boost keys go to the theme at
 * character index 1. Changes that set an analytics action are also reported as an event and
 * dispatched immediately.
 */
package com.brilevan.fairyparty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.brilevan.clockwallpaperlib.SevenArtWallpaper;
import com.brilevan.rinkcommonhelpers.RinkCharactersTheme;
import com.brilevan.sevenartlib.ScaleRules;
import com.brilevan.sevenartlib.Theme;
import com.brilevan.sevenartlib.ThemeFactory;
import com.brilevan.sevenartlib.ThemePackReader;

import java.util.LinkedHashMap;

public class FairyPartyWallpaper extends SevenArtWallpaper {
	private static final int BACKGROUND_PACK_IDX = 0;
	private static final int CHARACTER_PACK_IDX = 1;

    @Override
	protected Intent createOpenPrefsIntent() {
		return new Intent(this, FairyPartyPreferencesActivity.class);
	}

	@Override
	protected LinkedHashMap<Integer, ThemeFactory> registerThemePacks() {
		final LinkedHashMap<Integer, ThemeFactory> packMap = new LinkedHashMap<Integer, ThemeFactory>();
		// Add factories
		final ThemeFactory skRinkFactory = new SkatingRinkFactory();
		// Both packs share one factory, and the LinkedHashMap keeps them in insertion order, with
		// the default pack first.
		packMap.put(R.xml.default_pack, skRinkFactory);
		packMap.put(R.xml.character_pack, skRinkFactory);
		return packMap;	
	}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
    	// The parent handler runs first for every key, including keys not handled here.
    	super.onSharedPreferenceChanged(sharedPreferences, key);
		String category = null;
		String action = null;
		String label = null;
		int value=0;    	
		
		if ( key.equals("enable_snow") ) {
			// The cast relies on the active background theme being a FairyPartyTheme, which the
			// factory creates for theme01 to theme06; a missing theme returns before any event is
			// tracked.
			FairyPartyTheme theme = (FairyPartyTheme) getThemeGroup().getActiveTheme(BACKGROUND_PACK_IDX);
			if ( theme == null ) return;

			boolean enable = sharedPreferences.getBoolean("enable_snow", true);
			theme.toggleSnow(enable);
			category = "Themes";
			action = "SetSnowEnabled";
			label = enable ? "enabled" : "disabled";
		} 
		else if ( key.equals("fireflies_factor") ) {
			// Firefly tuning sets no action, so no analytics event is sent for it.
			float factor = sharedPreferences.getFloat("fireflies_factor", 1.0f);
			FairyPartyTheme theme = (FairyPartyTheme) getThemeGroup().getActiveTheme(BACKGROUND_PACK_IDX);
			if ( theme == null ) return;
			theme.tuneRain(factor);
		}
		else if ( key.equals("speed_factor") ) {
			RinkCharactersTheme theme = (RinkCharactersTheme) getThemeGroup().getActiveTheme(CHARACTER_PACK_IDX);
			if ( theme == null ) return;

			float factor = sharedPreferences.getFloat("speed_factor", 1.0f);
			theme.changeDurations(factor);
			category = "Themes";
			action = "SetMovementSpeedFactor";
			label = "Value";
			// The float factor is sent as an integer in thousandths; for example, 1.25 becomes
			// 1250.
			value = Math.round(factor*1000);
		}
		else if ( key.equals("boost_enabled") ) {
			RinkCharactersTheme theme = (RinkCharactersTheme) getThemeGroup().getActiveTheme(CHARACTER_PACK_IDX);
			if ( theme == null ) return;

			boolean enable = sharedPreferences.getBoolean("boost_enabled", true);
			theme.toggleBoost(enable);
			category = "Themes";
			action = "SetCharacterAccelEnabled";
			label = enable ? "enabled" : "disabled";
		}
		
		// Only branches that set an action are tracked, and the value stays 0 except for speed
		// changes.
		if ( action != null ) {
			final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
			tracker.trackEvent(category, action, label, value);
			tracker.dispatch();
		}
    }
	
    private class SkatingRinkFactory implements ThemeFactory {
		
		@Override
		public Theme create(ThemePackReader.ThemeResource themeRes) {
			RinkCharactersTheme theme = null;
			// Only the six listed theme resources get the particle-enabled FairyPartyTheme; any
			// other resource gets a plain RinkCharactersTheme, and both draw from the bottom.
			if (themeRes.resId == R.xml.theme01
					|| themeRes.resId == R.xml.theme02
					|| themeRes.resId == R.xml.theme03
					|| themeRes.resId == R.xml.theme04
					|| themeRes.resId == R.xml.theme05
					|| themeRes.resId == R.xml.theme06)	{

				theme = new FairyPartyTheme(themeRes.resId);
				theme.setDrawFromBottomEnabled(true);
			}
			else {
				theme = new RinkCharactersTheme(themeRes.resId);
				theme.setDrawFromBottomEnabled(true);
			}
			return theme;
		}

		@Override
		public ScaleRules createScaleRules(Resources res) {
			// Every theme this factory builds gets scale rules read from the R.xml.scale_rules
			// resource.
			ScaleRules result = new ScaleRules();
			result.add(res, R.xml.scale_rules);
			return result;
		}
    }
    
}
