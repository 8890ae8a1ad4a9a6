package com.fennevex.mpartnerdesk.httpcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.mpartnerdesk.common.AppUtils2;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /* This class is used to reset the certificate check whenever there is a network change */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The next HttpRequestTask connects to baseUrl again and re-checks the pinned key before
        // sending.
        AppUtils2.cachedFlag = false;
    }
}
