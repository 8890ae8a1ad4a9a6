/*
 * Lists alert notifications as cards, each with a heading, HTML-rendered content and a remove
 * icon. Removal is delegated: the icon's click listener asks AlertListFragment to delete the
 * notification by id, and this adapter never changes its own list.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.crm.alert.AlertListFragment;
import com.fennevex.mpartnerdesk.crm.bean.AlertNotificationBean;

import java.util.List;

public class AlertNotificationAdapter extends RecyclerView.Adapter<AlertNotificationAdapter.AlertNotificationHolder> {
    /**
     * The caller's list is kept as is, not copied, so the fragment and this adapter see the same
     * entries.
     */
    private List<AlertNotificationBean> alerts;
    AlertListFragment listener;

    public AlertNotificationAdapter(List<AlertNotificationBean> alertNotificationBeans, AlertListFragment alertListFragment) {
        listener = alertListFragment;
        alerts = alertNotificationBeans;
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public void onBindViewHolder(AlertNotificationHolder alertHolder, int i) {
        AlertNotificationBean alertNotificationBean = alerts.get(i);
        alertHolder.headingView.setText(alertNotificationBean.getHeading());
        // Content is parsed as HTML, so tags in the text are rendered as formatting rather than
        // shown literally.
        alertHolder.contentView.setText(Html.fromHtml(alertNotificationBean.getContent()));
        // A new listener is set on every bind so that a recycled holder's icon refers to the bean
        // now shown in it.
        alertHolder.removeView.setOnClickListener(new AlertRemoveClickListener(this, alertNotificationBean));
    }

    @Override
    public AlertNotificationHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new AlertNotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_alert, parent, false));
    }

    public class AlertNotificationHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView headingView;
        ImageView removeView;

        public AlertNotificationHolder(View view) {
            super(view);
            // Views are looked up once when the holder is created, so binding only sets text and
            // listeners.
            headingView = view.findViewById(R.id.txtHeading);
            contentView = view.findViewById(R.id.txtContent);
            removeView = view.findViewById(R.id.ImageViewRemove);
        }
    }
}
