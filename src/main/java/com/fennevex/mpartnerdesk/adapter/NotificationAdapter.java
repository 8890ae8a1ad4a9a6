/*
 * RecyclerView adapter for notification cards, backed directly by the list it is given. Each card
 * shows the start time reformatted for display, the heading, the content underlined, and an
 * attachment icon only when the notification has a URL. Each bind attaches three click listeners:
 * remove, attachment and content. The attachment and content listeners open the URL in a viewer.
 * The remove listener edits the list and the stored notifications, then asks the
 * NotificationsFragment to redraw. All listeners read this adapter's package-level notifications,
 * context and callbacks fields directly.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.NotificationsFragment;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.NotificationBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * The same list object the constructor received, not a copy; RemoveNotificationClickListener
     * removes from it, so the caller's list changes too.
     */
    final List<NotificationBean> notifications;
    final Context context;
    NotificationsFragment callbacks;
    /**
     * Holds the last inflated card; each onCreateViewHolder call replaces it.
     */
    private View itemView;

    public NotificationAdapter(Context context, ArrayList<NotificationBean> notifications, NotificationsFragment callbacks) {

        this.notifications = notifications;
        this.context = context;
        this.callbacks = callbacks;

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(NotificationViewHolder viewHolder, final int position) {
        NotificationBean notification = notifications.get(position);

        try {
            // The input pattern takes a 1- or 2-digit month and hours from 1 to 24 (kk); the
            // output uses a short month name, a 2-digit year and hours from 0 to 23. A new
            // SimpleDateFormat is created on each bind.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-M-yyyy kk:mm:ss");
            Date date = dateFormat.parse(notification.getStartTime());
            dateFormat = new SimpleDateFormat("dd-MMM-yy HH:mm");
            String str = dateFormat.format(date);
            viewHolder.dateView.setText(str);
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.dateView.setText(notification.getStartTime());
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.dateView.setText(notification.getStartTime());
        }
        viewHolder.headingView.setText(notification.getHeading());
        SpannableString spannableString = new SpannableString(notification.getContent());
        // The underline spans the whole content, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        viewHolder.contentView.setText(spannableString);

        // Only null hides the icon; an empty or "NA" URL still shows it, and the click listeners
        // then take no action for those values.
        if (notification.getUrl() != null) {
            viewHolder.attachmentIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.attachmentIcon.setVisibility(View.GONE);
        }


        // The position is fixed at bind time, so the listener removes whatever entry held this
        // position when the card was last bound.
        viewHolder.removeLayout.setOnClickListener(new RemoveNotificationClickListener(NotificationAdapter.this, position));

        viewHolder.attachmentIcon.setOnClickListener(new NotificationUrlClickListener(NotificationAdapter.this, notification));

        viewHolder.contentView.setOnClickListener(new NotificationContentClickListener(NotificationAdapter.this, notification));

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_notification, viewGroup, false);

        return new NotificationViewHolder(itemView);
    }

    /**
     * Finds the five card views once per holder, so binding does not repeat findViewById.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateView;
        private final TextView headingView;
        private final TextView contentView;
        private final LinearLayout removeLayout;
        private final ImageView attachmentIcon;

        public NotificationViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.txtDateTime);
            headingView = view.findViewById(R.id.txtHeading);
            contentView = view.findViewById(R.id.txtContent);
            removeLayout = view.findViewById(R.id.linrRemove);
            attachmentIcon = view.findViewById(R.id.attachmentImageView);
        }
    }
}
