/*
 * Configures the wallpaper's settings screen. It fills in the AppConfig the base activity asks for
 * and supplies the preference extenders it shows: movement speed, firefly tuning, firefly toggling
 * and character acceleration.
 */
package com.brilevan.fairyparty;

import com.brilevan.clockwallpaperlib.SevenArtPreferencesActivity;
import com.brilevan.clockwallpaperlib.ToggleFirefliesExtender;
import com.brilevan.rinkcommonhelpers.MovementSpeedExtender;
import com.brilevan.rinkcommonhelpers.ToggleAccelerationExtender;
import com.brilevan.rinkcommonhelpers.TuneFirefliesExtender;
import com.brilevan.sevenartlib.PreferenceActivityExtender;

import java.util.ArrayList;
import java.util.List;

public class FairyPartyPreferencesActivity extends SevenArtPreferencesActivity {

    @Override
    public AppConfig getApplicationConfig() {
		// Recommended apps are looked up under the fairyparty descriptor, with
		// R.raw.default_rec_apps given as the default resource; the clock and push notification
		// flags are off, and a double tap opens settings.
		AppConfig result = new AppConfig();
    	result.recommendedAppsDescriptor = "fairyparty";
    	result.recommendedAppsDefaultResId = R.raw.default_rec_apps;
    	result.usesDoubleTapToOpenSettings = true;
    	result.isClockWallpaper = false;
    	result.supportsPushNotifications = false;
    	return result;
	}
    
    @Override
    protected List<PreferenceActivityExtender> createExtenders() {
		// The extenders are added in the order their sections appear.
		List<PreferenceActivityExtender> result = new ArrayList<PreferenceActivityExtender>();
		result.add(new MovementSpeedExtender());				
		result.add(new TuneFirefliesExtender());				
		result.add(new ToggleFirefliesExtender());
		result.add(new ToggleAccelerationExtender());
		
		return result;
	}
}
