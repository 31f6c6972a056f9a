/*
 * Reads XML resources as a stream of start tags. forEachTag hands the live parser to a callback at
 * each start tag and closes it afterwards. read collects the res reference of every theme tag, in
 * document order.
 */
package com.brilevan.sevenartlib;

import android.content.res.*;

import org.xmlpull.v1.XmlPullParser;

import java.util.*;
import java.util.function.Consumer;

public class ThemePackReader {
	public static class ThemeResource {
		public final int resId;

		ThemeResource(int resId) { this.resId = resId; }
	}

	public static List<ThemeResource> read(Resources res, int packResId) {
		List<ThemeResource> result = new ArrayList<>();
		forEachTag(res, packResId, p -> {
			// A theme tag with no res reference yields resId 0.
			if ("theme".equals(p.getName())) result.add(new ThemeResource(p.getAttributeResourceValue(null, "res", 0)));
		});
		return result;
	}

	static void forEachTag(Resources res, int xmlResId, Consumer<XmlResourceParser> action) {
		try (XmlResourceParser p = res.getXml(xmlResId)) {
			while (p.next() != XmlPullParser.END_DOCUMENT) if (p.getEventType() == XmlPullParser.START_TAG) action.accept(p);
		} catch (Exception e) {
			// Parser and IO errors, and anything the callback throws, leave as an unchecked
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
}
