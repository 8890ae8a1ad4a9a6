/*
 * Shows a one-time help overlay with two animated swipe arrows and writes
 * IS_OPENED_VIEW_FIRST_TIME as false in the default shared preferences, so the flag is stored as
 * soon as the screen is created, whether or not the user touches it.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.fennevex.mpartnerdesk.R;

public class HelpForViewScreen extends FragmentActivity
{
	private ImageView swipeUpImageView, swipeDownImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_view);
		swipeUpImageView = findViewById(R.id.swipeUpImageView);
		swipeDownImageView = findViewById(R.id.swipeDownImageView);
		final Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_arrow1);
		final Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		swipeUpImageView.startAnimation(slideAnim);
		swipeDownImageView.startAnimation(myAnimation);
		
		//setting IS_OPENED_VIEW_FIRST_TIME  = false
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("IS_OPENED_VIEW_FIRST_TIME", false);
		// commit() writes synchronously and returns whether it succeeded, unlike apply(), which
		// writes in the background.
		editor.commit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch closes the overlay. finish() only schedules the close, so the superclass
		// handler still runs.
		finish();
		return super.onTouchEvent(event);
	}
}
