package com.dranonex.NianShouDaZuoZhan.hepay;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
