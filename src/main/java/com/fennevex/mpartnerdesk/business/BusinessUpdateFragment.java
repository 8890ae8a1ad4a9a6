/*
 * Shows the business update page: a header row built from a raw JSON array followed by summary
 * cards, filtered by a product and a time period. The selection state lives in static AppUtils2
 * fields, namely the product index and name, the period index, and a custom month label. Those
 * fields let the page restore its last choices when it is rebuilt. The product, period and
 * month-year listeners write this state through the fragment's package-visible fields and then
 * call requestBusinessUpdate. The response arrives in onResult, is stored in preferences, and is
 * parsed into BusinessItem rows. On first display, loadData shows cached JSON first and may then
 * fetch fresh data.
 */
package com.fennevex.mpartnerdesk.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.FillComboDialog;
import com.fennevex.mpartnerdesk.common.MonthYearPicker;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.crm.common.CircularProgressView;
import com.fennevex.mpartnerdesk.adapters.BusinessUpdateAdapter;
import com.fennevex.mpartnerdesk.model.BusinessItem;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays the relevant data in the Business page
 */

public class BusinessUpdateFragment extends BaseAppFragment implements View.OnClickListener{

    /**
     * Package-visible, like several fields below, because the selection listener classes in this
     * package read and update them directly.
     */
    RecyclerView recyclerView;

    RelativeLayout progressLayout;
    CircularProgressView progressBar;

    // Month list
    ArrayList<String> monthItems;

    // Products
    ArrayList<FillComboBean> productItems;

    // Period items
    ArrayList<FillComboBean> periodItems;

    BusinessUpdateAdapter adapter;

    FillComboDialog productDialog;
    FillComboDialog periodDialog;

    MonthYearPicker monthYearDialog;

    // Holds the code of the selected Period range
    String periodCode;


    TextView productNameText;
    TextView periodText;

    // The product selection view
    RelativeLayout productLayout;

    // The period selection view
    RelativeLayout periodLayout;


    /**
     * Its size tells loadData whether rows are already shown, which sets ignoreCache and controls
     * whether an empty cache triggers a request.
     */
    ArrayList<BusinessItem> items = new ArrayList<>();


    /**
     * List of years from current year - 100 to current year + 99
     * @return List of years
     * @throws ParseException if a date can't be parsed
     */
    private ArrayList<String> buildYearList() throws ParseException {
        // Holds 200 entries built from year offsets -100 through 99; index 100 is the entry for
        // offset 0, which initViews selects as the default year.
        ArrayList<String> items = new ArrayList<>();

        for(int i=-100;i<100;i++){
            String year = String.valueOf(DateUtils.yearOf(DateUtils.dateAfterYears(i)));
            items.add(year);
        }
        return items;
    }


    /**
     * Sets up Listeners on view in the fragment
     */
    private void setupListeners(){
        // Both layouts route to onClick, which opens the matching dialog; the dialogs must already
        // exist, so this runs after initViews.
        productLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);

