/*
 * Opens a mail chooser for feedback from the about screen. The message gets a fixed recipient and
 * subject. Its body holds the app version read by AboutFragment, the device model, the OS release,
 * and the broker code and user name saved in the defaults. If no app can take the chooser, a short
 * toast is shown instead.
 */
package com.fennevex.mpartnerdesk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class FeedbackClickListener implements View.OnClickListener {
    final AboutFragment fragment;
    FeedbackClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setData(Uri.parse("mailto:"));
        // The message/rfc822 type limits the chooser to apps that accept mail messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@partnerdesk.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        // versionName was set when the fragment built its view, which happens before this listener
        // is attached.
        email.putExtra(Intent.EXTRA_TEXT, "Please do not remove this information" + "\nAcme Partner Desk Version:" + fragment.versionName + "\nPlatform :"
                + "android "
                + "\nDevice name: "
                + Build.MODEL.toString()
                + "\nOS Version :"
                + Build.VERSION.RELEASE
                + "\nBrokerCode : "
                + AppUtils2.getDefaultString("brCode",fragment.getActivity())
                + "\nPartner Name : "
                + AppUtils2.getDefaultString("userName",fragment.getActivity()));
        // ActivityNotFoundException is caught so a device with no matching app shows the toast
        // instead of failing.
        try {
            fragment.startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(fragment.getActivity(),fragment.getString(R.string.abtUsToastMsg),Toast.LENGTH_SHORT).show();
        }
    }
}
