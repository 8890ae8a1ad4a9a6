/*
 * Fills six text views with mutual fund and PMS figures from the entry at index 1 of
 * AppConstants.reportList. Amounts pass through AppUtils2.formatAmount with the default spinner
 * index and get a rupee prefix, while percentages are shown raw with "% AUA". A missing key throws
 * JSONException, which onCreateView catches and prints.
 */
package com.fennevex.mpartnerdesk.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MfAuaFragment extends BaseAppFragment {

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onResult(String tag, String jsonString) throws Exception { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mfaua, container, false);
        // Views set before a failing key keep their new text. Later views keep whatever the layout
        // gives them.
        try{
            bindViews(rootView);
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return rootView;
    }

    private void bindViews(View rootView) throws JSONException{
        TextView mfTotalText = rootView.findViewById(R.id.mfTotalValueTextView);
        TextView mfAUAPer = rootView.findViewById(R.id.mfPercentTextView);
        TextView mfGroupTextView = rootView.findViewById(R.id.mfGroupsTextView);
        TextView njPMSTotalTextView = rootView.findViewById(R.id.njPMSTotalTextView);
        TextView mfAUAAvgTextView = rootView.findViewById(R.id.mfAUAAvgTextView);
        TextView pmsLiveAccountTextView = rootView.findViewById(R.id.pmsLiveAccountTextView);

        // Index 1 holds the MF and PMS figures. MfAumFragment reads index 0 of the same list.
        JSONObject _jObj = AppConstants.reportList.getJSONObject(1);
        mfTotalText.setText("₹ "+AppUtils2.formatAmount(_jObj.getString("totalMF"), AppUtils2.defaultSpinnerIndex));
        mfAUAPer.setText(_jObj.getString("MFAUAper")+"% AUA");
        // The average per live group is formatted like the total, with " / Live Group" appended.
        mfGroupTextView.setText("₹ "+AppUtils2.formatAmount(_jObj.getString("avgGroupMF"), AppUtils2.defaultSpinnerIndex)+" / Live Group");

        njPMSTotalTextView.setText("₹ "+AppUtils2.formatAmount(_jObj.getString("PMSAUM"), AppUtils2.defaultSpinnerIndex));
        // This view shows PMSMFper, not an MF average, despite its name.
        mfAUAAvgTextView.setText(_jObj.getString("PMSMFper")+"% AUA");
        pmsLiveAccountTextView.setText("₹ "+AppUtils2.formatAmount(_jObj.getString("avgAccount"), AppUtils2.defaultSpinnerIndex)+" / Live PMS Account");

    }
}
