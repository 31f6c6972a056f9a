/*
 * Keeps one Theme per registered pack, in pack order, loaded on the first surface change. Drawing
 * follows the same order, so later packs paint over earlier ones. A pack whose theme fails to load
 * keeps a null slot, which keeps indexes aligned with packs and is skipped when drawing, tapping
 * and releasing.
 */
package com.brilevan.sevenartlib;

import android.content.Context;
import android.graphics.Canvas;

import java.util.*;

public class ThemeGroup {
	private final LinkedHashMap<Integer, ThemeFactory> mPacks;
	private final List<Theme> mThemes = new ArrayList<>();

	public ThemeGroup(LinkedHashMap<Integer, ThemeFactory> packs) { mPacks = packs; }
	public Theme getActiveTheme(int packIdx) { return packIdx < mThemes.size() ? mThemes.get(packIdx) : null; }

	public void onSurfaceChanged(Context context, int width, int height) {
		// Loading runs only while the list is empty, so later size changes just reposition. Each
		// pack picks one of its themes at random, and a pack that lists none makes nextInt throw.
		if (mThemes.isEmpty()) mPacks.forEach((packResId, factory) -> {
			List<ThemePackReader.ThemeResource> themes = ThemePackReader.read(context.getResources(), packResId);
			Theme theme = factory.create(themes.get(new Random().nextInt(themes.size())));
			boolean loaded = theme.performResourceLoading(context, factory.createScaleRules(context.getResources())) != null;
			mThemes.add(loaded ? theme : null);
		});
		for (Theme theme : mThemes) if (theme != null) theme.onScreenSizeChanged(width, height);
	}

	public void draw(Canvas canvas) { for (Theme theme : mThemes) if (theme != null) theme.draw(canvas); }
	public void onTap(float x, float y) { for (Theme theme : mThemes) if (theme != null) theme.onTap(x, y); }

	public void release() {
		for (Theme theme : mThemes) if (theme != null) theme.performResourceReleasing();
		// Emptying the list lets a later onSurfaceChanged load fresh themes.
		mThemes.clear();
	}
}
