/*
 * Lets the user look up folios for a customer-care query, either by typing a folio number or by
 * choosing a group, investor and AMC. Each lookup starts an HttpRequestTask whose type string
 * routes the reply back into onResult: the AMC list fills the AMC spinner and is cached, a group's
 * investors fill the investor spinner, a folio search shows its remark in an alert, and a folio
 * detail reply is grouped by AMC into the recycler. loadFolioStatus sends a list of folio numbers,
 * and its reply opens a FolioDetailFragment on the back stack. The send panel and main layout sit
 * in static fields so the static toggleSendPanel can reach them.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.adapter.SendQueryAdapter;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.bean.SendQueryBean;
import com.fennevex.mpartnerdesk.bean.SetKeyValue;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendQueryFragment extends BaseAppFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    View rootView;
    SendQueryFragment fragment;
    /**
     * Static so toggleSendPanel can reach it without an instance; bindViews sets it and
     * onDestroyView clears it only while it still points to this fragment's view.
     */
    public static LinearLayout sendPanel;
    private Button goButton;
    private Spinner investorSpinner;
    private Spinner amcSpinner;
    /**
     * Set true when the panel is collapsed and false when it is expanded: bindViews starts it at
     * false, submitQuery sets it true, and toggleSendPanel flips it.
     */
    public static boolean sendPanelVisible;
    EditText folioInput,groupSearchInput;
    TextView groupLabel;
    private HttpRequestTask httpTask;
    /**
     * One inner list per run of consecutive entries with the same AMC key, plus a trailing
     * one-item footer group when the reply is not empty; see parseFolioDetails.
     */
    ArrayList<ArrayList<SendQueryBean>> folioList;
    /**
     * amcCode and investorCode hold the keys of the current spinner selections, set in
     * onItemSelected and sent with the folio-detail request; investorCode "NA" makes submitQuery
     * stop with an alert.
     */
    private String amcCode = "";
    private String investorCode = "";
    /**
     * Not assigned in this class; it is package-private, is sent as cmbGrp and grpCode, and while
     * it is empty submitQuery sends no detail request.
     */
    String groupCode;
    private String folioNo = "";
    private RelativeLayout tableLayout;
    private RecyclerView recyclerView;
    /**
     * Created once per fragment instance, so it outlives a destroyed view; onDestroyView
     * unregisters listObserver and detaches the adapter, so the next setupRecycler starts from a
     * clean state.
     */
    private SendQueryAdapter adapter = new SendQueryAdapter(this);
    private RecyclerView.AdapterDataObserver listObserver;
    private TextView noRecordView;

    public static SendQueryFragment newInstance(int position) {
        SendQueryFragment fragment = new SendQueryFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overwritten by every buildRequestParams call, which also returns it.
     */
    ArrayList<NameValuePair> requestParams;
    public static LinearLayout mainLayout;


    /**
     * Does nothing until a view has set the panel; otherwise it flips sendPanelVisible, expanding
     * the panel when the flag was true and collapsing it when the flag was false.
     */
    public static void toggleSendPanel() {
        if (sendPanel == null) {
            return;
        }
        if (sendPanelVisible) {
            sendPanelVisible = false;
            AppUtils2.expandView(sendPanel);
        } else {
            sendPanelVisible = true;
            AppUtils2.collapseView(sendPanel);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils2.setCurrentLabel("SendQuery");
        fragment = this;
        try {
            rootView = inflater.inflate(R.layout.activity_sendquery, container, false);
            bindViews();
            // The stored group-search name and id are reset to empty each time the view is built,
            // so values from an earlier search are not kept.
            AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
            AppUtils2.putDefaultString("groupidsearch", "", getActivity());
            setupSpinners();
            mainLayout.setOnTouchListener(new SearchTouchListener(SendQueryFragment.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so its observer is removed and the RecyclerView detached;
        // without this a recreated view would add a second observer that still invalidates the old
        // decoration.
        if (listObserver != null) {
            adapter.unregisterAdapterDataObserver(listObserver);
            listObserver = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        // The static views are cleared only if they still belong to this view, so a newer instance
        // that has already stored its own views keeps them.
        if (rootView != null && sendPanel == rootView.findViewById(R.id.slidlinsend)) {
            sendPanel = null;
        }
        if (rootView != null && mainLayout == rootView.findViewById(R.id.requestSOA_main)) {
            mainLayout = null;
        }
        super.onDestroyView();
    }

    /**
     * The investor spinner stays empty until a group's investors arrive as "selectgroup". The AMC
     * list is read from the cache when a valid one is stored, otherwise it is fetched and onResult
     * caches it.
     */
    private void setupSpinners() throws JSONException {
        // Start the investor spinner with an empty list
        JSONArray dummyData = new JSONArray();

        AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), dummyData, getResources().getString(R.string.spi_Select_Investor));

        if ("".equals(AppUtils2.getDefaultString("amcList", getActivity()))) {
            loadAmcList();
        } else {
            try {
                JSONArray amcLibs = new JSONArray(AppUtils2.getDefaultString("amcList", getActivity()));
                QueryConstants.populateAmcSpinner(amcSpinner, getActivity(), amcLibs, getResources().getString(R.string.spi_selectAll));
            } catch (JSONException e) {
                loadAmcList();
            }
        }
    }

    /**
     * Each load method builds a new task whose type string selects the branch in onResult; the
     * type and the buildRequestParams key stay paired, here "getamclist" with "amclist".
     */
    private void loadAmcList() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getamclist");
        httpTask.setListener(fragment);

        ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams = buildRequestParams("amclist");

        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    private void loadFolioDetail() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getFolioDetail");
        httpTask.setListener(fragment);

        ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams = buildRequestParams("foliodetail");

        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    private void searchFolioDetail() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getFolioDetailSearch");
        httpTask.setListener(fragment);

        ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams = buildRequestParams("foliodetailsearch");

        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }


    /**
     * Unlike the other loads this goes to mobApp4Url, and its reply is handled by the
     * "selectgroup" branch, which expects text split on "----" with a JSON object after the
     * separator.
     */
    final void loadInvestorGroups() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setType("selectgroup");
        httpTask.setListener(fragment);

        ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams = buildRequestParams("invester");

        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    /**
     * A typed folio number wins and runs the search, ignoring the group. With neither a folio nor
     * a group label an alert asks for input. Otherwise investorCode "NA" shows an alert, an empty
     * groupCode returns silently, and only in the remaining case is the panel collapsed, the
     * detail request sent and the list hidden until its reply arrives.
     */
    private void submitQuery() {
        folioNo = folioInput.getText().toString().trim();
        String grouplabel = groupLabel.getText().toString().trim();
        if (("".equals(folioNo)) && ("".equals(grouplabel))) {
            AppUtils2.showAlert(getString(R.string.msg_btn_requstsoa), getActivity());
        } else {
            if (!("".equals(folioNo))) {
                searchFolioDetail();
            } else if ("".equals(groupCode) || "NA".equals(investorCode)) {
                if ("NA".equals(investorCode)) {
                    AppUtils2.showAlert(getString(R.string.msg_investor), getActivity());
                }
            } else {
                sendPanelVisible = true;
                AppUtils2.collapseView(sendPanel);
                loadFolioDetail();
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void bindViews() {
        // Reset on each new view, because the static flag may still hold the value left by an
        // earlier view.
        sendPanelVisible = false;
        Log.e("flagSend", "" + sendPanelVisible);
        mainLayout = rootView.findViewById(R.id.requestSOA_main);
        sendPanel = rootView.findViewById(R.id.slidlinsend);
        folioInput = rootView.findViewById(R.id.edit_foliono);
        groupLabel = rootView.findViewById(R.id.searchgroup_request);
        investorSpinner = rootView.findViewById(R.id.spinvestor);
        amcSpinner = rootView.findViewById(R.id.sp_amc);
        goButton = rootView.findViewById(R.id.btngo);
        tableLayout = rootView.findViewById(R.id.rltableliner);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        folioList = new ArrayList<>();
        // folioList is empty here, so the adapter, layout manager, decoration and observer are all
        // wired before any reply arrives.
        setupRecycler(folioList);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        tableLayout.setLayoutParams(params);
        noRecordView = rootView.findViewById(R.id.norecord);
        goButton.setOnClickListener(this);
        groupLabel.setOnClickListener(this);
        investorSpinner.setOnItemSelectedListener(this);
        amcSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onResult(String result, String type) throws Exception {
        try {
            // The investors are read from the JSON object after the first "----" separator, under
            // "rows"; a reply without a separator throws and is caught below.
            if (type.equals("selectgroup")) {
                String[] tempResponse = result.split("----");
                JSONObject response = new JSONObject(tempResponse[1]);
                JSONArray exchangeLibs = response.getJSONArray("rows");
                AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), exchangeLibs, getResources().getString(R.string.spi_Select_Investor));
            } else if (type.equals("getamclist")) {
                JSONArray amcLibs = new JSONArray(result);
                // The raw reply is cached under "amcList", so the next setupSpinners reads it
                // instead of fetching again.
                AppUtils2.putDefaultString("amcList", result, getActivity());
                QueryConstants.populateAmcSpinner(amcSpinner, getActivity(), amcLibs, getResources().getString(R.string.spi_selectAll));
            } else if (type.equals("getFolioDetail")) {
                Log.e("getFolioDetail response", "" + result);
                // submitQuery hid the list before sending the request; it is shown again before
                // the rows are replaced.
                recyclerView.setVisibility(View.VISIBLE);
                folioList = parseFolioDetails(result, getActivity());
                recyclerView.removeAllViews();
                showFolioList(folioList);
            } else if (type.equals("getFolioDetailSearch")) {
                showRemark(result, getActivity());
            } else if (type.equals("getFolioDetailStatus")) {
                Log.e("getFolioDetailStatus Response", result);
                // The raw reply is handed to FolioDetailFragment, which parses it itself; the
                // fragment is added over content_frame rather than replacing it, and Back returns
                // to this screen.
                FolioDetailFragment fragment = new FolioDetailFragment(result);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right, 0, 0);
                ft.add(R.id.content_frame, fragment);
                ft.addToBackStack(getClass().getSimpleName());
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(int status) {

    }


    public void setupRecycler(ArrayList<ArrayList<SendQueryBean>> folioList) {
        adapter.clear();
        adapter.addAll(folioList);

        // Setup recycler view.
        recyclerView.setAdapter(adapter);

        // LinearLayout
        int layoutOrientation = toLayoutOrientation(getResources().getConfiguration().orientation);
        RecyclerLinear layoutManager = new RecyclerLinear(getActivity(), layoutOrientation, false);
        recyclerView.setLayoutManager(layoutManager);

        final app.sticky.StickyHeaderDecoration decoration = new app.sticky.StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        app.sticky.RecyclerScrollListener scrollListener = new app.sticky.RecyclerScrollListener(recyclerView, decoration);
        recyclerView.addOnItemTouchListener(scrollListener);

        // Listeners for adapter events.
        listObserver = new ListDataObserver(this, decoration);
        adapter.registerAdapterDataObserver(listObserver);
    }

    /**
     * Groups consecutive entries by AMC key, each group sharing an id. Keys A, A, B give [[A id 0,
     * A id 0], [B id 1]] followed by a footer group with one bean of id 1, empty fields and the Go
     * label. Keys A, B, A give three groups, since only neighbours are compared. With no entries
     * the list is empty and the no-record view is shown; it is hidden first so an earlier empty
     * reply does not leave it visible.
     */
    public ArrayList<ArrayList<SendQueryBean>> parseFolioDetails(String json, Context context) throws Exception {
        noRecordView.setVisibility(View.GONE);
        JSONArray folioArray = new JSONArray(json);
        ArrayList<ArrayList<SendQueryBean>> groupList = new ArrayList<>();
        ArrayList<SendQueryBean> itemList = new ArrayList<>();
        int n = folioArray.length();
        String lastHead = "";
        long id = 0;
        for (int i = 0; i < n; i++) {
            JSONObject object = folioArray.getJSONObject(i);

            // The empty-lastHead check stops a split before the first entry; it also means an
            // entry with an empty AMC key joins the group of the entries that follow it.
            if (!lastHead.equals(object.getString(QueryConstants.amcKey)) && !"".equals(lastHead)) {
                groupList.add(itemList);
                itemList = new ArrayList<>();
                id++;
            }
            itemList.add(new SendQueryBean(id, object.getString(QueryConstants.amcKey), object.getString(QueryConstants.folioKey), "", false,""));
            lastHead = object.getString(QueryConstants.amcKey);
        }
        // Closes the last open group, which is empty only when the array had no entries.
        if (itemList.size() > 0) {
            groupList.add(itemList);
        }
        if (n != 0) {
            // The footer group carries the Go label and the last group's id.
            ArrayList<SendQueryBean> itemList1 = new ArrayList<>();
            itemList1.add(new SendQueryBean(id, "", "", "", false,getString(R.string.btn_go)));
            groupList.add(itemList1);
        } else {
            noRecordView.setVisibility(View.VISIBLE);
        }
        return groupList;
    }

    public void showFolioList(ArrayList<ArrayList<SendQueryBean>> folioList) {

        adapter.clear();
        adapter.addAll(folioList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the "remark" of the first element is shown; an empty array throws to the catch in
     * onResult.
     */
    private void showRemark(String s, Context context) throws JSONException {
        JSONArray detailArray = new JSONArray(s);
        JSONObject object = detailArray.getJSONObject(0);
        String remark = object.getString("remark");
        AppUtils2.showAlert(remark, getActivity());
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.searchgroup_request:
                    showGroupPopup();
                    break;
                case R.id.btngo:
                    // The old rows are removed before submitQuery runs, even when it only shows an
                    // alert.
                    recyclerView.removeAllViews();
                    submitQuery();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_amc:
                // Both spinners are expected to hold SetKeyValue items, and only the key is kept,
                // not the label.
                SetKeyValue kv = (SetKeyValue) parent.getItemAtPosition(position);
                amcCode = kv.getKey();
                break;
            case R.id.spinvestor:
                AppUtils2.getCodeKey(position);
                kv = (SetKeyValue) parent.getItemAtPosition(position);
                investorCode = kv.getKey();
                break;
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds the group picker from the JSON cached under "caregroups": each listed row gives the
     * first two entries of its "data" array to a SearchBean. Typing in the search box refilters
     * the list through ProductTextWatcher, and a DialogDismissListener is set on close.
     */
    public void showGroupPopup() throws JSONException {

        ArrayList<SearchBean> dataList = new ArrayList<SearchBean>();
        JSONObject jsonObject;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.group_popupTitle));

        groupSearchInput = dialog.findViewById(R.id.searchdata);
        ListView listView = dialog.findViewById(R.id.listview01);

        JSONArray array;

        String st = AppUtils2.getDefaultString("caregroups", getActivity());
        jsonObject = new JSONObject(st);

        array = jsonObject.optJSONArray("rows");

        // Starts at index 1, so the first row never appears in the list.
        for (int i = 1; i < array.length(); i++) {
            JSONObject jsonChildNode;

            jsonChildNode = array.getJSONObject(i);
            JSONArray array1 = jsonChildNode.getJSONArray("data");
            dataList.add(new SearchBean(array1.getString(0), array1.getString(1)));
        }

        SearchAdapter adapter = new SearchAdapter(getActivity(), dataList, fragment, dialog);
        listView.setAdapter(adapter);
        // filter code
        adapter.filter(groupSearchInput.getText().toString());
        groupSearchInput.addTextChangedListener(new ProductTextWatcher(this, adapter));
        // The full-screen size starts from a copy of the window's own attributes and is applied
        // after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(groupLabel.getWindowToken(), 2);
            }
        }
    }

    /**
     * An unknown key returns an empty list. Values are read when this is called, so the spinner
     * selections, groupCode and folioNo must be set before the matching load runs.
     */
    public ArrayList<NameValuePair> buildRequestParams(String requestType) {
        requestParams = new ArrayList<NameValuePair>();
        if (requestType.equals("invester")) {
            requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
            requestParams.add(new BasicNameValuePair("type", "investor"));
            requestParams.add(new BasicNameValuePair("cmbGrp", groupCode));
            requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
        } else if (requestType.equals("amclist")) {
            requestParams.add(new BasicNameValuePair("cmdAction", "getAMCList"));
        } else if (requestType.equals("foliodetail")) {
            requestParams.add(new BasicNameValuePair("cmdAction", "getFolioDetail"));
            requestParams.add(new BasicNameValuePair("investCode", investorCode));
            requestParams.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("defaultbrCode", getActivity())));
            requestParams.add(new BasicNameValuePair("grpCode", groupCode));
            requestParams.add(new BasicNameValuePair("amcCode", amcCode));
        } else if (requestType.equals("foliodetailsearch")) {
            requestParams.add(new BasicNameValuePair("cmdAction", "getFolioDetailSearch"));
            requestParams.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("defaultmeCode", getActivity())));
            requestParams.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("defaultbrCode", getActivity())));
            requestParams.add(new BasicNameValuePair("folioNo", folioNo));

        }
        return requestParams;
    }

    /**
     * Portrait gives 1; landscape and any other value give 0, which is passed as the
     * RecyclerLinear orientation.
     */
    private int toLayoutOrientation(int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }

    /**
     * Adds one "folioNo" pair per entry, repeating the key, so ["F1", "F2"] sends folioNo=F1 and
     * folioNo=F2; an empty list sends only the command and the two codes.
     */
    public void loadFolioStatus(List<String> folio1) {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getFolioDetailStatus");
        httpTask.setListener(fragment);

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cmdAction", "getFolioDetailStatus"));
        params.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("defaultmeCode", getActivity())));
        params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("defaultbrCode", getActivity())));
        for (int i = 0; i < folio1.size(); i++) {
            params.add(new BasicNameValuePair("folioNo", folio1.get(i).toString()));
        }
        httpTask.setShowProgress(true);
        httpTask.setParams(params);
        Log.e("getFolioDetailStatus", "" + params);
        httpTask.execute("");
    }
}
