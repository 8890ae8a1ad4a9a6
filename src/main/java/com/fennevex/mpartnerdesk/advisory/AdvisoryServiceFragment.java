/*
 * Shows an advisory summary list, drawn first from the cached JSON in default preferences and then
 * refreshed from the server when appropriate. Visibility callbacks call loadData, which either
 * parses cached text or sends a request through HttpRequestTask. The task reports back to
 * onStatus, which hides the progress overlay, and to onResult, which stores the reply and parses
 * it again. parseAdvisoryData turns the JSON array into AdvisoryItem rows in a fixed order and
 * installs a new adapter. The advisoryItems list is shared state: its size decides whether a parse
 * of cached data may trigger a follow-up fetch.
 */
package com.fennevex.mpartnerdesk.advisory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.crm.common.CircularProgressView;
import com.fennevex.mpartnerdesk.adapters.AdvisoryServiceAdapter;
import com.fennevex.mpartnerdesk.model.AdvisoryItem;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryServiceFragment extends BaseAppFragment {

    private RecyclerView recyclerView;
    RelativeLayout progressLayout;
    CircularProgressView progressBar;

    private AdvisoryServiceAdapter adapter;

    /**
     * Replaced by a fresh list on each parse; while it is empty, the callers pass ignoreCache as
     * false, so the first display of cached data can still request fresh data.
     */
    ArrayList<AdvisoryItem> advisoryItems = new ArrayList<>();

    private void initViews(View view) throws JSONException {

        progressBar = view.findViewById(R.id.advServiceProgressBar);
        progressLayout = view.findViewById(R.id.progressLayout);

        // Raises the overlay above the list so the spinner draws on top of the rows.
        progressLayout.bringToFront();

        progressBar.setColor(ContextCompat.getColor(getActivity(), R.color.newBlueColor));
        progressBar.setThickness(getResources().getInteger(R.integer.progress_thickness));

        recyclerView = view.findViewById(R.id.advisoryRecyclerView);
        RecyclerLinear layoutManger = new RecyclerLinear(getActivity(),RecyclerLinear.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManger);

        AppUtils.logScreenView(getActivity(),getActivity().getString(R.string.fb_advisory_service));

    }


    /**
     * Compute the ratio of two amounts, ignoring commas
     * @param amount amount to divide
     * @param avg divisor
     * @return String formatted ratio
     */

    private String computeRatio(String amount,String avg){
        // Commas are removed so grouped amounts parse; "1,20,000" and "40" become 120000 and 40,
        // giving 3000. Text that still isn't numeric makes parseDouble throw
        // NumberFormatException, which this method does not catch.
        String tempAmt = amount.replace(",","");
        String tempAvg = avg.replace(",","");

        double amtValue = Double.parseDouble(tempAmt);
        double avgValue = Double.parseDouble(tempAvg);

        String ratio;

        // Zero or negative inputs on either side yield "0" rather than a division, so an empty
        // total need never divides by zero.
        if(amtValue > 0 && avgValue > 0){
            double val = amtValue/avgValue;

            // Rounds to a whole number with no decimals, for example 10 / 3 gives "3", using the
            // device locale's digits.
            ratio = String.format(Locale.getDefault(),"%.0f",val);
        } else {
            ratio = String.valueOf(0);
        }

        return ratio;

    }


    /**
     * Shows the cached Advisory service data or fetches it from the server
     * @param ignoreCache boolean flag to decide whether to skip a server call after showing cached data
     */
    private void loadData(boolean ignoreCache){
        // Cached data is used when the default-branch cache has content or when there is no
        // connection; offline with an empty cache still goes down this path and relies on the
        // JSONException fallback below.
        if(!TextUtils.isEmpty(AppUtils2.getDefaultString("Default_Advisory_Data",getActivity())) || !new NetworkChecker(getActivity()).isConnected()){
            try{
                // The default branch reads its own cache key, and any other branch reads the
                // shared Advisory_Data key written by every successful response.
                if(AppUtils2.isDefaultBranch(getActivity())){
                    parseAdvisoryData(AppUtils2.getDefaultString("Default_Advisory_Data",getActivity()),ignoreCache);
                }else{
                    parseAdvisoryData(AppUtils2.getDefaultString("Advisory_Data",getActivity()),ignoreCache);
                }
            }catch (JSONException jsone){
                jsone.printStackTrace();
                // Unparsable or empty cached text falls back to a live request.
                fetchAdvisoryData();
            }
        }else if(advisoryItems.size()==0){
            fetchAdvisoryData();
        }
    }


    /**
     * Triggers Advisory data fetch request
     */

    private void fetchAdvisoryData(){
        // The overlay is shown only when connected, but the request below is executed either way;
        // onStatus hides the overlay again.
        if(new NetworkChecker(getActivity()).isConnected()){
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.refreshDrawableState();
            progressBar.bringToFront();
        }

        HttpRequestTask httpTask = new HttpRequestTask();
        httpTask.setContext(getActivity());
        httpTask.setListener(this);
        httpTask.setShowProgress(false);
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setType("getAdvisoryService");

        ArrayList<NameValuePair> params = new ArrayList<>();

        // The cmdAction value matches the type set above, which onResult switches on.
        params.add(new BasicNameValuePair("cmdAction","getAdvisoryService"));
        params.add(new BasicNameValuePair("recentPurEmp",AppUtils2.getDefaultString("recentPurEmp",getActivity())));

        httpTask.setParams(params);

        httpTask.execute("");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_advisoryservice,container,false);
        try{
            initViews(mainView);
        } catch (JSONException e){
            e.printStackTrace();
        }

        // Loads here only if the page is already visible; otherwise setUserVisibleHint triggers
        // loading once the view exists.
        if(getUserVisibleHint()){
            loadData(advisoryItems.size()!=0);
        }

        return mainView;
    }


    @Override
    public void onStatus(int status) {
        // The status value is not examined; any completion hides the overlay.
        progressLayout.setVisibility(View.GONE);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has inflated the view, so the null recyclerView
        // check defers loading until the views exist.
        if(isVisibleToUser && recyclerView != null){
            loadData(advisoryItems.size()!=0);
        }
    }


    private void parseAdvisoryData(String response,boolean ignoreCache) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);

        // A new list is built rather than clearing the old one, because the adapter created below
        // receives this list.
        advisoryItems = new ArrayList<>();

        String totalNeed = "";

        for(int i = 0; i < jsonArray.length(); i++){
            AdvisoryItem advItem = new AdvisoryItem();

            JSONObject json = jsonArray.getJSONObject(i);

            // Rows depend on array position: element 0 must hold Familyneeds and element 1
            // Familyneedsopportunity, or getJSONObject throws JSONException.
            if(i==0){
                advItem.setTitle("Family Needs");

                advItem.setCategory("Groups");

                JSONObject familyNeeds = json.getJSONObject("Familyneeds");
                advItem.setGroupCount(familyNeeds.getString("TOTAL_NEED_GROUP"));

                // AVG_GROUP is shown with two decimals, so "12.345" becomes "12.35 % Groups".
                double group_percent = Double.parseDouble(familyNeeds.getString("AVG_GROUP"));

                advItem.setCount(String.format(Locale.getDefault(),"%.2f",group_percent) + " % Groups");

                advItem.setSecondCategory("Needs");
                // Kept for the next iteration, where element 1 divides its amounts by this total
                // need.
                totalNeed = familyNeeds.getString("TOTAL_NEED");
                advItem.setNeedCount(familyNeeds.getString("TOTAL_NEED"));
                advItem.setNote("Avg. "+familyNeeds.getString("AVG_NEED")+" Per Group");

                advItem.setStatusLabel("Mapping Pending");
                advItem.setPendingCount(familyNeeds.getString("TOTAL_PENDING_MAPPED_NEED"));

                double pendMapped = Double.parseDouble(familyNeeds.getString("AVG_PENDING_MAPPED_NEED"));
                advItem.setStatusNote(String.format(Locale.getDefault(),"%.2f",pendMapped) + " % Of Needs");
            } else if(i==1){
                JSONObject familyNeedsOpp = json.getJSONObject("Familyneedsopportunity");

                advItem.setTitle("Family Needs Opportunity");


                advItem.setCategory("Needs With Gap");
                advItem.setGroupCount(familyNeedsOpp.getString("TOTAL_GAP"));
                advItem.setCount(familyNeedsOpp.getString("TOTAL_GROUP_COUNT")+" Groups");
                advItem.setSecondCategory("SIP Potential");
                advItem.setNeedCount("\u20B9 "+AppUtils2.formatAmount(familyNeedsOpp.getString("TOTAL_SIP_POT_AMT"),AppUtils2.defaultSpinnerIndex));

                // Average SIP potential per need, for example an amount of "50,000" over a total
                // need of "25" gives "2000" before formatting.
                String ratio = computeRatio(familyNeedsOpp.getString("TOTAL_SIP_POT_AMT"),totalNeed);

                advItem.setNote("\u20B9 "+ AppUtils2.formatAmount(ratio,AppUtils2.defaultSpinnerIndex) +" Avg. Per Need");

                advItem.setStatusLabel("Lumpsum");
                advItem.setPendingCount("\u20B9 "+AppUtils2.formatAmount(familyNeedsOpp.getString("TOTAL_SIP_LUM_AMT"),AppUtils2.defaultSpinnerIndex));

                ratio = computeRatio(familyNeedsOpp.getString("TOTAL_SIP_LUM_AMT"),totalNeed);
                advItem.setStatusNote("\u20B9 "+AppUtils2.formatAmount(ratio,AppUtils2.defaultSpinnerIndex) +" Avg. Per Need");
            }else if (json.has("BIUCampaigns")) {
                JSONObject biuCampaigns = json.getJSONObject("BIUCampaigns");

                advItem.setTitle(getActivity().getResources().getString(R.string.biu_campaigns));
                advItem.setCount(getActivity().getResources().getString(R.string.live_campaigns));
                advItem.setGroupCount(biuCampaigns.getString("LIVE_CAMPAIGN"));

                advItem.setNote(getActivity().getResources().getString(R.string.on_accounts));
                advItem.setNeedCount(biuCampaigns.getString("ON_ACCOUNT"));

                advItem.setStatusNote(getActivity().getResources().getString(R.string.investment_opportunity));
                advItem.setPendingCount("\u20B9 "+AppUtils2.formatAmount(biuCampaigns.getString("INV_OPPORTUNITY"),AppUtils2.defaultSpinnerIndex));
            }

            advisoryItems.add(advItem);
        }

        // A new adapter is created on each parse, so the list shown always matches the latest
        // parsed array.
        adapter = new AdvisoryServiceAdapter(getActivity(),advisoryItems);
        recyclerView.setAdapter(adapter);

        // A follow-up fetch happens only after a cache parse made with ignoreCache false, while
        // AppUtils2.loadedFlag is false and the device is online; onResult parses with true, so
        // the response cannot start another request.
        if(!ignoreCache && !AppUtils2.loadedFlag && new NetworkChecker(getActivity()).isConnected()){
            fetchAdvisoryData();
        }
    }


    @Override
    public void onResult(String result, String type) throws Exception {

        switch (type){
            case "getAdvisoryService":
                if(AppUtils2.isDefaultBranch(getActivity())){
                    // The default-branch cache key is written only for the default branch, while
                    // Advisory_Data is written for every reply.
                    AppUtils2.putDefaultString("Default_Advisory_Data",result,getActivity());
                }

                AppUtils2.putDefaultString("Advisory_Data",result,getActivity());

                // Passing true stops parseAdvisoryData from issuing another request for the data
                // that just arrived.
                parseAdvisoryData(result,true);
                progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
