/*
 * Builds four MarsItem rows (Group, Mars Accounts, AUM and Live SIP) from AppConstants.reportJson
 * and shows them in a grid through MarsAdapter. Each row pairs an indicator with a description. A
 * JSON value of "NA" is shown as "NA" or as a dedicated NA string resource instead of being
 * formatted. JSON errors are caught inside buildMarsItems, so the adapter always receives a list,
 * possibly a short one.
 */
package com.fennevex.mpartnerdesk.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.adapters.MarsAdapter;
import com.fennevex.mpartnerdesk.model.MarsItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MarsFragment extends BaseAppFragment {

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onResult(String tag, String jsonString) throws Exception { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mars, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        GridView gridView = rootView.findViewById(R.id.marsGridView);
        gridView.setAdapter(new MarsAdapter(getActivity(), buildMarsItems()));
    }

    private ArrayList<MarsItem> buildMarsItems() {
        JSONObject _jObj = AppConstants.reportJson;
        ArrayList<MarsItem> items = new ArrayList<>();
        // One try covers all four rows, so a failure stops at the first bad key and skips the rows
        // after it.
        try{
            String indicator;
            String description;

            indicator = _jObj.getString("marsGrp").equals("NA") ? "NA" : _jObj.getString("marsGrp");
            // An NA value uses a fixed resource string. Otherwise the amount is formatted with the
            // default spinner index and inserted into the marsAumPerGrp format string.
            description = _jObj.getString("marsAumPerGrp").equals("NA") ? getString(R.string.marsAumPerGrpNA) :
                    getString(R.string.marsAumPerGrp, AppUtils2.formatAmount(_jObj.getString("marsAumPerGrp"), AppUtils2.defaultSpinnerIndex));
            items.add(new MarsItem("Group", indicator, description));

            indicator = _jObj.getString("marsAct").equals("NA") ? "NA" : _jObj.getString("marsAct");
            // A percentage is shown raw, for example "12.5" gives "12.5% Accounts". NA gives "NA%
            // Accounts".
            description = _jObj.getString("marsAccPer").equals("NA") ? "NA% Accounts" :
                    _jObj.getString("marsAccPer")+"% Accounts";
            items.add(new MarsItem("Mars Accounts", indicator, description));

            // The amount goes through formatAmount only when it is not "NA".
            indicator = _jObj.getString("marsAum").equals("NA") ? "NA" : AppUtils2.formatAmount(_jObj.getString("marsAum"), AppUtils2.defaultSpinnerIndex);
            description = _jObj.getString("marsAUMPer").equals("NA") ? "NA% of MF AUM" :
                    _jObj.getString("marsAUMPer") + "% of MF AUM";
            items.add(new MarsItem("AUM", indicator, description));

            indicator = _jObj.getString("marsLivSip").equals("NA") ? "NA" : AppUtils2.formatAmount(_jObj.getString("marsLivSip"), AppUtils2.defaultSpinnerIndex);
            // The per-account SIP value is inserted into the resource string without formatting.
            description = _jObj.getString("marsSipPerAcc").equals("NA") ? getString(R.string.mars_sipPerAccNA) :
                    getString(R.string.mars_sipPerAcc, _jObj.getString("marsSipPerAcc"));
            items.add(new MarsItem("Live SIP", indicator, description));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return items;
    }
}
