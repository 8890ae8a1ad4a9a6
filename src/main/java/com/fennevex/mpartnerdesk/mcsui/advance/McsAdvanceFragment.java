/*
 * Screen with three tabs that fetches one MCS data reply from the server and shows one section of
 * it in a child fragment. onCreateView finds the tab labels, wires them to onClick and starts the
 * request. onResult parses the reply with Gson into response, stores the thumbnail base URL, and
 * shows the fragment for the current tab. A tab click updates selectedTab, restyles the labels
 * and, once a reply is held, replaces the child fragment. selectedTab is the state shared by
 * onClick, updateTabStyles and showSelectedFragment.
 */
package com.fennevex.mpartnerdesk.mcsui.advance;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.McsMainResponseModel;
import com.fennevex.mpartnerdesk.festive.pager.FestivePagerFragment;
import com.fennevex.mpartnerdesk.insurance.mcs.InsuranceMcsFragment;
import com.fennevex.mpartnerdesk.mf.gallery.MfFragment;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EXPLANATION
 * McsAdvanceFragment loads McsMainResponseModel and sends its inner objects to child fragments.
 */
public class McsAdvanceFragment extends BaseAppFragment implements View.OnClickListener {

    private TextView mfTab, festiveTab, insuranceTab;

    private McsMainResponseModel response;
    private int selectedTab = 0; // 0 = MF, 1 = Festive, 2 = Insurance

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mcsadvanc, container, false);
        findTabViews(view);
        bindTabListeners();
        loadMcsData();
        return view;
    }

    @Override
    public void onResult(String httpResult, String type) throws Exception {

        // Only the "getMCSDataNew" type set in loadMcsData is handled. Other types and null
        // results are ignored.
        if (type.equals("getMCSDataNew") && httpResult != null) {

            try {

                // A reply that is not a JSON object throws JSONException here, which is logged,
                // and response keeps its previous value. A valid object is turned back into a
                // string for Gson.
                JSONObject obj = new JSONObject(httpResult);
                Gson gson = new Gson();

                // The TypeToken subclass records McsMainResponseModel as the target type that Gson
                // builds.
                Type type_x = new McsResponseTypeToken(this).getType();

                response = (McsMainResponseModel) gson.fromJson(obj.toString(), type_x);

                // The URL goes into a static field of AppConstants, so any code that reads that
                // field sees it after this point.
                AppConstants.THUMBNAIL_BASE_URL = response.getThumbnailurl();

                showSelectedFragment();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onClick(View v) {

        // Ids that match none of the three labels leave selectedTab unchanged.
        switch (v.getId()) {
            case R.id.lblMFTabSelector:
                selectedTab = 0;
                break;

            case R.id.lblFestiveTabSelector:
                selectedTab = 1;
                break;

            case R.id.lblInsuranceTabSelector:
                selectedTab = 2;
                break;
        }

        // The labels are restyled even before the reply arrives, so the highlight follows the
        // click at once.
        updateTabStyles();
        // Before the reply has arrived there is nothing to show; the reply shows the chosen tab.
        if (response != null) {
            showSelectedFragment();
        }
    }

    private void bindTabListeners() {
        mfTab.setOnClickListener(this);
        festiveTab.setOnClickListener(this);
        insuranceTab.setOnClickListener(this);
    }

    private void updateTabStyles() {

        // Exactly one label is highlighted. For example, selectedTab 1 highlights only the festive
        // label, and any value other than 0 or 1 falls into the last branch and highlights
        // insurance.
        if (selectedTab == 0) {

            mfTab.setBackgroundColor(Color.parseColor("#007DC7"));
            mfTab.setTextColor(Color.parseColor("#FFFFFF"));

            festiveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            festiveTab.setTextColor(Color.parseColor("#000000"));

            insuranceTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            insuranceTab.setTextColor(Color.parseColor("#000000"));

        } else if (selectedTab == 1) {

            mfTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mfTab.setTextColor(Color.parseColor("#000000"));

            festiveTab.setBackgroundColor(Color.parseColor("#007DC7"));
            festiveTab.setTextColor(Color.parseColor("#FFFFFF"));

            insuranceTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            insuranceTab.setTextColor(Color.parseColor("#000000"));

        } else {

            mfTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mfTab.setTextColor(Color.parseColor("#000000"));

            festiveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            festiveTab.setTextColor(Color.parseColor("#000000"));

            insuranceTab.setBackgroundColor(Color.parseColor("#007DC7"));
            insuranceTab.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void findTabViews(View view) {

        mfTab = view.findViewById(R.id.lblMFTabSelector);
        festiveTab = view.findViewById(R.id.lblFestiveTabSelector);
        insuranceTab = view.findViewById(R.id.lblInsuranceTabSelector);
    }

    private void loadMcsData() {

        HttpRequestTask getCustomerInfo = new HttpRequestTask();
        // The endpoint is appended to AppUtils.baseUrl. The command travels as the cmdAction
        // parameter from buildRequestParams.
        getCustomerInfo.setUrl(AppUtils.baseUrl + "mobapp3.fin?");
        getCustomerInfo.setContext(getActivity());
        // This type string must match the one checked in onResult, or the reply is ignored.
        getCustomerInfo.setType("getMCSDataNew");
        getCustomerInfo.setListener(McsAdvanceFragment.this);
        getCustomerInfo.setShowProgress(true);
        getCustomerInfo.setParams(buildRequestParams());
        getCustomerInfo.execute("");
    }

    private ArrayList<NameValuePair> buildRequestParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getMCSDataNew"));
        return params;
    }

    private void showSelectedFragment() {

        // selectedTab is only ever set to 0, 1 or 2, so f is always assigned before it is used.
        Fragment f = null;

        if (selectedTab == 0) {
            // Each tab passes only its own section of the reply (MF, FESTIVE or INSURANCE) to its
            // fragment.
            f = MfFragment.newInstance(response.getMF());
        } else if (selectedTab == 1) {
            f = FestivePagerFragment.newInstance(response.getFESTIVE());
        } else if (selectedTab == 2) {
            f = InsuranceMcsFragment.newInstance(response.getINSURANCE());
        }

        // replace removes whatever child is in the body container, so every tab change builds a
        // new child from the held response.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layoutMcsMainBodyBlock, f);
        fragmentTransaction.commit();
    }
}
