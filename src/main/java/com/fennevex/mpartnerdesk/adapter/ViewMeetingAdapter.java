/*
 * Binds meetings into card rows under sticky headers. Each card gets an icon picked from the mode,
 * telephonic or not, and from the meeting status, plus time, title, name and location text.
 * Headers are keyed by each item's id and show its date and day header strings.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ViewMeetingBean;

public class ViewMeetingAdapter extends ItemListAdapter<ViewMeetingBean, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Used only to load the status icons through ContextCompat.
     */
    private Context context;

    public ViewMeetingAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end get header id 0 instead of calling getItem.
        if (position >= getItemCount()) {
            return 0;
        } else {
            return getItem(position).getId();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                // Only type 0 exists, matching what getItemViewType returns.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_viewmeeting, parent, false);
                break;
        }
        return new MeetingViewHolder(this,view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewMeetingBean viewMeetingBean = getItem(position);
        CardView cardView = (CardView) holder.itemView;
        // CardView extends FrameLayout, so this is the same view, and lookups run on the card.
        FrameLayout frameLayout = (FrameLayout) cardView;

        ImageView statusImage = frameLayout.findViewById(R.id.imageMode);
        // The mode matches "Telephonic" in any letter case; any other mode, including an empty
        // one, takes the second set of icons.
        if (viewMeetingBean.getMode().equalsIgnoreCase("Telephonic")) {
            // A switch on a String compares with equals, so the status must be non-null and match
            // in letter case; any other value falls to the default icon.
            switch(viewMeetingBean.getMeetingStatus()){
                case "Canceled":
                    statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.meetingcallcanceled));
                    break;
                case "Completed":
                    statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.meetingcalldone));
                    break;
                default:
                    statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.meetingphonescheduled));
                    break;
            }
        } else {
            switch(viewMeetingBean.getMeetingStatus()){
                case "Canceled":
                    statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.meetingcanceled));
                    break;
                case "Completed":
                    statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.meetingdone));
                    break;
                default:
                    statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.meetingpersonscheduled));
                    break;
            }
        }

        TextView viewtime = frameLayout.findViewById(R.id.tvTime);
        TextView viewtitle = frameLayout.findViewById(R.id.tvTitle);
        TextView viewname = frameLayout.findViewById(R.id.tvName);
        TextView viewlocation = frameLayout.findViewById(R.id.tvLocation);

        // String.valueOf shows a null field as the text "null".
        viewtime.setText(String.valueOf(viewMeetingBean.getTime()));
        viewtitle.setText(String.valueOf(viewMeetingBean.getTitle()));
        viewname.setText(String.valueOf(viewMeetingBean.getName()));

        // Only an empty location becomes "-"; a null location shows as "null".
        if (String.valueOf(viewMeetingBean.getLocation()).equals("")) {
            viewlocation.setText("-");
        } else {
            viewlocation.setText(String.valueOf(viewMeetingBean.getLocation()));
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout's root must be a TextView, because onBindHeaderViewHolder casts to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new MeetingHeaderHolder(this,view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike getHeaderId, this reads getItem without a range check.
        TextView tv = (TextView) holder.itemView;
        String date = getItem(position).getDateHeader();
        String day = getItem(position).getDayHeader();
        // Each "/" in the date becomes "-", followed by a comma with no space and then the day
        // text, so a date written as dd/MM/yyyy shows as dd-MM-yyyy,day.
        tv.setText(date.replace("/", "-") + "," + day);
    }
}
