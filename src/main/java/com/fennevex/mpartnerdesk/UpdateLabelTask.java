/*
 * Shows a count string on both notification badges of the navigation activity. Zero, or a value
 * that does not parse as an integer, hides both badges. Values of up to three characters are shown
 * in full, and three characters widen the badges to 50. Four or more characters show the first
 * digit followed by " .. ".
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

class UpdateLabelTask implements Runnable {
	final NavigationActivity activity;
	final String value;

	UpdateLabelTask(NavigationActivity activity, String s) {
		this.activity = activity;
		this.value = s;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {

		ViewGroup.LayoutParams layoutParams1 = activity.bellBadgeCount.getLayoutParams();

		Integer label = 0;

		try {
			// A value such as "12a" or "" throws NumberFormatException, and the catch below hides
			// both badges.
			label = Integer.parseInt(value);

			if (label == 0) {
				// INVISIBLE hides the badges but keeps their space in the layout.
				activity.bellBadgeCount.setVisibility(View.INVISIBLE);
				activity.bellBadgeCount2.setVisibility(View.INVISIBLE);
			} else {
				// Example: "125" sets the width to 50, then the else branch below shows "125" on
				// both badges.
				if (value.length() == 3) {
					layoutParams1.width = 50;
					activity.bellBadgeCount.setLayoutParams(layoutParams1);
					// The same LayoutParams object taken from bellBadgeCount is set on both
					// badges, so they share one width.
					activity.bellBadgeCount2.setLayoutParams(layoutParams1);
				}

				// counts of four or more digits are shortened to the first digit
				if (value.length() >= 4) {
					activity.bellBadgeCount.setVisibility(View.VISIBLE);
					activity.bellBadgeCount2.setVisibility(View.VISIBLE);
					// Example: "1500" shows "1 .. " on both badges at width 50.
					layoutParams1.width = 50;

					activity.bellBadgeCount.setLayoutParams(layoutParams1);
					activity.bellBadgeCount.setText(value.substring(0, 1) + " .. ");
					activity.bellBadgeCount2.setLayoutParams(layoutParams1);
					activity.bellBadgeCount2.setText(value.substring(0, 1) + " .. ");
				} else {
					// One- and two-character values leave the width untouched.
					activity.bellBadgeCount.setVisibility(View.VISIBLE);
					activity.bellBadgeCount.setText("" + value);
					activity.bellBadgeCount2.setVisibility(View.VISIBLE);
					activity.bellBadgeCount2.setText("" + value);
				}
			}
		} catch (Exception e) {
			activity.bellBadgeCount.setVisibility(View.INVISIBLE);
			activity.bellBadgeCount2.setVisibility(View.INVISIBLE);
		}
	}
}
