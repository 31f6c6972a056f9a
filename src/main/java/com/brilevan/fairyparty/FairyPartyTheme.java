/*
 * Adds a particle emitter of five shine sprites to the rink characters theme. Its generation
 * follows the enable_snow preference and its density follows fireflies_factor. Loading runs the
 * parent load first, then reads both preferences, builds the emitter and retunes it at once.
 * toggleSnow, tuneRain and onScreenSizeChanged are synchronized, and each returns early while no
 * emitter exists.
 */
package com.brilevan.fairyparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import com.brilevan.rinkcommonhelpers.RinkCharactersTheme;
import com.brilevan.sevenartlib.BitmapScaler;
import com.brilevan.sevenartlib.ScaleRules;
import com.brilevan.sevenartlib.SpriteAnimator;

public class FairyPartyTheme extends RinkCharactersTheme {
	public static final String DEFAULT_PACK_ID = "default_pack";

    private Bitmap[] mSpriteBitmaps;
    /**
     * Decides whether new particles are generated; it defaults to true and is re-applied after the
     * resets in tuneRain and onScreenSizeChanged.
     */
    private boolean mSnowEnabled;
    private float factor; // fireflies_factor, da pref

	public FairyPartyTheme(int resId) {
		super(resId);
	}

	@Override
	protected Rect performResourceLoading(Context context, ScaleRules rules) {
		Rect rect = super.performResourceLoading(context, rules);
		// A null rect from the parent load means loading failed, so no preferences are read and no
		// emitter is built.
		if (rect == null) return null;
		
		// Imposta settings con preferences salvate!!
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		mSnowEnabled = prefs.getBoolean("enable_snow", true);
		factor = prefs.getFloat("fireflies_factor", 1.0f);
		setupParticleEngine(context, rules);
		// The saved factor is applied at once and overwrites the setup values: with the default
		// 1.0 the emitter gets 77 sprites, a 4210 ms life and a 140 ms born interval.
		tuneRain(factor);
		
		return rect;
	}
	
	@Override
	protected void performResourceReleasing() {
		if (mSpriteBitmaps != null) {
        	for ( Bitmap bmap : mSpriteBitmaps )
        		bmap.recycle();			
		}
		super.performResourceReleasing();
	}	
    
    private void setupParticleEngine(Context context, ScaleRules rules) {
    	// The sprites are scaled by this local rule set, with one rule per shine drawable keyed by
    	// its number suffix, not by the rules argument.
    	ScaleRules iRules = new ScaleRules();
		iRules.add("_1$", 8.6f, 6.8f, true, false, false);
		iRules.add("_2$", 6.1f, 6.1f, true, false, false);
		iRules.add("_3$", 6.6f, 5.6f, true, false, false);
		iRules.add("_4$", 6.3f, 7.3f, true, false, false);
		iRules.add("_5$", 6.6f, 6.6f, true, false, false);    	
    	
    	mSpriteBitmaps = new Bitmap[5];
    	final Resources resources = context.getResources();
    	mSpriteBitmaps[0] = BitmapScaler.decodeWithScaleRules(resources, R.drawable.shine_1, iRules, null);
    	mSpriteBitmaps[1] = BitmapScaler.decodeWithScaleRules(resources, R.drawable.shine_2, iRules, null);
    	mSpriteBitmaps[2] = BitmapScaler.decodeWithScaleRules(resources, R.drawable.shine_3, iRules, null);
    	mSpriteBitmaps[3] = BitmapScaler.decodeWithScaleRules(resources, R.drawable.shine_4, iRules, null);
    	mSpriteBitmaps[4] = BitmapScaler.decodeWithScaleRules(resources, R.drawable.shine_5, iRules, null);

    	SpriteAnimator particleEngine = new SpriteAnimator();
    	particleEngine.setSpriteBitmaps(mSpriteBitmaps);
    	particleEngine.setMaxSpriteCount(27);
    	particleEngine.setSpriteLifeDuration(4200);
    	particleEngine.setBornInterval(140);
    	particleEngine.setSpeed(17);
    	particleEngine.setAngle(210);
    	particleEngine.setAngleDeviation(290);
    	particleEngine.setFadeInDuration(1100);
    	particleEngine.setFadeOutDuration(2100);
    	
    	setParticleEngine(particleEngine, true);
    }
    
    public synchronized void toggleSnow( boolean enable ) {
    	final SpriteAnimator emitter = getParticleEngine();
    	if ( emitter == null ) return;
    	
    	mSnowEnabled = enable;
        emitter.setGenerateNewEnabled(mSnowEnabled);
        // Disabling also resets the emitter, while enabling only turns generation back on.
        if ( !mSnowEnabled ) {
            emitter.reset();
        }
    }
    
    public synchronized void tuneRain(float intensity) {
    	final SpriteAnimator emitter = getParticleEngine();
    	if ( emitter == null ) return;
    	factor = intensity;
    	// The factor is rounded before it scales count and life: 1.6 rounds to 2, giving 127
    	// sprites and 4220 ms. The born interval uses the unrounded value, 140 / 1.6 = 87.5, which
    	// becomes 88 ms. Any factor below 0.5 rounds to 0, leaving 27 sprites and 4200 ms.
    	emitter.setMaxSpriteCount( Math.round(factor) * 50 + 27 );
    	emitter.setSpriteLifeDuration( Math.round(factor) * 10 + 4200 );
    	emitter.setBornInterval(Math.round(140 / factor));
    	// The emitter restarts with the new settings.
    	emitter.reset();
        // Re-applying the stored flag after the reset keeps snow off if the user had disabled it.
        emitter.setGenerateNewEnabled(mSnowEnabled);
    }
    
    @Override
    public synchronized void onScreenSizeChanged(int screenWidth, int screenHeight) {
        super.onScreenSizeChanged(screenWidth, screenHeight);

    	final SpriteAnimator emitter = getParticleEngine();
        if ( emitter != null ) {
            emitter.reset();
            // Le particelle vengono emesse su tutto lo schermo
            emitter.setEmitRect( 0, 0, screenWidth, screenHeight );
            emitter.setGenerateNewEnabled(mSnowEnabled);
        }
    }
}
