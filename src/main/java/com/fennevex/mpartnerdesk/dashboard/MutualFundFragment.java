/*
 * Shows the mutual fund dashboard. It has two tappable total panels (AUM and AUA) above a
 * swipeable summary pager, and a three-tab detail pager with a tab strip. On creation it binds
 * views, wires clicks, then either requests fresh data or parses a response saved in preferences.
 * When it parses saved data, it shows that data at once and may then ask the server for a refresh.
 * Parsing stores the AUM list and SIP detail object in static AppConstants fields, which other
 * screens such as SipDetailsFragment read, and only then rebuilds the pagers. The selected panel
 * and detail tab are kept in static AppUtils2 counters, so they outlive a recreated view.
 */
package com.fennevex.mpartnerdesk.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.common.CircularProgressView;
import com.fennevex.mpartnerdesk.adapters.ContentPagerAdapter;
import com.fennevex.mpartnerdesk.adapters.IconPagerAdapter;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MutualFundFragment extends BaseAppFragment implements View.OnClickListener {

    PagerSlidingTabStrip tabStrip;
    ViewPager mfDetailPager, dashBoardPager;
    LinearLayout mfAumLayout, mfAuaLayout;
    TextView mfAumText1, mfAumText2, mfAumText3, mfAuaText1, mfAuaText2, mfAuaText3;
    CircularProgressView progressView;
    RelativeLayout progressLayout;
    /**
     * Last raw response given to onResult, of any type; onCreateView passes whether it is set, so
     * that showing saved data after a view recreation does not trigger another refresh.
     */
    String cachedResponse;

    /**
     * Called after every parse, so both pagers get adapters built from the freshly stored
     * AppConstants data, with their positions restored from the static counters.
     */
    private void setupViewPagers() {
        // Total AUM & AUA Screens
        ContentPagerAdapter dashBoardCollectionPagerAdapter =
                new ContentPagerAdapter(
                        getChildFragmentManager());
        dashBoardPager.setAdapter(dashBoardCollectionPagerAdapter);
        // Runs on every parse, so listeners from an earlier setup are dropped before the pager is
        // reused.
        dashBoardPager.clearOnPageChangeListeners();
        dashBoardPager.setCurrentItem(AppUtils2.retryCounter);

        // Mutual Fund Details Screens
        IconPagerAdapter mfDetailPagerAdapter =
                new IconPagerAdapter(getActivity(),
                        getChildFragmentManager(), getTabIcons(),
                        getSelectedTabIcons());
        mfDetailPager.setAdapter(mfDetailPagerAdapter);
        // Three off-screen pages is enough to keep all three detail tabs alive.
        mfDetailPager.setOffscreenPageLimit(3);
        mfDetailPager.setCurrentItem(AppUtils2.spareCounter);
        tabStrip.setViewPager(mfDetailPager);
    }

    private void setupListeners() {
        mfAumLayout.setOnClickListener(this);
        mfAuaLayout.setOnClickListener(this);

        mfDetailPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Reads the second element of the AUM list stored by parseDashboard and shows its totalMF and
     * AUAtotal values, formatted with the shared spinner index, after a rupee sign; a missing
     * index or key throws JSONException to the caller.
     */
    private void showTotals() throws JSONException {
        JSONObject jsonObject = AppConstants.reportList.getJSONObject(1);
        mfAumText3.setText("\u20B9 " + AppUtils2.formatAmount(jsonObject.getString("totalMF"), AppUtils2.defaultSpinnerIndex));
        mfAuaText3.setText("\u20B9 " + AppUtils2.formatAmount(jsonObject.getString("AUAtotal"), AppUtils2.defaultSpinnerIndex));
    }

    private void bindViews(View v) {
        tabStrip = v.findViewById(R.id.mf_tab_layout);
        progressView = v.findViewById(R.id.mutualProgressBar);
        progressLayout = v.findViewById(R.id.progressLayout);
        // Keeps the loading overlay drawn above the panels and pagers.
        progressLayout.bringToFront();
        progressView.setColor(ContextCompat.getColor(getActivity(), R.color.newBlueColor));
        progressView.setThickness(getResources().getInteger(R.integer.progress_thickness));
        tabStrip.setTabBackground(R.color.white);
        tabStrip.setIndicatorColorResource(R.color.newBlueColor);
        mfDetailPager = v.findViewById(R.id.mfDetailPager);
        dashBoardPager = v.findViewById(R.id.dashBoardDetailPager);
        mfAumLayout = v.findViewById(R.id.mfAUMLayout);
        mfAuaLayout = v.findViewById(R.id.mfAUALayout);
        mfAumText1 = v.findViewById(R.id.mfAUMText1);
        mfAumText2 = v.findViewById(R.id.mfAUMText2);
        mfAumText3 = v.findViewById(R.id.mfAUMText3);
        mfAuaText1 = v.findViewById(R.id.mfAUAText1);
        mfAuaText2 = v.findViewById(R.id.mfAUAText2);
        mfAuaText3 = v.findViewById(R.id.mfAUAText3);
        // Restores the panel that was selected before the view was recreated.
        highlightTab(AppUtils2.retryCounter);
        AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_mutual_fund));
    }

    /**
     * Position 0 marks the AUM panel selected and AUA unselected, 1 does the reverse; any other
     * value leaves both styles as they are.
     */
    private void highlightTab(int position) {
        switch (position) {
            case 0: {
                AppUtils2.setSelectedStyle(getActivity(), mfAumLayout, mfAumText1, mfAumText2, mfAumText3);
                AppUtils2.setUnselectedStyle(getActivity(), mfAuaLayout, mfAuaText1, mfAuaText2, mfAuaText3);
                break;
            }
            case 1: {
                AppUtils2.setUnselectedStyle(getActivity(), mfAumLayout, mfAumText1, mfAumText2, mfAumText3);
                AppUtils2.setSelectedStyle(getActivity(), mfAuaLayout, mfAuaText1, mfAuaText2, mfAuaText3);
                break;
            }
        }
    }

    /**
     * With no saved default-user data and a network, goes straight to the server. Otherwise it
     * parses the saved default-user response if the branch is the default one, or the saved
     * dashboard response if not. For example, offline on a non-default branch it shows
     * DashBoard_Data. A parse failure of the outer array is only printed here.
     */
    private void loadDashboard(boolean isLoaded) {
        if (TextUtils.isEmpty(AppUtils2.getDefaultString("Default_user_data", getActivity()))
                && new NetworkChecker(getActivity()).isNetworkAvailable()) {
            fetchDashboardFromServer();
        } else {
            try {
                if (AppUtils2.isDefaultBranch(getActivity())) {
                    parseDashboard(AppUtils2.getDefaultString("Default_user_data", getActivity()), isLoaded);
                } else {
                    parseDashboard(AppUtils2.getDefaultString("DashBoard_Data", getActivity()), isLoaded);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unselected icons in tab order; getSelectedTabIcons lists the matching selected icons at the
     * same indexes.
     */
    private int[] getTabIcons() {
        return new int[]{
                R.drawable.clients, R.drawable.sipplanner, R.drawable.mars
        };
    }

    private int[] getSelectedTabIcons() {
        return new int[]{
                R.drawable.clientsselected, R.drawable.sipplannerselected, R.drawable.marsselected
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_mutualfunds, container, false);
        bindViews(v);
        setupListeners();
        // True only after a response has arrived in this instance, which stops parseDashboard from
        // requesting again.
        loadDashboard(cachedResponse != null);
        return v;
    }

    @Override
    public void onResult(String result, String type) throws Exception {
        // Stored before checking the type, so any response counts as loaded.
        cachedResponse = result;
        switch (type) {
            case "getNewMFDashboard":
                // The default branch also keeps a copy under Default_user_data, which
                // loadDashboard checks first.
                if (AppUtils2.isDefaultBranch(getActivity())) {
                    AppUtils2.putDefaultString("Default_user_data", result, getActivity());
                }
                AppUtils2.putDefaultString("DashBoard_Data", result, getActivity());
                // Passing true stops parseDashboard from starting another request, which would
                // otherwise loop.
                parseDashboard(result, true);
                progressLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onStatus(int status) {
        // Any status ends the wait, so the overlay is hidden whether or not data arrived.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mfAUMLayout: {
                // The selection is kept in a static counter so setupViewPagers and bindViews can
                // restore it later.
                AppUtils2.retryCounter = 0;
                highlightTab(AppUtils2.retryCounter);
                dashBoardPager.setCurrentItem(0);
                break;
            }
            case R.id.mfAUALayout: {
                AppUtils2.retryCounter = 1;
                highlightTab(AppUtils2.retryCounter);
                dashBoardPager.setCurrentItem(1);
                break;
            }
        }
    }

    public void fetchDashboardFromServer() {
        // The overlay is shown only when a network is present, but the request is sent either way.
        // The task's own progress display is turned off because this overlay replaces it.
        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            progressLayout.setVisibility(View.VISIBLE);
            progressView.refreshDrawableState();
            progressView.bringToFront();
        }
        HttpRequestTask getAumData = new HttpRequestTask();
        getAumData.setContext(getActivity());
        getAumData.setListener(this);
        getAumData.setUrl(AppUtils2.mobApp4Url);
        getAumData.setType("getNewMFDashboard");
        getAumData.setShowProgress(false);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getNewMFDashboard"));
        // Sends the recentPurEmp value saved in preferences along with the action name.
        params.add(new BasicNameValuePair("recentPurEmp", AppUtils2.getDefaultString("recentPurEmp", getActivity())));
        getAumData.setParams(params);
        getAumData.execute("");
    }

    /**
     * Expects a JSON array whose first element holds the AUMMF array and whose second holds the
     * AccSipDetail object. If the outer array cannot be parsed, the exception goes to the caller.
     * A missing element or key is only logged and skips the pager and total rebuild.
     */
    private void parseDashboard(String result, boolean isLoaded) throws JSONException {
        JSONArray jsonArray = new JSONArray(result);
        try {
            JSONObject aumMfObject = jsonArray.getJSONObject(0);
            JSONObject sipActData = jsonArray.getJSONObject(1);
            AppConstants.reportList = aumMfObject.getJSONArray("AUMMF");
            AppConstants.reportJson = sipActData.getJSONObject("AccSipDetail");
            setupViewPagers();
            showTotals();
        } catch (JSONException e) {
            Log.e("JSONException", "JSON exception occured while Parsing.");
        }
        // A refresh is requested only for data not just received from the server, only when
        // AppUtils2.loadedFlag is unset, and only when a network is available.
        if (!isLoaded && !AppUtils2.loadedFlag && new NetworkChecker(getActivity()).isNetworkAvailable()) {
            fetchDashboardFromServer();
        }
    }

}
