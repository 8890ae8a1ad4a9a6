/*
 * Shows a one-screen guide with an animated pointer image, and any touch closes it. A showing
 * counter in default shared preferences decides whether the "don't show" button appears and is
 * increased on each showing.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fennevex.mpartnerdesk.R;

public class HelperScreen extends FragmentActivity {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_helper_screen);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// The counter starts at 1, so the button stays hidden on the first two showings (stored 2,
		// then 3) and is visible from the third.
		final int counter = prefs.getInt("BuddyCounter", 1);

		final Animation manual = AnimationUtils.loadAnimation(this, R.anim.slide_up);

		final ImageView imgClickDown = findViewById(R.id.imgClickDown);

		final TextView dontShowButton = findViewById(R.id.dontShowButton);
		dontShowButton.setVisibility(counter >= 3 ? View.VISIBLE : View.GONE);

		dontShowButton.setOnClickListener(new ExitClickListener(this, prefs));

		imgClickDown.startAnimation(manual);

		final SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("BuddyCounter", counter + 1);
		// commit writes synchronously before onCreate returns.
		prefsEditor.commit();
	}

	@Override
	public boolean onTouchEvent (MotionEvent m) {
	    // Finishing on any touch event means a tap anywhere dismisses the guide.
	    this.finish();
	    return super.onTouchEvent(m);
	}
}
