package com.fennevex.mpartnerdesk.common;

/**
 * State shared across the app's screens.
 */
public class AppGlobals {

	/** Set when a lead's detail screen is opened from a list. */
	public static boolean leadScreenOpened = false;
}
