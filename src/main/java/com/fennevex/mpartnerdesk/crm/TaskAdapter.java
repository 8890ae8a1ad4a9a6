/*
 * Binds ViewTaskBean items to task cards in a RecyclerView and supplies sticky date headers. Each
 * card shows an icon for the task's mode, plus its time, title, name and location. Each header is
 * built from the same bean as the row at that position.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.crm.bean.ViewTaskBean;

public class TaskAdapter extends ItemListAdapter<ViewTaskBean, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

	private Context context;

	public TaskAdapter(Context context) {
		this.context = context;
	}
	

	@Override
    public long getHeaderId(int position) {
        // Positions at or beyond the item count get 0 instead of reading past the list; other rows
        // use the bean's id as the header key.
        if (position >= getItemCount())
            return 0;
        return getItem(position).getId();
    }
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

		View view = null;

		// getItemViewType always returns 0, so only the first case runs.
		switch (type) {
		case 0:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_viewtask, parent, false);
			break;
		case 1:

			break;

		}

		return new TaskCardHolder(TaskAdapter.this, view);
	}
	

	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    	final ViewTaskBean bean = getItem(position);

		// The cast goes through CardView to FrameLayout, so the card layout's root must be a
		// CardView.
		FrameLayout frameLayout = (FrameLayout) ((CardView) holder.itemView);

		ImageView img = frameLayout.findViewById(R.id.imageMode);

		// The match is case-insensitive: Canceled and Done get their own icons, and any other mode
		// shows pending.
		if (bean.getMode().equalsIgnoreCase("Canceled")) {
			img.setImageDrawable(context.getResources().getDrawable(R.drawable.task_canceled));
		} else if (bean.getMode().equalsIgnoreCase("Done")) {
			img.setImageDrawable(context.getResources().getDrawable(R.drawable.task_done));
		} else {
			img.setImageDrawable(context.getResources().getDrawable(R.drawable.task_pending));
		}

		TextView tvTime = frameLayout.findViewById(R.id.tvTime);
		TextView tvTitle = frameLayout.findViewById(R.id.tvTitle);
		TextView tvName = frameLayout.findViewById(R.id.tvName);
		TextView tvLocation = frameLayout.findViewById(R.id.tvLocation);

		tvTime.setText(String.valueOf(bean.getTime()));
		tvTitle.setText(String.valueOf(bean.getTitle()));
		tvName.setText(String.valueOf(bean.getName()));
		// String.valueOf turns a null location into the text null, so only an empty string shows
		// as a dash.
		if (String.valueOf(bean.getLocation()).equals("")) {
			tvLocation.setText("-");
		} else {
			tvLocation.setText(String.valueOf(bean.getLocation()));
		}

		}
	

    @Override
    public int getItemViewType(int position) {

    	return 0;

    }


	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// onBindHeaderViewHolder casts the root of this layout to TextView, so it must be one.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
		return new HeaderHolder(TaskAdapter.this, view);
	}

	/**
	 * The header text is the date with slashes turned into dashes, then the day: a/b/c and Monday
	 * give a-b-c , Monday.
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int pos) {

		((TextView) holder.itemView).setText(String.valueOf(getItem(pos).getDateHeader()).replace("/", "-") + " , " + getItem(pos).getDayHeader());
	}

}
