/*
 * Lists meeting participants, ticks each selected one and toggles the selection on tap. Selections
 * are kept as list positions in the static selectedPositions, so every instance shares them. In
 * video-conference mode, a new pick that would push the total past the stored limit is refused
 * with an alert. Removing a pick is never limited.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SearchDialogBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.AddMeetingFragment;

import java.util.ArrayList;

public class ParticipantSelectAdapter extends BaseAdapter implements View.OnClickListener {

    public static ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Set when a tap removes a selection so that the add step is skipped. Every path resets it to
     * false before onClick returns.
     */
    boolean skipAdd = false;
    private ArrayList<SearchDialogBean> items;
    private Context context;
    TextView nameText;
    ImageView imageSelected;

    public ParticipantSelectAdapter(Context context, ArrayList<SearchDialogBean> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_dialog_search_item, null);
        }

        LinearLayout linearItem = (LinearLayout) convertView
                .findViewById(R.id.linearItem);

        nameText = (TextView) convertView
                .findViewById(R.id.textName);
        imageSelected = convertView.findViewById(R.id.imageSelected);

        // The position is stored as the tag so that onClick, which all rows share, knows which row
        // was tapped.
        linearItem.setTag(position);

        // Both branches set visibility because convertView may be a recycled row in the other
        // state.
        if (selectedPositions.contains(position)) {
            imageSelected.setVisibility(View.VISIBLE);
        } else {
            imageSelected.setVisibility(View.GONE);
        }

        linearItem.setOnClickListener(this);

        nameText.setText(items.get(position).getParticipantName());

        return convertView;
    }

    public void onClick(View v) {
        int position = (int) v.getTag();

        // A second tap on a selected participant deselects it
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (position == selectedPositions.get(i)) {
                // remove(i) takes the int index here, not the Integer value.
                selectedPositions.remove(i);
                skipAdd = true;
                break;
            }
        }
        if (!skipAdd) {
            if (AddMeetingFragment.meetingMode.equalsIgnoreCase("Video Conference")) {
                int introsize = AddMeetingFragment.participants.size();

                // Counts the people already on the meeting, the current picks and this new one.
                // For example, with a limit of 10 and 3 on the meeting, 6 picks give 3 + 6 + 1 =
                // 10 and the add goes through, while a seventh pick gives 11 and shows the alert.
                int totalSize = introsize + selectedPositions.size() + 1;
                String vcCount = AppUtils2.getDefaultString("vcCount", context);
                int vcCountInt;
                // Limit falls back to 10 when none is stored
                if ("".equals(vcCount)) {
                    vcCountInt = 10;
                } else {
                    // parseInt throws NumberFormatException if the stored text is not a whole
                    // number.
                    vcCountInt = Integer.parseInt(vcCount);
                }
                if (totalSize > vcCountInt) {
                    AppUtils2.showAlert("You can add maximum of " + vcCountInt + " participants in a single VC", context);
                    skipAdd = false;
                } else {
                    selectedPositions.add(position);
                }
            } else {
                selectedPositions.add(position);
            }
        } else {
            skipAdd = false;
        }


        // Redraws every row so the ticks follow selectedPositions.
        notifyDataSetChanged();
    }

}
