/*
 * Base fragment that gives results and status callbacks the same shape as BaseAppActivity. It
 * remembers the Activity it is attached to in hostActivity, so code can reach the host through
 * getHostActivity.
 */
package com.fennevex.mpartnerdesk.common;

import android.app.Activity;
import android.content.Context;

public abstract class BaseAppFragment extends androidx.fragment.app.Fragment {
    public Activity hostActivity;

    public Activity getHostActivity() {
        return hostActivity;
    }

    public abstract void onResult(String resultRequestId, String resultValue) throws Exception;

    public abstract void onStatus(int status);

    public void onEvent(String tag, String event) {
    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A Context that is not an Activity leaves hostActivity unchanged.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }
}
