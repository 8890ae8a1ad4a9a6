/*
 * Applies a count string to the activity's alert badge view. It hides the badge for zero or for
 * text that does not parse as an int, widens it for three-character counts, and shortens four or
 * more characters to the first character plus " .. ".
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

class BadgeUpdateTask implements Runnable {

    final CrmMainActivity activity;
    final String text;

    BadgeUpdateTask(CrmMainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {

        ViewGroup.LayoutParams params = activity.alertCountView.getLayoutParams();
        try {

            // parseInt throws on null, empty or non-numeric text and on values outside int range,
            // and the catch below then hides the badge.
            if (Integer.parseInt(text) == 0) {

                activity.alertCountView.setVisibility(View.INVISIBLE);
            } else {
                // Three characters, e.g. "120", widen the badge to 50. The code then falls into
                // the else branch below, which shows the full text.
                if (text.length() == 3) {
                    params.width = 50;
                    activity.alertCountView
                            .setLayoutParams(params);
                }
                if (text.length() >= 4) {
                    activity.alertCountView
                            .setVisibility(View.VISIBLE);
                    params.width = 50;
                    activity.alertCountView.setLayoutParams(params);
                    // e.g. "1500" is shown as "1 .. ".
                    activity.alertCountView.setText(text.substring(0, 1)
                            + " .. ");
                } else {
                    activity.alertCountView
                            .setVisibility(View.VISIBLE);
                    activity.alertCountView.setText("" + text);
                }
            }

        } catch (Exception ex) {
            activity.alertCountView.setVisibility(View.INVISIBLE);
        }

    }
}
