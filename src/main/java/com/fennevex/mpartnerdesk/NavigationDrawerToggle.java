/*
 * Drawer toggle for NavigationActivity that enables the home button and refreshes the user name
 * each time the drawer opens. Closing the drawer does nothing.
 */
package com.fennevex.mpartnerdesk;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class NavigationDrawerToggle extends androidx.legacy.app.ActionBarDrawerToggle {
   final NavigationActivity activity;

   /**
    * The first activity argument is kept to reach its fields; the second goes only to the
    * superclass.
    */
   NavigationDrawerToggle(NavigationActivity nnavigationActivity, Activity activity, DrawerLayout drawerLayout, int open, int close, int icon) {
       super(activity, drawerLayout, open, close, icon);
       this.activity = nnavigationActivity;
   }

   @Override
   public void onDrawerClosed(View view) {
   }

   // shows the action bar and the logged-in user's name
   @Override
   public void onDrawerOpened(View drawerView) {
       this.activity.getSupportActionBar().setHomeButtonEnabled(true);
       this.activity.usernameView.setText(AppUtils2.getDefaultString("userName", this.activity.getApplicationContext()));
   }
}
