/*
 * Shows the details of one registered query from a JSON string. The JSON constructor stores the
 * string in the fragment arguments, and onCreateView reads it back from there. On the first call
 * it inflates the layout, binds the TextViews and fills them through populateDetails; later calls
 * reuse the cached view. populateDetails reads the first element of a JSON array, splits the post
 * date on a comma and shows lbl_des in place of empty values.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

public class RegisteredQueryDetailFragment extends BaseAppFragment {

    /**
     * Cached across onCreateView calls, so the layout is inflated and filled only once per
     * fragment instance.
     */
    View rootView;
    RegisteredQueryDetailFragment self;
    private String responseJson;
    private String postDate;
    /**
     * Holds the text after the first comma of the raw post date, or lbl_des when there is none.
     */
    private String dateValue; 

    // Detail TextViews and their view IDs
    private TextView queryIdText;    // quryidValue
    private TextView typeText;       // type_Value
    private TextView statusText;     // Status_Value
    private TextView postDateText;   // PostDate_Value
    private TextView groupText;      // Group_Value
    private TextView investorText;   // Investor_Value
    private TextView productText;    // Product_Value
    private TextView amcText;        // AMC_Value
    private TextView folioNoText;    // FolioNo_Value
    private TextView schemeText;     // Scheme_Value
    private TextView queryDescText;  // QueryDesc_Value
    private TextView dateText;       // Date_value
    private TextView statusDescText; // statusDesc_Value

    public RegisteredQueryDetailFragment() { }

    /**
     * Putting the JSON into the arguments Bundle lets the value be read again when the fragment is
     * recreated through the no-argument constructor.
     */
    public RegisteredQueryDetailFragment(String responseJson) {
        this.responseJson = responseJson;
        Bundle args = new Bundle();
        args.putString("responseJson", responseJson);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set: a fragment built with the no-argument constructor and no
        // arguments gets null here, and this line runs outside the try block.
        responseJson = getArguments().getString("responseJson");
        AppUtils2.setCurrentLabel("RegisteredQueriseDetail");

        try {
            // In the else branch the reused view is still attached to its previous parent, so it
            // is detached before being returned for re-attachment.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.activity_querydesc_detail, container, false);
                self = this;
                bindViews();
                populateDetails(responseJson, getActivity()); // Pass context to populateDetails
            } else {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Exception e) {
            // A parse failure (bad JSON, empty array or missing key) is only printed, and the
            // inflated view is returned with whatever fields were already set.
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Must run before populateDetails, which writes into these fields.
     */
    private void bindViews() {
        queryIdText = rootView.findViewById(R.id.quryidValue);
        typeText = rootView.findViewById(R.id.type_Value);
        statusText = rootView.findViewById(R.id.Status_Value);
        postDateText = rootView.findViewById(R.id.PostDate_Value);
        folioNoText = rootView.findViewById(R.id.FolioNo_Value);
        groupText = rootView.findViewById(R.id.Group_Value);
        investorText = rootView.findViewById(R.id.Investor_Value);
        productText = rootView.findViewById(R.id.Product_Value);
        amcText = rootView.findViewById(R.id.AMC_Value);
        schemeText = rootView.findViewById(R.id.Scheme_Value);
        queryDescText = rootView.findViewById(R.id.QueryDesc_Value);
        dateText = rootView.findViewById(R.id.Date_value);
        statusDescText = rootView.findViewById(R.id.statusDesc_Value);
    }

    /**
     * Empty callback required by BaseAppFragment; this screen makes no request of its own.
     */
    @Override
    public void onResult(String result, String fileName) throws Exception {
    }

    @Override
    public void onStatus(int code) {
    }

    /**
     * Only index 0 is read and any further elements are ignored. getString throws JSONException
     * for an empty array or for any missing key, so every one of the twelve keys must be present.
     */
    private void populateDetails(String responseJson, Context context) throws JSONException {
        JSONArray jsonArray = new JSONArray(responseJson);
        JSONObject queryDetails = jsonArray.getJSONObject(0);

        String queryIdAlt = queryDetails.getString(QueryConstants.queryIdAltKey);
        String type = queryDetails.getString(QueryConstants.typeKey);
        String status = queryDetails.getString(QueryConstants.statusKey);
        String amc = queryDetails.getString(QueryConstants.amcKey);
        String folioNo = queryDetails.getString(QueryConstants.folioKey);
        String group = queryDetails.getString(QueryConstants.groupKey);
        String investor = queryDetails.getString(QueryConstants.investorKey);
        String postDateRaw = queryDetails.getString(QueryConstants.postDateKey);
        String product = queryDetails.getString(QueryConstants.productKey);
        String scheme = queryDetails.getString(QueryConstants.schemeKey);
        String queryDesc = queryDetails.getString(QueryConstants.queryDescKey);
        String statusDesc = queryDetails.getString(QueryConstants.statusDescKey);

        Pattern comma = Pattern.compile(",");
        // A comma splits the post date into the post-date and date fields. For example, "A,B"
        // gives postDate "A" and dateValue "B", and "A," shows lbl_des for the date. Any text after
        // a second comma is dropped.
        if (comma.matcher(postDateRaw).find()) {
            // The limit of -1 keeps trailing empty strings, so "A," gives ["A", ""] and index 1
            // exists. Without it the split would give only ["A"], and reading index 1 would fail.
            String[] postDateArrays = postDateRaw.split(",", -1);
            // The first part is not checked for emptiness, so ",B" shows an empty post date with
            // date "B".
            postDate = postDateArrays[0];
            dateValue = "".equals(postDateArrays[1]) ? getString(R.string.lbl_des) : postDateArrays[1];
        } else {
            // With no comma the whole value is the post date, and the date field always shows
            // lbl_des.
            postDate = "".equals(postDateRaw) ? getString(R.string.lbl_des) : postDateRaw;
            dateValue = getString(R.string.lbl_des);
        }

        // Comparing with "" replaces only truly empty strings. A value of " " is shown as a blank,
        // not as lbl_des.
        String qid = "".equalsIgnoreCase(queryIdAlt) ? getString(R.string.lbl_des) : queryIdAlt;
        type = "".equalsIgnoreCase(type) ? getString(R.string.lbl_des) : type;
        status = "".equalsIgnoreCase(status) ? getString(R.string.lbl_des) : status;
        amc = "".equalsIgnoreCase(amc) ? getString(R.string.lbl_des) : amc;
        folioNo = "".equalsIgnoreCase(folioNo) ? getString(R.string.lbl_des) : folioNo;
        group = "".equalsIgnoreCase(group) ? getString(R.string.lbl_des) : group;
        investor = "".equalsIgnoreCase(investor) ? getString(R.string.lbl_des) : investor;
        product = "".equalsIgnoreCase(product) ? getString(R.string.lbl_des) : product;
        queryDesc = "".equalsIgnoreCase(queryDesc) ? getString(R.string.lbl_des) : queryDesc;
        scheme = "".equalsIgnoreCase(scheme) ? getString(R.string.lbl_des) : scheme;
        statusDesc = "".equalsIgnoreCase(statusDesc) ? getString(R.string.lbl_des) : statusDesc;

        // Set data to TextViews
        queryIdText.setText(qid);
        typeText.setText(type);
        statusText.setText(status);
        amcText.setText(amc);
        folioNoText.setText(folioNo);
        groupText.setText(group);
        investorText.setText(investor);
        postDateText.setText(postDate);
        productText.setText(product);
        queryDescText.setText(queryDesc);
        schemeText.setText(scheme);
        dateText.setText(dateValue);
        statusDescText.setText(statusDesc);
    }
}
