/*
 * Shows the app-update screen with its close image hidden, displays the message stored under
 * "certificateMsgKey", attaches an UpdateAppClickListener to the download area, and shows an
 * outdated-app tip containing today's date.
 */
package com.fennevex.mpartnerdesk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;

public class UpdateAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_layout);

        findViewById(R.id.closeImageView).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.serverMsgText)).setText(AppUtils2.getDefaultString("certificateMsgKey", this));
        findViewById(R.id.downloadLayout).setOnClickListener(new UpdateAppClickListener(this));
        // outdated_app_tip is used as a format pattern, and its placeholder receives the current
        // date from DateUtils.
        String dateTxt = String.format(getString(R.string.outdated_app_tip), DateUtils.currentDate());
        ((TextView) findViewById(R.id.systemDateMsgText)).setText(dateTxt);
    }
}
