/*
 * Displays an overlay with three arrow images, each running its own slide animation, and sets the
 * "first" flag in default shared preferences to false. A touch that no child view handles closes
 * the screen.
 */
package com.fennevex.mpartnerdesk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public class Trans extends FragmentActivity {
    private ImageView arrowView, arrowView1, arrowView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trans);
        arrowView = findViewById(R.id.imgswipedown);
        arrowView1 = findViewById(R.id.imgswiperight);
        arrowView2 = findViewById(R.id.imgswipecrm);
        // A separate Animation is loaded from a different resource for each arrow, so every view
        // runs its own motion.
        Animation swipeofnotification = AnimationUtils.loadAnimation(this,
                R.anim.slide_arrow);
        arrowView.startAnimation(swipeofnotification);
        swipeofnotification = AnimationUtils.loadAnimation(this,
                R.anim.slide_arrow1);
        arrowView1.startAnimation(swipeofnotification);
        swipeofnotification = AnimationUtils.loadAnimation(this,
                R.anim.slide_arrow3);
        arrowView2.startAnimation(swipeofnotification);
        // commit() writes synchronously, so the "first" flag is stored before onCreate returns.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first", false);
        editor.commit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any unhandled touch finishes the activity; the super result is still returned.
        this.finish();
        return super.onTouchEvent(event);
    }
}
