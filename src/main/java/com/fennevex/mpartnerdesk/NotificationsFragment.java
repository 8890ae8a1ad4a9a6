/*
 * Lists the locally stored push notifications in reverse of their stored order. They live in the
 * "notiArray" preference as one string of JSON arrays joined by "----". showNotifications first
 * trims that store to AppUtils2.pageLength entries, starting from the front, and then builds a
 * NotificationBean per row for a RecyclerView. An empty or "NA" store shows a no-records message
 * instead. Opening the screen also clears all system notifications once when
 * AppUtils2.cancelPending is set.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.fennevex.mpartnerdesk.adapter.NotificationAdapter;
import com.fennevex.mpartnerdesk.bean.NotificationBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NotificationHelper;

/**
 * The views are instance fields rebuilt on every onCreateView, so they always point at the
 * current view.
 */
public class NotificationsFragment extends BaseAppFragment {
    private View rootView;
    private RecyclerView notifyRecycler;
    private TextView noRecordsText;

    @SuppressLint("Recycle")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils2.setCurrentLabel("Notifications");
        rootView = inflater.inflate(R.layout.notifications, container, false);
        notifyRecycler=rootView.findViewById(R.id.recyclerviewnotify);
        notifyRecycler.setLayoutManager(new LinearLayoutManager(notifyRecycler.getContext()));
        noRecordsText = rootView.findViewById(R.id.tvNoRecordsFound);
        // A malformed row makes showNotifications throw JSONException, which is only logged here;
        // the adapter is then never set and the list stays empty.
        try {
            if(AppUtils2.cancelPending){
                // The flag is reset before cancelling, so system notifications are cleared just
                // once until other code sets it again.
                AppUtils2.cancelPending = false;
                NotificationHelper.notificationManager.cancelAll();
            }
            AppUtils.logEvent(getHostActivity(), getHostActivity().getString(R.string.fb_desk_update_notifications));
            showNotifications(getHostActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public void showNotifications(final Context c) throws JSONException {
        final String retNotifications = AppUtils2.getDefaultString("notiArray",c);
        ArrayList<NotificationBean> notifyList = new ArrayList<>();
        LinearLayoutManager layoutManager;
        if("".equals(retNotifications) || retNotifications.equalsIgnoreCase("NA")){
            layoutManager = new LinearLayoutManager(c);
            notifyRecycler.setLayoutManager(layoutManager);
            notifyRecycler.setVisibility(View.GONE);
            noRecordsText.setVisibility(View.VISIBLE);
            noRecordsText.setText("You do not have any Notification!");
        }else {
            AppUtils2.notifications = retNotifications.split("----");
            // The first length minus pageLength entries are removed. removeNotification rewrites
            // the list each time, so index 0 is removed that many times. Nothing is removed
            // when length is at most pageLength.
            int excess = AppUtils2.notifications.length - AppUtils2.pageLength;
            // For example, 12 stored rows with pageLength 10 give an excess of 2, so index 0 is
            // removed twice; a negative excess skips the loop.
            for (int i=0;i<excess;i++){
                AppUtils2.removeNotification(0,c);
            }
            // Read again because the removals rewrote the preference, which leaves the array split
            // above out of date.
            AppUtils2.notifications = AppUtils2.getDefaultString("notiArray",c).split("----");
            // Walks from the last stored entry to the first, so the last entry appears at the top
            // of the list.
            for (int i = AppUtils2.notifications.length-1; i >=0; i--) {
                final JSONArray row = new JSONArray(AppUtils2.notifications[i]);
                NotificationBean bean = new NotificationBean(row.getString(0), row.getString(1), row.getString(2), row.getString(3), row.getString(4));
                // Columns 0 to 4 are required. Column 5 is an optional image path and column 6 an
                // optional redirect path; each is skipped when empty or "NA" and otherwise
                // prefixed with its base URL.
                if(row.length()>5){
                    if(row.length()>6 && row.getString(6)!=null && !"".equals(row.getString(6)) && !"NA".equals(row.getString(6)))
                        bean.setUrl(AppUtils2.redirectUrlBase + row.getString(6));
                    if(row.getString(5)!=null && !"".equals(row.getString(5)) && !"NA".equals(row.getString(5)))
                        bean.setNotiImage(AppUtils2.pushImageUrl + row.getString(5));
                }
                notifyList.add(bean);
            }
            NotificationAdapter adapter = new NotificationAdapter(c,notifyList,this);
            notifyRecycler.removeAllViews();
            layoutManager = new LinearLayoutManager(c);
            notifyRecycler.setPadding(3, 4, 3, 0);
            notifyRecycler.setLayoutManager(layoutManager);
            notifyRecycler.setAdapter(adapter);
            notifyRecycler.setVisibility(View.VISIBLE);
            noRecordsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(String res, String type) throws Exception {
    }

    @Override
    public void onStatus(int status) {
    }
}
