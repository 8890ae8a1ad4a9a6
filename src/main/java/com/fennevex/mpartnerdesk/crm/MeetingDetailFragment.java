/*
 * Shows one meeting read-only from the JSON string passed in the "rowData" argument. Participants
 * and attachments are rendered as chips inside two flow layouts. An edit icon opens
 * AddMeetingFragment in "edit" mode with the same JSON. The view is inflated and filled only once
 * per fragment instance, and later onCreateView calls detach and return the cached view. Editing
 * is offered only for meetings that are neither completed nor canceled and whose creator code
 * matches the logged-in code.
 */
package com.fennevex.mpartnerdesk.crm;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.FlowLayout;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDetailFragment extends BaseAppFragment implements
        View.OnClickListener {

    /**
     * Cached across view recreation, so the JSON is parsed and the chips are built only on the
     * first creation.
     */
    View rootView;
    /**
     * Checked when the edit icon is tapped.
     */
    NetworkChecker connectionChecker;
    ImageView editImageView;
    LinearLayout outComeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {

            // The screen tags are set only on the first build; returning to the cached view does
            // not set them again.
            CrmUtils.currentScreenTag = "meetingDetailView";
            CrmMainActivity.currentTag = "MeetDetail";
            AppUtils2.setCurrentLabel("meetingDetailView");
            rootView = inflater.inflate(R.layout.meetingdetail, container,
                    false);
            connectionChecker = new NetworkChecker(getActivity());
            TextView meetPurpose = (TextView) rootView
                    .findViewById(R.id.meetingPurposeTextView);
            TextView status = (TextView) rootView
                    .findViewById(R.id.statusTextView);
            TextView meetDate = (TextView) rootView
                    .findViewById(R.id.DateTimeTextView);
            TextView endTwelveHour = (TextView) rootView
                    .findViewById(R.id.endTimeTextView);
            TextView meetMode = (TextView) rootView
                    .findViewById(R.id.ModeTextView);
            TextView meetRemarks = (TextView) rootView
                    .findViewById(R.id.remarkTextView);
            TextView meetLocation = (TextView) rootView
                    .findViewById(R.id.locationTextView);
            TextView meetForStr = (TextView) rootView
                    .findViewById(R.id.meetingForTextView);
            TextView meetTimeOutcome = (TextView) rootView
                    .findViewById(R.id.meetingOutComeTextView);

            editImageView = (ImageView) rootView
                    .findViewById(R.id.imgViewEditMeeting);
            outComeLayout = (LinearLayout) rootView
                    .findViewById(R.id.outComeLayout);

            // Logged once per fragment instance, not each time the view is shown again.
            AppUtils.logEvent(getActivity(),
                    getActivity().getString(R.string.fb_crm_meeting_details));

            @SuppressWarnings("deprecation")
            final FlowLayout flowLayout = (FlowLayout) rootView
                    .findViewById(R.id.FlowLayoutFiles);

            @SuppressWarnings("deprecation")
            final FlowLayout flowLayoutParticipant = (FlowLayout) rootView
                    .findViewById(R.id.FlowLayoutParticipants);
            // One params object is shared by every chip and "-" placeholder in both flow layouts,
            // with 4-pixel margins on each side.
            @SuppressWarnings("deprecation")
            ViewGroup.MarginLayoutParams params = new FlowLayout.FlowLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.setMargins(4, 4, 4, 4);

            // Any children the inflated layouts already contain are removed before chips are
            // added.
            flowLayout.removeAllViews();
            flowLayoutParticipant.removeAllViews();

            editImageView.setOnClickListener(this);

            try {
                // getString throws JSONException for a missing key, which skips all remaining
                // fields and leaves them at their layout defaults.
                JSONObject jsonObject = new JSONObject(getArguments().getString(
                        "rowData"));

                meetPurpose.setText(jsonObject.getString("meetPurpose"));
                status.setText(jsonObject.getString("status"));
                endTwelveHour.setText(jsonObject
                        .getString("endTimetwelvehour"));

                // The outcome section appears only for completed meetings whose meetFor is not
                // "others" (case-insensitive). The outcome text is set in every case.
                if ("Completed".equalsIgnoreCase(jsonObject
                        .getString("status"))
                        && !"others".equalsIgnoreCase(jsonObject
                        .getString("meetFor"))) {

                    outComeLayout.setVisibility(View.VISIBLE);
                }

                meetTimeOutcome
                        .setText(jsonObject.getString("meetOutcome"));

                // Completed and canceled meetings can never be edited.
                if ("Completed".equalsIgnoreCase(jsonObject
                        .getString("status"))
                        || "Canceled".equalsIgnoreCase(jsonObject
                        .getString("status"))) {

                    editImageView.setVisibility(View.GONE);

                } else {
                    // Logged in code
                    String lfor = AppUtils2.getDefaultString("loginfor",
                            getActivity());
                    String meCode = "";

                    // A login type of "P" compares the branch code; any other type compares the ME
                    // code.
                    if ("P".equalsIgnoreCase(lfor)) {

                        meCode = AppUtils2.getDefaultString("loginBRCode", getActivity());

                    } else {

                        meCode = AppUtils2.getDefaultString("loginMECode", getActivity());

                    }

                    // The match with meetByCode is exact and case-sensitive. Without a match the
                    // icon keeps the visibility set in the layout.
                    if (meCode.equals(jsonObject.getString("meetByCode"))) {

                        editImageView.setVisibility(View.VISIBLE);
                    }

                }

                // Slashes in the date become dashes, followed by a space and the 12-hour start
                // time. For example, a dd/MM/yyyy value is shown as dd-MM-yyyy plus the time.
                meetDate.setText(jsonObject.getString("meetDate").toString()
                        .replace("/", "-")
                        + " "
                        + jsonObject.getString("startTimetwelvehour"));
                meetMode.setText(jsonObject.getString("meetMode"));
                // An empty string means no participants and shows a single "-". Any other value is
                // a JSON array stored as a string, so it is parsed here.
                if (!jsonObject.getString("meetParticipantBean").equals("")) {

                    JSONArray attachArr = new JSONArray(
                            jsonObject.getString("meetParticipantBean"));

                    for (int k = 0; k < attachArr.length(); k++) {
                        JSONObject dataObject = attachArr.getJSONObject(k);
                        TextView textView = new TextView(getActivity());
                        textView.setBackgroundResource(R.drawable.customtextview);
                        textView.setLayoutParams(params);
                        // Each chip reads "name ( nature ) ".
                        textView.setText(dataObject
                                .getString("participantName")
                                + " ( "
                                + dataObject.getString("participantNature")
                                + " ) ");
                        flowLayoutParticipant.addView(textView);

                    }

                } else {

                    TextView textView = new TextView(getActivity());
                    textView.setLayoutParams(params);
                    textView.setText("-");
                    flowLayoutParticipant.addView(textView);

                }

                // Attachments follow the same rule: an empty string shows "-", and anything else
                // is parsed as a JSON array of chips.
                if (!jsonObject.getString("attachmentBean").equals("")) {

                    JSONArray attachArr = new JSONArray(
                            jsonObject.getString("attachmentBean"));

                    for (int k = 0; k < attachArr.length(); k++) {
                        JSONObject dataObject = attachArr.getJSONObject(k);
                        LinearLayout rl = new LinearLayout(getActivity());
                        rl.setLayoutParams(params);
                        rl.setOrientation(LinearLayout.HORIZONTAL);
                        rl.setBackgroundResource(R.drawable.customtextview);
                        rl.setGravity(Gravity.CENTER_VERTICAL);

                        ImageView imageView = new ImageView(getActivity());
                        Drawable drawable = ContextCompat.getDrawable(
                                getActivity(), R.drawable.downloadimage);
                        imageView.setImageDrawable(drawable);
                        imageView
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));

                        rl.addView(imageView);

                        TextView valueTV = new TextView(getActivity());
                        valueTV.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        valueTV.setPadding(3, 0, 0, 0);
                        // The name view gets its index in the attachment array as its id, counting
                        // from 0, and this view is handed to the click listener.
                        valueTV.setId(k);
                        // Long file names are shortened in the middle on a single line, so both
                        // the start and the end stay visible.
                        valueTV.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        valueTV.setSingleLine(true);
                        valueTV.setText(dataObject.getString("attachName"));

                        rl.addView(valueTV);

                        // The whole chip is clickable, not just the icon. It receives the full
                        // meeting JSON and the name view.
                        rl.setOnClickListener(new FileLinkClickListener(this, jsonObject, valueTV));
                        flowLayout.addView(rl);
                    }

                } else {
                    TextView textView = new TextView(getActivity());
                    textView.setLayoutParams(params);
                    textView.setText("-");
                    flowLayout.addView(textView);

                }

                // Empty remarks and an empty location show "-" instead of a blank.
                if (jsonObject.getString("remarks").equals("")) {

                    meetRemarks.setText("-");
                } else {
                    meetRemarks.setText(jsonObject.getString("remarks"));

                }

                if (jsonObject.getString("location").equals("")) {

                    meetLocation.setText("-");
                } else {
                    meetLocation.setText(jsonObject.getString("location"));
                }

            } catch (JSONException e) {
                // On a parse error, the fields not yet filled stay as inflated, and the user sees
                // no message.
                e.printStackTrace();
            }

        } else {

            // A cached view may still be attached to its previous container. It must be removed
            // first, because a view can have only one parent and adding it again would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;

    }

    @Override
    public void onClick(View v) {
        // Only the edit icon has this fragment registered as its click listener.
        if (v.getId() == R.id.imgViewEditMeeting) {

            if (connectionChecker.isConnected()) {


                // The edit screen gets the same unmodified rowData string in a new bundle.
                AddMeetingFragment fragment = new AddMeetingFragment("edit");

                Bundle bundle = new Bundle();
                bundle.putString("rowData", getArguments().getString(
                        "rowData"));

                fragment.setArguments(bundle);

                ((CrmMainActivity) getActivity()).pushFragment(fragment, "viewMeeting");



            } else {

                // When offline, the edit screen is not opened and an alert asks the user to turn
                // on data.
                AppUtils2.showAlert(this.getString(R.string.turnOnDataString),
                        getActivity());

            }

        }
    }

    /**
     * This override and onStatus are required by the base class. This screen makes no HTTP
     * requests, so both do nothing.
     */
    @Override
    public void onResult(String result, String tag) throws Exception {

    }

    @Override
    public void onStatus(int responseCode) {

    }

}
