/*
 * Opens a notification's URL when its attachment icon is tapped. It applies the same non-null,
 * non-empty, not-"NA" check as the content listener. A passing URL starts an ACTION_VIEW intent
 * with FLAG_ACTIVITY_NEW_TASK from the adapter's context, so a non-Activity context also works.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennevex.mpartnerdesk.bean.NotificationBean;

class NotificationUrlClickListener implements View.OnClickListener {
    private final NotificationBean notification;
    private final NotificationAdapter owner;

    NotificationUrlClickListener(NotificationAdapter owner, NotificationBean notification) {
        this.owner = owner;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        if (notification.getUrl() != null && !"".equals(notification.getUrl()) && !"NA".equals(notification.getUrl())) {

            String url = notification.getUrl();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            owner.context.startActivity(intent);
        }
    }
}