        // Select listeners
        productDialog.setItemListener(new ProductSelectListener(this));
        periodDialog.setItemListener(new PeriodSelectListener(this));
        monthYearDialog.setListener(new MonthYearSelectListener(this));
    }


    /**
     * Triggers a business update fetch request
     * @param customPeriod Selected period
     * @param customBranch Selected month and year, empty if none
     */
    final void requestBusinessUpdate(String customPeriod,String customBranch){
        // The overlay appears only when online, but the request is still executed offline and
        // onStatus hides the overlay afterwards.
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
        httpTask.setType("getBussinessUpdate");

        httpTask.setParams(buildRequestParams(customPeriod,customBranch));

        httpTask.execute("");

    }


    /**
     * Builds the request parameters for the the request
     * @param customPeriod Code of the selected period
     * @param customBranch Selected month and year, empty if none
     * @return Request parameters
     */
    private ArrayList<NameValuePair> buildRequestParams(String customPeriod,String customBranch){
        ArrayList<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("cmdAction","getBussinessUpdate"));
        params.add(new BasicNameValuePair("timePeriod",customPeriod));
        // The monthYear parameter is sent only for a custom month choice; for a preset period the
        // server receives just the period code.
        if(!TextUtils.isEmpty(customBranch)){
            params.add(new BasicNameValuePair("monthYear",customBranch));
        }
        // brCodeCache holds the selected product's name, which is sent as the product filter.
        params.add(new BasicNameValuePair("bussUpdProduct",AppUtils2.brCodeCache));
        params.add(new BasicNameValuePair("recentPurEmp",AppUtils2.getDefaultString("recentPurEmp",getActivity())));

        Log.e("BUSINESS_PARAMS","PARAMS ARE_>" + params.toString());

        return params;
    }


    /**
     * Shows the cached business update data or fetches it from the server
     * @param ignoreCache boolean flag to decide whether to skip a server call after showing cached data
     */
    private void loadData(boolean ignoreCache){
        // The same cache-or-offline rule as the advisory page: cached data is shown when the
        // default-branch cache has content or the device is offline.
        if(!TextUtils.isEmpty(AppUtils2.getDefaultString("Default_Business_Data",getActivity())) || !new NetworkChecker(getActivity()).isConnected()){
            // Restores the dialog selections from the stored indices before the data is drawn, so
            // the dialogs match the cached view.
            productDialog.addSelection(productItems.get(AppUtils2.zeroCounter));
            periodDialog.addSelection(periodItems.get(AppUtils2.twoCounter));

            try{
                if(AppUtils2.isDefaultBranch(getActivity())){
                    parseBusinessData(AppUtils2.getDefaultString("Default_Business_Data",getActivity()),ignoreCache);
                }else{
                    parseBusinessData(AppUtils2.getDefaultString("Business_Update_Data",getActivity()),ignoreCache);
                }
            }catch (JSONException jsone){
                jsone.printStackTrace();
                // A twoCounter value of 6 is the value MonthYearSelectListener writes, so the
                // stored month label is resent only in that case.
                requestBusinessUpdate(periodItems.get(AppUtils2.twoCounter).getCode(), AppUtils2.twoCounter == 6 ? AppUtils2.branchNameCache : "");
            }
        }else if(items.size()==0){
            if(AppUtils2.twoCounter == 6){
                requestBusinessUpdate(periodItems.get(AppUtils2.twoCounter).getCode(),AppUtils2.branchNameCache);
            }else {
                requestBusinessUpdate(periodItems.get(AppUtils2.twoCounter).getCode(), "");
            }
        }
    }


    /**
     * Builds the list of products
     * @return List of products
     */
    private ArrayList<FillComboBean> buildProductList(){
        // Each product uses the same string as code and name, so the name in brCodeCache is also
        // the value the server receives.
        String[] arrayItems = getActivity().getResources().getStringArray(R.array.productsArray);

        ArrayList<FillComboBean> items = new ArrayList<>();

        for(int i = 0; i < arrayItems.length; i++){
            FillComboBean item = new FillComboBean();
            item.setCode(arrayItems[i]);
            item.setName(arrayItems[i]);
            items.add(item);
        }
        return items;
    }


    /**
     * Builds the list of months
     * @return List of months
     */
    private ArrayList<String> buildMonthList(){
        ArrayList<String> months = new ArrayList<>();

        String[] arrayItems = getActivity().getResources().getStringArray(R.array.months_array);
        for(String s : arrayItems){
            months.add(s);
        }

        return months;
    }



    /**
     * Builds the list of period items
     * @return List of custom period items
     */

    private ArrayList<FillComboBean> buildPeriodList(){

        ArrayList<FillComboBean> items = new ArrayList<>();

        String[] arrayItems = getActivity().getResources().getStringArray(R.array.periodsArray);
        String[] codes = getActivity().getResources().getStringArray(R.array.periodsCodeArray);

        int lenght = arrayItems.length;
        for(int i = 0; i < lenght; i++){
            FillComboBean item = new FillComboBean();
            item.setCode(codes[i]);
            item.setName(arrayItems[i]);

            // After a custom month is picked, hiddenFlag is true and the last period entry shows
            // the chosen month label, for example "Custom" becomes "Custom (Mar 2024)".
            if(AppUtils2.hiddenFlag){
                if(i==(lenght-1)){
                    item.setName(arrayItems[i] + " ("+AppUtils2.branchNameCache+")");
                }
            }

            items.add(item);
        }
        return items;
    }


    @Override
    public void onStatus(int status) {   // To hide the progress
        // Any status from the task hides the overlay; the value itself is not checked.
        progressLayout.setVisibility(View.GONE);
    }


    /**
     * Loads the data when the page becomes visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Defers loading until onCreateView has set recyclerView, since the hint can be delivered
        // before the view exists.
        if(isVisibleToUser && recyclerView != null){
            loadData(items.size()!=0);
        }
    }


    @Override
    public void onClick(View v) {
        // Handle the button clicks

        switch (v.getId()){
            case R.id.productLayout:
                productDialog.show();
                break;

            case R.id.periodLayout:
                // The list is rebuilt on each open so the last entry's label reflects the current
                // hiddenFlag and month label.
                periodItems = buildPeriodList();
                periodDialog.setItems(periodItems);
                periodDialog.addSelection(periodItems.get(AppUtils2.twoCounter));
                periodDialog.show();
                break;
        }
    }


    // Initialize views and widgets on fragment
    private void initViews(View view) throws ParseException, JSONException {

        recyclerView = view.findViewById(R.id.businessUpdateRecyclerView);

        progressBar = view.findViewById(R.id.busiUpdateProgressBar);
        progressLayout = view.findViewById(R.id.progressLayout);

        progressLayout.bringToFront();

        progressBar.setColor(ContextCompat.getColor(getActivity(), R.color.newBlueColor));
        progressBar.setThickness(getResources().getInteger(R.integer.progress_thickness));

        productLayout = view.findViewById(R.id.productLayout);
        periodLayout = view.findViewById(R.id.periodLayout);

        productNameText = view.findViewById(R.id.productNameTextView);
        periodText = view.findViewById(R.id.periodTextView);


        // Build Product items and dialog
        productItems = buildProductList();
        productDialog = new FillComboDialog(getActivity(),"Products",productItems);
        productDialog.addSelection(productItems.get(AppUtils2.zeroCounter));
        // Seeds the product filter from the stored index so the first request uses the last chosen
        // product.
        AppUtils2.brCodeCache = productItems.get(AppUtils2.zeroCounter).getName();
        productDialog.setMultiSelect(false);


        // Build Period items and dialog
        periodItems = buildPeriodList();
        periodDialog = new FillComboDialog(getActivity(),"Period",periodItems);
        periodDialog.setKeepOpen(true);
        periodDialog.setMultiSelect(false);
        periodDialog.addSelection(periodItems.get(AppUtils2.twoCounter));

        // Set Selections
        productNameText.setText(AppUtils2.brCodeCache);
        // For a custom month, the label shows the chosen month instead of the period name.
        if(AppUtils2.twoCounter==6){
            periodText.setText(AppUtils2.branchNameCache);
        }else{
            periodText.setText(periodItems.get(AppUtils2.twoCounter).getName());
        }

        // periodCode starts from the stored period index; the listeners later overwrite it on each
        // selection.
        periodCode = periodItems.get(AppUtils2.twoCounter).getCode();


        // Build Month and year lists
        monthItems = buildMonthList();
        monthYearDialog = new MonthYearPicker(getActivity(),monthItems,buildYearList());
        // Pre-selects the month at DateUtils.currentMonth() and the year at index 100 of a freshly
        // built year list.
        monthYearDialog.addSelection(monthItems.get(DateUtils.currentMonth()),buildYearList().get(100));
        monthYearDialog.setYearMode(false);

        // RecyclerView manager
        RecyclerLinear layoutManger = new RecyclerLinear(getActivity(),RecyclerLinear.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManger);

        // The adapter is created once here; parseBusinessData refills it rather than replacing it.
        adapter = new BusinessUpdateAdapter(getActivity());

        recyclerView.setAdapter(adapter);

        AppUtils.logScreenView(getActivity(),getActivity().getString(R.string.fb_bussiness_update));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View viewMain = inflater.inflate(R.layout.fragment_businessupdate, container, false);
        try {
            initViews(viewMain);
        } catch (ParseException | JSONException e) {
            e.printStackTrace();
        }

        // Depends on the dialogs and layouts created in initViews, so it must run after it.
        setupListeners();

        if(getUserVisibleHint()){
            loadData(items.size()!=0);
        }

        return viewMain;
    }


    /**
     * Parse the Business update data
     * @param response Response data
     * @param ignoreCache boolean flag to decide whether to skip a server call after showing the data
     * @throws JSONException if unsupported or invalid data
     */
    private void parseBusinessData(String response,boolean ignoreCache) throws JSONException {
        BusinessItem busItem;

        // Rebuilt on each parse; the adapter receives these items through addAll.
        items = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(response);
        // Only the first array element is read; it must contain busUpdate, clients and sip, or
        // getJSONObject and getJSONArray throw JSONException.
        JSONObject json = jsonArray.getJSONObject(0);

        JSONArray jsonArrayTemp;

        busItem = new BusinessItem();
        // The first row carries the raw busUpdate array and is left for the adapter to render.
        jsonArrayTemp = json.getJSONArray("busUpdate");
        busItem.setBusUpdate(jsonArrayTemp);

        items.add(busItem);



        // Card1
        busItem = new BusinessItem();
        busItem.setTitle("Client Acquisition (New)");
        busItem.setLabel1("Accounts");
        busItem.setLabel2("EWA");
        busItem.setLabel3("NJ PMS");


        JSONObject clients = json.getJSONObject("clients");
        busItem.setValue1(clients.getString("accounts"));
        busItem.setValue2(clients.getString("ewa"));
        busItem.setValue3(clients.getString("pms"));

        items.add(busItem);


        // Card2
        busItem = new BusinessItem();
        busItem.setTitle("SIP Details (New)");
        busItem.setLabel1("SIP New");
        busItem.setLabel2("Count");
        busItem.setLabel3("Accounts");

        JSONObject sip = json.getJSONObject("sip");
        // Only the SIP amount is formatted; the count and account values are shown as received.
        busItem.setValue1(AppUtils2.formatAmount(sip.getString("new"),AppUtils2.defaultSpinnerIndex));
        busItem.setValue2(sip.getString("count"));
        busItem.setValue3(sip.getString("accounts"));

        items.add(busItem);


        // Card3 MARS

        if(json.has("MARS")){

            // The MARS card is optional and is added only when the key is present, so the list
            // holds three or four rows.
            busItem = new BusinessItem();
            busItem.setTitle("MARS");
            busItem.setLabel1("Fresh inflow");
            busItem.setLabel3("Accounts");
            busItem.setLabel4("SIP NEW");
            busItem.setLabel5("SWP NEW");


            JSONObject mars = json.getJSONObject("MARS");

            // The literal "NA" is shown as is, and only other values go through formatAmount.
            busItem.setValue1((mars.getString("freshInflow").equals("NA") ? "NA" :
                    AppUtils2.formatAmount(mars.getString("freshInflow"),AppUtils2.defaultSpinnerIndex)));

            busItem.setValue3((mars.getString("marsAccounts").equals("NA") ? "NA" :
                    mars.getString("marsAccounts")));

            busItem.setValue4((mars.getString("sipNew").equals("NA") ? "NA" :
                    AppUtils2.formatAmount(mars.getString("sipNew"),AppUtils2.defaultSpinnerIndex)));

            busItem.setValue5((mars.getString("swpNew").equals("NA") ? "NA" :
                    AppUtils2.formatAmount(mars.getString("swpNew"),AppUtils2.defaultSpinnerIndex)));

            items.add(busItem);
        }




        // Clearing before adding keeps rows from a previous period or product from staying in the
        // list.
        adapter.clear();
        adapter.addAll(items);
        recyclerView.setAdapter(adapter);

        // The refresh rule matches the advisory page, and for a custom month (index 6) the stored
        // month label is sent as well.
        if(!ignoreCache && !AppUtils2.loadedFlag && new NetworkChecker(getActivity()).isConnected()){
            if(AppUtils2.twoCounter == 6){
                requestBusinessUpdate(periodItems.get(AppUtils2.twoCounter).getCode(),AppUtils2.branchNameCache);
            }else {
                requestBusinessUpdate(periodItems.get(AppUtils2.twoCounter).getCode(), "");
            }
        }

    }


    @Override
    public void onResult(String result, String type) throws Exception {
        switch (type){
            case "getBussinessUpdate":
                // Only the default branch writes the default cache, which is the key loadData
                // checks first.
                if(AppUtils2.isDefaultBranch(getActivity())){
                    AppUtils2.putDefaultString("Default_Business_Data",result,getActivity());
                }

                AppUtils2.putDefaultString("Business_Update_Data",result,getActivity());

                // Parsing with true stops the fresh reply from triggering another request.
                parseBusinessData(result,true);
                progressLayout.setVisibility(View.GONE);
                break;
        }
    }

}
