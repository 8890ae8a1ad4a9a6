package com.fennevex.mpartnerdesk;

import android.view.View;
import android.view.animation.TranslateAnimation;

class LoginAnimationRunnable implements Runnable{
    final LoginActivity activity;
    LoginAnimationRunnable(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.logoLayout.setVisibility(View.VISIBLE);
        activity.loginLayout.setVisibility(View.VISIBLE);
        activity.copyrightText.setVisibility(View.VISIBLE);    
        TranslateAnimation firstAnim = new TranslateAnimation(0, 0, -700, 0);
        firstAnim.setDuration(700);
        // Fill-after keeps each view at its end position once the animation finishes.
        firstAnim.setFillAfter(true);
        activity.logoLayout.startAnimation(firstAnim);    
        TranslateAnimation loginAnim = new TranslateAnimation(0, 0, 500, 0);
        loginAnim.setDuration(700);
        loginAnim.setFillAfter(true);
        activity.loginInnerLayout.startAnimation(loginAnim);
    }
}
