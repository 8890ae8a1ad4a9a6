/*
 * Shows a four-page introduction in a ViewPager with a row of dot indicators and back/next arrows,
 * then sends the user on to the first real screen. onCreate binds the views, attaches the adapter
 * and listeners, and builds the dots, in that order; the dots must exist before the first one is
 * marked as current. routeToStartScreen picks the next activity from saved preferences and
 * finishes this one so Back does not return to it.
 */
package com.fennevex.mpartnerdesk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.intro.IntroScreenFourFragment;
import com.fennevex.mpartnerdesk.intro.IntroScreenOneFragment;
import com.fennevex.mpartnerdesk.intro.IntroScreenThreeFragment;
import com.fennevex.mpartnerdesk.intro.IntroScreenTwoFragment;

public class IntroActivity extends AppCompatActivity {

    LinearLayout dotsContainer;
    ImageView nextButton,backButton;
    ImageView[] dotViews;
    ViewPager pager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        bindViews();
        bindListeners();
        createDots();
        // Page 0 is shown first, so its dot starts black and the back arrow is hidden, while the
        // other three dots stay grey.
        dotViews[0].setImageResource(R.drawable.introduction_dot_black);
        backButton.setVisibility(View.GONE);
    }
    private void bindViews(){
        pager=findViewById(R.id.intro_pager);
        dotsContainer=findViewById(R.id.pager_dots);
        backButton=findViewById(R.id.backImageView);
        nextButton=findViewById(R.id.nextImageView);
        pager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(0);
        // Both arrows are tinted solid black; SRC_IN keeps each icon's shape and replaces its
        // colour.
        backButton.setColorFilter(Color.rgb(0, 0, 0), android.graphics.PorterDuff.Mode.SRC_IN);
        nextButton.setColorFilter(Color.rgb(0, 0, 0), android.graphics.PorterDuff.Mode.SRC_IN);
    }
    private void bindListeners(){
        backButton.setOnClickListener(new PreviousClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }
    private void createDots(){
        // There are four dots, one for each page that IntroPagerAdapter.getCount reports.
        dotViews=new ImageView[4];
        for(int i=0;i<dotViews.length;i++){
            dotViews[i]=new ImageView(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5-pixel margin on the left and right separates neighbouring dots.
            params.setMargins(5, 0, 5, 0);
            dotViews[i].setLayoutParams(params);
            dotViews[i].setImageResource(R.drawable.introduction_dot_transparent_grey);
            dotViews[i].setOnClickListener(new AlphaClickListener(this));
            dotsContainer.addView(dotViews[i]);
            dotsContainer.bringToFront();
        }
    }
    /**
     * An "AutoLogin" value of "true", in any letter case, goes straight to NavigationActivity; any
     * other value leads to LoginActivity.
     */
    final void routeToStartScreen() {
        if(Boolean.parseBoolean(AppUtils2.getDefaultString("AutoLogin", this))){
            startActivity(new Intent(this, NavigationActivity.class));
            (this).finish();
        } else {
            // Both login branches open LoginActivity with the label "Login". The only difference
            // is that a pending "flgforlogout" flag is reset to "false", so it takes effect only
            // once.
            if(AppUtils2.getDefaultString("flgforlogout", getApplicationContext()).equals("true")){
                AppUtils2.setCurrentLabel("Login");
                AppUtils2.putDefaultString("flgforlogout","false",getApplicationContext());
                startActivity(new Intent(this, LoginActivity.class));
                (this).finish();
            }else{
                AppUtils2.setCurrentLabel("Login");
                startActivity(new Intent(this, LoginActivity.class));
                (this).finish();
            }
        }
    }


    /**
     * Builds each intro page on demand. FragmentStatePagerAdapter may destroy and recreate
     * off-screen pages, so getItem must return a new fragment on each call.
     */
    public class IntroPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        private int pageCount=4;

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based; for example, position 2 gives "Page 2".
            return "Page "+position;
        }


        @Override
        public Fragment getItem(int position) {
            Fragment result_f = null;
            switch (position){
                case 0:
                    result_f=new IntroScreenOneFragment();
                    break;
                case 1:
                    result_f=new IntroScreenTwoFragment();
                    break;
                case 2:
                    result_f=new IntroScreenThreeFragment();
                    break;
                case 3:
                    result_f=new IntroScreenFourFragment();
                    break;
                // A position outside 0..3 falls back to the first intro screen instead of
                // returning null.
                default:
                    result_f=new IntroScreenOneFragment();
            }
            return result_f;
        }
    }

}
