package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;

import java.util.ArrayList;

/**
 * Lists a task's attached files in the attachment dialog. In "show" mode a file can be removed
 * when the task is being added, when the user owns the task, or when the user attached it. On an
 * edited task the removed name also goes into CrmTaskFormFragment.filesToDelete, so saving
 * deletes it on the server. The count view is refreshed after each removal.
 */
class RelatedListAdapter extends ArrayAdapter<RelatedItem> {
    private final ArrayList<RelatedItem> items;
    private final String mode;
    private final String action;
    private final boolean ownerTask;
    private final TextView countView;

    RelatedListAdapter(Context context, ArrayList<RelatedItem> items, String mode, String action, boolean ownerTask, TextView countView) {
        super(context, R.layout.dialog_item, items);
        this.items = items;
        this.mode = mode;
        this.action = action;
        this.ownerTask = ownerTask;
        this.countView = countView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        ImageButton close = convertView.findViewById(R.id.close);

        final RelatedItem item = items.get(position);
        name.setText(item.getName());

        boolean removable = "addtask".equals(action) || ownerTask
                || (item.getUserId() != null && item.getUserId().equals(CrmTaskFormFragment.ownerCode));
        if ("show".equalsIgnoreCase(mode) && removable) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("edittask".equals(action)) {
                        CrmTaskFormFragment.filesToDelete.add(item.getName());
                    }
                    items.remove(position);
                    countView.setText("( " + items.size() + " )");
                    notifyDataSetChanged();
                }
            });
        } else {
            close.setVisibility(View.GONE);
        }
        return convertView;
    }
}
