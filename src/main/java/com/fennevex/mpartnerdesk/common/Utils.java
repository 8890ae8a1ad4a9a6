package com.fennevex.mpartnerdesk.common;

import android.content.Context;

/**
 * Screen measures.
 */
public class Utils {

	/** The width of the screen in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
