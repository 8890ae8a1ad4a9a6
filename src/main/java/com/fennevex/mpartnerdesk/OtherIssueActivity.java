/*
 * Shows a screen with the device's OS release, its model name and this app's own version name,
 * under a toolbar whose up arrow goes back. onCreate inflates the layout, lets initViews bind the
 * three text views and install the toolbar as the action bar, and then reads the package info to
 * fill the fields.
 */
package com.fennevex.mpartnerdesk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class OtherIssueActivity extends AppCompatActivity {

    private TextView osVersionText;
    private TextView deviceNameText;
    private TextView appVersionText;
    private Toolbar toolbar;

    public void initViews() {
        toolbar = findViewById(R.id.toolbarOtherIssues);
        osVersionText = findViewById(R.id.txtOsversion);
        deviceNameText = findViewById(R.id.txtdevicename_issue);
        appVersionText = findViewById(R.id.txtappversion);
        // The toolbar is installed as the action bar before getSupportActionBar is called, so the
        // up-arrow settings that follow apply to this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_issue);
        // initViews has to run after setContentView, because findViewById only searches the layout
        // that is already inflated.
        initViews();

        PackageManager manager = this.getPackageManager();
         PackageInfo info = null;
        try {
            // Flags of 0 ask for the basic package info, which already includes versionName.
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        osVersionText.setText(Build.VERSION.RELEASE.toString());
        deviceNameText.setText(Build.MODEL.toString());
        appVersionText.setText(version);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the id the framework gives the up arrow; other items fall through
        // to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

}
