package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.crm.bean.DialogBeanParticipant;

import java.util.ArrayList;

/**
 * Lists a task's delegates or related people in the participant dialog. In "show" mode each row
 * has a remove button that takes the person out of the caller's list and refreshes the count
 * view, for example "( 2 )".
 */
class ParticipantListAdapter extends ArrayAdapter<DialogBeanParticipant> {
    private final ArrayList<DialogBeanParticipant> participants;
    private final String mode;
    private final TextView countView;

    ParticipantListAdapter(Context context, ArrayList<DialogBeanParticipant> participants, String mode, TextView countView) {
        super(context, R.layout.dialog_item, participants);
        this.participants = participants;
        this.mode = mode;
        this.countView = countView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        ImageButton close = convertView.findViewById(R.id.close);

        DialogBeanParticipant participant = participants.get(position);
        // A name that already carries its nature, as "Name (PE)" from the delegate search, is shown
        // as it is; otherwise the nature follows, PA and PE spelt out.
        String nature = participant.getParticipantNature();
        if ("PA".equals(nature)) {
            nature = "Partner";
        } else if ("PE".equals(nature)) {
            nature = "Employee";
        }
        if (participant.getParticipantName().contains("(") || nature == null || "".equals(nature)) {
            name.setText(participant.getParticipantName());
        } else {
            name.setText(participant.getParticipantName() + " ( " + nature + " ) ");
        }

        if ("show".equalsIgnoreCase(mode)) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    participants.remove(position);
                    countView.setText("( " + participants.size() + " )");
                    notifyDataSetChanged();
                }
            });
        } else {
            close.setVisibility(View.GONE);
        }
        return convertView;
    }
}
