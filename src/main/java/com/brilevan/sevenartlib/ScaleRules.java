/*
 * Ordered list of sizing rules, added in code or read from an XML resource. find returns the
 * earliest-added rule whose regex occurs anywhere in a name, so the order of adding decides
 * overlaps.
 */
package com.brilevan.sevenartlib;

import android.content.res.Resources;

import java.util.*;
import java.util.regex.Pattern;

/** Sizes in percent of the display, by the first pattern found in a drawable's name. */
public class ScaleRules {
	record Rule(Pattern pattern, float widthPercent, float heightPercent, boolean filter, boolean ratioFromWidth,
			boolean ratioFromHeight) {}

	private final List<Rule> mRules = new ArrayList<>();

	public void add(String pattern, float widthPercent, float heightPercent, boolean filter, boolean ratioFromWidth,
			boolean ratioFromHeight) {
		mRules.add(new Rule(Pattern.compile(pattern), widthPercent, heightPercent, filter, ratioFromWidth, ratioFromHeight));
	}

	public void add(Resources res, int xmlResId) {
		ThemePackReader.forEachTag(res, xmlResId, p -> {
			// Every other tag, including the root, is skipped.
			if (!"rule".equals(p.getName())) return;
			// values holds five space-separated tokens, read in record order: width %, height %,
			// filter, ratio from width, ratio from height. Locale.ROOT makes decimals parse with a
			// dot. A missing or malformed token throws, and forEachTag passes that on wrapped in a
			// RuntimeException.
			Scanner values = new Scanner(p.getAttributeValue(null, "values")).useLocale(Locale.ROOT);
			add(p.getAttributeValue(null, "pattern"), values.nextFloat(), values.nextFloat(), values.nextBoolean(), values.nextBoolean(),
					values.nextBoolean());
		});
	}

	Rule find(String name) {
		for (Rule rule : mRules) if (rule.pattern.matcher(name).find()) return rule;
		return null;
	}
}
