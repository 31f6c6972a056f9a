package com.brilevan.fairyparty;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
