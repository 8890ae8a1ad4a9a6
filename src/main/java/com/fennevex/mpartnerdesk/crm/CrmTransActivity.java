/*
 * Shows a one-time hint overlay with an animated arrow, records in the default shared preferences
 * that the home hint has been seen, and closes on the first touch anywhere.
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

public class CrmTransActivity extends FragmentActivity{

	private ImageView swipeArrow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_crm);
		
		swipeArrow=findViewById(R.id.imgswipedown);
		
		Animation animFadein = AnimationUtils.loadAnimation(CrmTransActivity.this,
				R.anim.slide_arrow);
		swipeArrow.startAnimation(animFadein);
		
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("IS_OPENED_HOME_FIRST_TIME", false);
		// commit writes synchronously, so the flag is saved before any touch can finish this
		// activity.
		editor.commit();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Any touch event, including the first press, finishes the activity.
		finish();
		return super.onTouchEvent(event);
	}
}
