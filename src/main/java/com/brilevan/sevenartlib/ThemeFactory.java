/*
 * Per-pack factory that builds a Theme for a chosen theme resource and supplies the ScaleRules
 * used to load it.
 */
package com.brilevan.sevenartlib;

import android.content.res.Resources;

public interface ThemeFactory {
	Theme create(ThemePackReader.ThemeResource themeRes);

	ScaleRules createScaleRules(Resources res);
}
