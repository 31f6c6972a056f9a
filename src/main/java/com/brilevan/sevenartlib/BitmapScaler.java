/*
 * Decodes a drawable and resizes it to a percentage of the display. The size comes from the first
 * ScaleRules rule whose pattern is found in the resource's entry name, and a name that no rule
 * matches returns the decoded bitmap unchanged.
 */
package com.brilevan.sevenartlib;

import android.content.res.Resources;
import android.graphics.*;

public class BitmapScaler {

	public static Bitmap decodeWithScaleRules(Resources res, int resId, ScaleRules rules, BitmapFactory.Options options) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
		ScaleRules.Rule rule = rules.find(res.getResourceEntryName(resId));
		if (rule == null) return bitmap;
		int width = Math.round(res.getDisplayMetrics().widthPixels * rule.widthPercent() / 100);
		int height = Math.round(res.getDisplayMetrics().heightPixels * rule.heightPercent() / 100);
		// With a ratio flag, the other side follows the source aspect. For example, 50% of a 1080
		// px wide display gives 540, and a 200x100 source then gets height 540*100/200 = 270,
		// ignoring heightPercent.
		if (rule.ratioFromWidth()) height = width * bitmap.getHeight() / bitmap.getWidth();
		else if (rule.ratioFromHeight()) width = height * bitmap.getWidth() / bitmap.getHeight();
		return Bitmap.createScaledBitmap(bitmap, width, height, rule.filter());
	}
}
