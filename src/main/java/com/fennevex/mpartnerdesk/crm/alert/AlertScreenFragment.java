/*
 * Acts as an HTTP result listener that cleans a notification-count response and passes the text to
 * a host activity. Each constructor sets only one host: the CrmMainActivity one is used when the
 * type equals NotificationCountAction, and the NavigationActivity one for every other type. A
 * caller must therefore build the fragment with the host that matches the request type it sends,
 * or onResult will dereference a null field.
 */
package com.fennevex.mpartnerdesk.crm.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;

public class AlertScreenFragment extends BaseAppFragment {

    private View rootView;
    NavigationActivity navigationActivity;
    AlertScreenFragment self = this;
    CrmMainActivity crmActivity;

    /**
     * Not compared in onResult, so a response with this type goes to navigationActivity like any
     * non-matching type.
     */
    public static String NotiCountAction="getNotiCount";

    public static String NotificationCountAction="getNotificationCount";

    public AlertScreenFragment(NavigationActivity navigationActivity) {
        this.navigationActivity = navigationActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated again on every call; nothing is cached, unlike the other alert fragments.
        rootView = inflater.inflate(R.layout.activity_alert_screen, container,
                false);
        return rootView;
    }

    @Override
    public void onResult(String result, String type) throws Exception {
        // Strip the HTML doctype and line breaks from the response
        String str = result.trim().replace("<!DOCTYPE html>","");
        // Example: "<!DOCTYPE html>\n5\n" is trimmed to "<!DOCTYPE html>\n5", the doctype removal
        // leaves "\n5", and this line gives "5".
        str = str.replace("\n","");
        if(type.equals(NotificationCountAction)){

            crmActivity.showMessage(str);
        }else {
            navigationActivity.showMessageOnUi(str);
        }
    }

    @Override
    public void onStatus(int status) {
    }

    public AlertScreenFragment(CrmMainActivity crmMainActivity) {
        this.crmActivity = crmMainActivity;
    }
}
