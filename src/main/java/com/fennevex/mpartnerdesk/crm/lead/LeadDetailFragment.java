/*
 * Shows one lead read-only and attaches click handlers to its edit icon and its phone and email
 * rows. onCreateView inflates the layout, finds the views, fills them from the lead and then
 * attaches the handlers, in that order, because binding and listeners both need the views found
 * first. Empty values are hidden or replaced by "-", and the products of interest become chips in
 * a flow layout. The lead arrives through the constructor or, after re-creation, from saved
 * instance state.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.FlowLayout;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"SimpleDateFormat"})
public class LeadDetailFragment extends BaseAppFragment {
    // Package-private, like contactNumText and lead, so that click listeners in this package can
    // read it; it is created in initViews.
    NetworkChecker connectionDetector;
    private ImageView editLeadImage;
    private TextView emailText;
    private LinearLayout emailLayout;
    private TextView statusText;
    private TextView leadDateText;
    private TextView leadNameText;
    TextView contactNumText;
    private TextView remarksText;
    private TextView sourceText;
    private TextView referenceText;
    private TextView activityText;
    private FlowLayout interestedInLayout;
    private LinearLayout followUpDateLayout;
    private LinearLayout mobileLayout;
    // Must be set before onCreateView runs, either by the one-argument constructor or from the
    // saved state in onCreate.
    ViewLeadBean lead;

    // The framework calls this constructor when it re-creates the fragment, and the lead then
    // comes back in onCreate.
    public LeadDetailFragment() {
    }

    public LeadDetailFragment(ViewLeadBean lead) {
        this.lead = lead;
    }

    // A re-created instance takes back the lead kept by onSaveInstanceState. The lead is not kept
    // in the arguments, because the screens that open this one set their own bundle there.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.lead = (ViewLeadBean) savedInstanceState.getSerializable("lead");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This works because ViewLeadBean and its ProductBean list are Serializable.
        outState.putSerializable("lead", this.lead);
    }

    // Also logs the lead-details event through AppUtils each time the view is built.
    private void initViews(View view) {
        this.connectionDetector = new NetworkChecker(getActivity());
        this.editLeadImage = view.findViewById(R.id.editLeadImageView);
        this.statusText = view.findViewById(R.id.statusTextView);
        this.leadDateText = view.findViewById(R.id.leadDate);
        this.leadNameText = view.findViewById(R.id.leadNameText);
        this.contactNumText = view.findViewById(R.id.leadContactNum);
        this.emailText = view.findViewById(R.id.leadEmail);
        this.remarksText = view.findViewById(R.id.remarkTextView);
        this.interestedInLayout = view.findViewById(R.id.interstedInLayout);
        this.mobileLayout = view.findViewById(R.id.mobileLayout);
        this.emailLayout = view.findViewById(R.id.emailLayout);
        this.sourceText = view.findViewById(R.id.sourceTextView);
        this.followUpDateLayout = view.findViewById(R.id.followupDateLayout);
        this.activityText = view.findViewById(R.id.activityTextView);
        this.referenceText = view.findViewById(R.id.referenceTextView);
        AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_crm_lead_details));
    }

    private void addInterestedProducts() {
        // One params object with 4 px margins is shared by every product view.
        ViewGroup.MarginLayoutParams prodParams = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        prodParams.setMargins(4, 4, 4, 4);
        // An empty list shows a single plain "-" entry. Otherwise each product adds, in list
        // order, a chip with the customtextview background that shows its agenda description.
        if (this.lead.getProdBean().size() == 0) {
            TextView prodName = new TextView(getActivity());
            prodName.setLayoutParams(prodParams);
            prodName.setText("-");
            this.interestedInLayout.addView(prodName);
            return;
        }
        for (int i = 0; i < this.lead.getProdBean().size(); i++) {
            TextView prodName2 = new TextView(getActivity());
            prodName2.setBackgroundResource(R.drawable.customtextview);
            prodName2.setLayoutParams(prodParams);
            prodName2.setText(this.lead.getProdBean().get(i).getProdAgendaDesc());
            this.interestedInLayout.addView(prodName2);
        }
    }

    private void bindLeadDetails() {
        this.leadNameText.setText(this.lead.getLeadName());
        this.statusText.setText(this.lead.getLeadStatusDesc());
        this.contactNumText.setText(this.lead.getMobile());
        this.emailText.setText(this.lead.getEmail());
        // The raw follow-up date is set first, so it stays on screen if the reformat below fails.
        this.leadDateText.setText(this.lead.getFollowUpDate());
        this.remarksText.setText(this.lead.getRemarks());
        this.sourceText.setText(this.lead.getSrcName());
        this.referenceText.setText(this.lead.getReference());
        this.activityText.setText(this.lead.getActName());
        // The follow-up date is only shown for leads in status "5"
        if (!this.lead.getLeadStatus().equals("5")) {
            this.followUpDateLayout.setVisibility(View.GONE);
        } else {
            // Reformats from 24-hour to 12-hour time with a marker. For example, a time part of
            // 14:30:00 becomes 02:30 PM, and the slashes between day, month and year become
            // dashes.
            SimpleDateFormat datef = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                Date date = datef.parse(this.lead.getFollowUpDate());
                SimpleDateFormat datef2 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                this.leadDateText.setText(datef2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Hiding the whole row keeps an empty number or address from being shown or tapped.
        if (this.lead.getMobile().equalsIgnoreCase("")) {
            this.mobileLayout.setVisibility(View.GONE);
        }
        if (this.lead.getEmail().equalsIgnoreCase("")) {
            this.emailLayout.setVisibility(View.GONE);
        }
        // Remarks are checked through the view's text, which holds what setText stored above.
        if (this.remarksText.getText().equals("")) {
            this.remarksText.setText("-");
        }
        if (this.sourceText.getText().equals("")) {
            this.sourceText.setVisibility(View.GONE);
        }
        if (this.activityText.getText().equals("")) {
            this.activityText.setVisibility(View.GONE);
        }
        // 8 is the value of View.GONE. An empty reference shows "-" only when source and activity
        // are both hidden, so the block keeps one visible entry. If either of them is shown, an
        // empty reference is hidden instead.
        if (this.referenceText.getText().equals("") && this.sourceText.getVisibility() == 8 && this.activityText.getVisibility() == 8) {
            this.referenceText.setText("-");
        } else if (this.referenceText.getText().equals("")) {
            this.referenceText.setVisibility(View.GONE);
        }
        addInterestedProducts();
    }

    // Must run after initViews, since all three listeners go on views that initViews looks up.
    private void attachClickListeners() {
        this.editLeadImage.setOnClickListener(new EditLeadClickListener(this));
        this.mobileLayout.setOnClickListener(new MobileClickListener(this));
        this.emailLayout.setOnClickListener(new EmailClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // CrmUtils.currentScreenTag is shared static state. Setting it here as well as in
        // onCreateView puts it back to this screen when the user returns to it.
        CrmUtils.currentScreenTag = "LeadDetailScreen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crm_view_lead_detail, container, false);
        CrmUtils.currentScreenTag = "LeadDetailScreen";
        initViews(view);
        bindLeadDetails();
        attachClickListeners();
        return view;
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onResult(String result, String type) throws Exception {
    }
}
