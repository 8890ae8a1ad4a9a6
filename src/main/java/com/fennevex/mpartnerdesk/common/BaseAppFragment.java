package com.fennevex.mpartnerdesk.common;

import android.app.Activity;
import android.content.Context;

public abstract class BaseAppFragment extends androidx.fragment.app.i {
    /**
     * Null until one of the overloads below records it.
     */
    public Activity hostActivity;

    public abstract void onResult(String resultRequestId, String resultValue) throws Exception;

    public abstract void onStatus(int status);

    public void onEvent(String tag, String event) {
    }

    @Override
    @Deprecated
    public void a(Activity activity) {
        super.a(activity);
        hostActivity = activity;
    }

    /**
     * A non-Activity context leaves hostActivity at its earlier value, possibly null.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }
}
