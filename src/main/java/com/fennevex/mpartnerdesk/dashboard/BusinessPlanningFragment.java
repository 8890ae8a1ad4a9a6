/*
 * Shows a header and a grid of four summary cards built from the shared report object in
 * AppConstants.reportJson. onCreateView inflates the layout, and bindViews sets the header and
 * attaches an AccSipAdapter over the cards from buildSummaryItems. A missing key raises
 * JSONException, which onCreateView prints before returning the view. onStatus and onResult do
 * nothing here.
 */
package com.fennevex.mpartnerdesk.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.adapters.AccSipAdapter;
import com.fennevex.mpartnerdesk.model.CardItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessPlanningFragment extends BaseAppFragment {
    private GridView detailsGrid;

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onResult(String tag, String jsonString) throws Exception {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_businessplanning, container, false);
        // If a key is missing, the header text is already set but the grid never receives an
        // adapter, because the throw happens while building the adapter's list.
        try{
            bindViews(rootView);
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return rootView;
    }

    private void bindViews(View rootView) throws JSONException{
        TextView headerText = rootView.findViewById(R.id.fragmentHeaderTextView);
        headerText.setText(getString(R.string.clientsString));
        detailsGrid = rootView.findViewById(R.id.mfDetailsGridView);
        detailsGrid.setAdapter(new AccSipAdapter(getActivity(), buildSummaryItems()));
        // Keeps the grid from taking focus.
        detailsGrid.setFocusable(false);
    }

    private ArrayList<CardItem> buildSummaryItems() throws JSONException{
        JSONObject _jObj = AppConstants.reportJson;
        CardItem summeryItem;
        ArrayList<CardItem> items = new ArrayList<>();
        // The index picks the card in the switch, so the order of the cases is the order of the
        // cards in the grid.
        for (int i=0; i<4; i++){
            summeryItem = new CardItem();
            switch (i){
                case 0:
                    summeryItem.setLabel("Live Groups");
                    summeryItem.setValue(_jObj.getString("groupCount"));
                    // The Live Groups and NJ PMS cards have no second line, so they get an empty
                    // subtitle rather than none.
                    summeryItem.setSubtitle("");
                    break;
                case 1:
                    summeryItem.setLabel("Live Accounts");
                    summeryItem.setValue(_jObj.getString("clientsCount"));
                    // The ratio string is used as it comes: for example "2.5" becomes "2.5 per
                    // Live Group".
                    summeryItem.setSubtitle(_jObj.getString("clientRatio")+" per Live Group");
                    break;
                case 2:
                    summeryItem.setLabel("EWA");
                    summeryItem.setValue(_jObj.getString("ewaCount"));
                    // The EWA count and the live account count go to AppUtils2.calculatePercent as
                    // strings, and "% Live Account" is appended to the result.
                    summeryItem.setSubtitle(AppUtils2.calculatePercent(_jObj.getString("ewaCount"), _jObj.getString("clientsCount"))+"% Live Account");
                    break;
                case 3:
                    summeryItem.setLabel("NJ PMS");
                    summeryItem.setValue(_jObj.getString("pmsCount"));
                    summeryItem.setSubtitle("");
                    break;
            }
            items.add(summeryItem);
        }
        return items;
    }
}
