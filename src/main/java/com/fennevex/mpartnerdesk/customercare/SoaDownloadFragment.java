/*
 * Screen where the user picks a group, an investor, an AMC and an ELSS flag, then fetches SOA rows
 * from custCareUrl and lists them grouped by AMC in a RecyclerView with sticky headers.
 * onCreateView finds the views, clears the saved group search, wires the listeners and fills the
 * spinners. The AMC list comes from the cached "amcList" default or from the server. It then
 * attaches an empty list. Each request is an HttpRequestTask whose type string comes back as the
 * callback in onResult, which dispatches on it. Spinner selections only update investorCode and
 * amcCode; the Go button sends them together with groupCode and elssFlag.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.DownloadSoaAdapter;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.DownloadSOABean;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.bean.SetKeyValue;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import app.sticky.StickyHeaderDecoration;
import app.sticky.RecyclerScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "ValidFragment", "DefaultLocale" })
public class  SoaDownloadFragment extends BaseAppFragment implements OnClickListener,AdapterView.OnItemSelectedListener
{
	// Set to this in onCreateView. Each request, and the group dialog's adapter, gets it as
	// listener, so replies land in onResult.
	SoaDownloadFragment host;
	View rootView;
	EditText searchEdit;
    TextView groupText;
	String groupCode;
	// Shared with buildParams, which replaces this list on every call and also returns it.
	ArrayList<NameValuePair> params;
	HttpRequestTask httpTask;
    private TextView noRecordText;
	private RelativeLayout tableContainer;
	private Spinner investorSpinner;
    private Spinner amcSpinner;
	private TableRow slideRow;
	private Button goButton;
    // True after collapseView and false after expandView. The slide-row click flips it and moves
    // the panel to match.
    private boolean expanded;

    private ImageView arrowIcon;
    private LinearLayout slidingPanel;
	private RecyclerView recyclerView;
    CheckBox elssCheck;
    // Holds one inner list per run of same-AMC rows from the last SOA reply, plus a final
    // single-item list for the send-mail button.
    ArrayList<ArrayList<DownloadSOABean>> soaGroups;
    // Created once per fragment instance and reused: showSoaList and refreshSoaList clear and
    // refill it rather than replacing it.
    DownloadSoaAdapter soaAdapter=new DownloadSoaAdapter(this);
	String elssFlag="N";
    // Keys of the chosen AMC and investor spinner entries, sent with getSOADetails. Both stay
    // empty until a selection callback fires.
    private String amcCode="";
    private String investorCode="";

    
    // Posts getSOADetails with the current filters and shows progress. The reply comes back to
    // onResult under the same type.
    private void requestSoaDetails()
    {
        httpTask=new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getSOADetails");
        httpTask.setListener(host);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // buildParams returns its own fresh list, so the list created on the line above is
        // discarded.
        params=buildParams("getSOADetails");
        httpTask.setShowProgress(true);
        httpTask.setParams(params);
        httpTask.execute("");
    }

    	// Resets expanded and binds the layout's view fields; recyclerView is looked up later in
    	// onCreateView. It also logs the download-SOA screen event.
    	private void findViews()
	{
		expanded = false;
		slideRow=rootView.findViewById(R.id.slideRow);
		arrowIcon=rootView.findViewById(R.id.nvg);
        groupText=rootView.findViewById(R.id.searchgroup);
		investorSpinner=rootView.findViewById(R.id.spinvestordown);
        slidingPanel=rootView.findViewById(R.id.slidlin);
		tableContainer=rootView.findViewById(R.id.rltableliner);
		goButton=rootView.findViewById(R.id.btngo);
		amcSpinner=rootView.findViewById(R.id.sp_amc);
        elssCheck=rootView.findViewById(R.id.elsscheck);
        noRecordText=rootView.findViewById(R.id.norecord);
		AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_download_soa));

	}

	// Must run after findViews, because it dereferences those views. Both spinners report to the
	// same onItemSelected, which tells them apart by view id.
	private void bindListeners() {
        slideRow.setOnClickListener(this);
		goButton.setOnClickListener(this);
        groupText.setOnClickListener(this);
		investorSpinner.setOnItemSelectedListener(this);
		amcSpinner.setOnItemSelectedListener(this);
	}

    // Runs only when no usable AMC list is cached. The "getamclist" reply stores the list, so
    // later screens skip this call.
    private void requestAmcList()
   {
       httpTask=new HttpRequestTask();
       httpTask.setUrl(AppUtils2.custCareUrl);
       httpTask.setContext(getActivity());
       httpTask.setType("getamclist");
       httpTask.setListener(host);
       ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
       // The "amclist" key makes buildParams send only cmdAction getAMCList, with no session id.
       params=buildParams("amclist");
       httpTask.setShowProgress(true);
       httpTask.setParams(params);
       httpTask.execute("");
   }

    // The investor spinner is filled from an empty array, so it holds only the select-all entry
    // until a "selectgroup" reply refills it.
    private void loadFilters() throws JSONException {

        JSONArray invJsonArray = new JSONArray();
        AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), invJsonArray,getResources().getString(R.string.spi_selectAll));
        String details=AppUtils2.getDefaultString("amcList", getActivity());
        // A cached AMC list that is missing or not a valid JSON array is fetched again.
        if ("".equals(details)) {
            requestAmcList();
        } else {
            try {
                JSONArray JsonArray=new JSONArray(AppUtils2.getDefaultString("amcList", getActivity()));
                QueryConstants.populateAmcSpinner(amcSpinner, getActivity(),JsonArray,getResources().getString(R.string.spi_selectAll));
            } catch (JSONException e) {
                requestAmcList();
            }
        }


    }

    // Only records the chosen entry's key; nothing is sent until Go is pressed.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()) {
            case R.id.spinvestordown:
                AppUtils2.saveInvestorPosition(position);
                // Spinner items must be SetKeyValue, or this cast throws ClassCastException.
                investorCode= ((SetKeyValue) parent.getItemAtPosition(position)).getKey();
                break;
            case R.id.sp_amc:
                amcCode=((SetKeyValue) parent.getItemAtPosition(position)).getKey();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    @Override
    public void onClick(View view) {
        // Any exception from a branch, including a JSONException from the group dialog, is printed
        // and swallowed, so a failed click just does nothing more.
        try {
            switch (view.getId()) {

                case R.id.slideRow:
                    if (expanded) {
                        expanded = false;
                        AppUtils2.expandView(slidingPanel);
                        arrowIcon.setImageDrawable(getResources().getDrawable(
                                R.drawable.arrow_up));
                    } else {
                        expanded = true;
                        AppUtils2.collapseView(slidingPanel);
                        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                    }
                    break;
                case R.id.searchgroup:
                    showGroupSearchDialog();
                    break;
                // Go needs a non-empty group name in groupText. Without one an alert is shown and
                // no request is sent; with one, the panel collapses before the request starts.
                case R.id.btngo:
                    if(!"".equals(groupText.getText().toString())){
                    expanded = true;
                    AppUtils2.collapseView(slidingPanel);
                    arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                    requestSoaDetails();
            } else {
                AppUtils2.showAlert(getString(R.string.msg_download_group), getActivity());
            }
            break;

            default:
                break;
        }
            } catch (Exception e) {
            e.printStackTrace();
        }
    }

   // Builds a full-screen dialog listing groups from the cached "caregroups" JSON object's "rows",
   // with a search box wired to SearchTextWatcher. The adapter reports to host, and
   // GroupDismissListener runs when the dialog closes.
   public void showGroupSearchDialog() throws JSONException {

       String invJsonString;

       ArrayList<SearchBean> data = new ArrayList<SearchBean>();
       SearchAdapter searchAdapter;

       final Dialog dialog = new Dialog(getActivity());

       dialog.setContentView(R.layout.layout_popup);
       dialog.setCancelable(true);
       dialog.setCanceledOnTouchOutside(true);

       dialog.setTitle(getString(R.string.group_popupTitle));

       searchEdit = dialog.findViewById(R.id.searchdata);
       ListView listview1 = dialog.findViewById(R.id.listview01);

       invJsonString = AppUtils2.getDefaultString("caregroups", getActivity());

       // A cached string that is not a JSON object throws a JSONException here, which onClick
       // catches, so no dialog is shown.
       JSONObject json=new JSONObject(invJsonString);
       JSONArray invJsonArray =json.optJSONArray("rows");

       // The loop starts at 1, so the first row is never listed; for example, 5 rows give 4
       // entries. Each listed row's "data" array supplies items 0 and 1 to the SearchBean.
       for (int i=1; i < invJsonArray.length(); i++)

       {
           JSONArray invJson=invJsonArray.getJSONObject(i).getJSONArray("data");

           SearchBean invInfoData=new SearchBean(invJson.getString(0),invJson.getString(1));
           data.add(invInfoData);
       }

       searchAdapter=new SearchAdapter(getActivity(), data,host,dialog);
       listview1.setAdapter(searchAdapter);

       // Filters once with the current box text, so the list matches it before any typing.
       searchAdapter.filter(searchEdit.getText().toString());
       searchEdit.addTextChangedListener(new SearchTextWatcher(this, searchAdapter));

       LayoutParams params = new LayoutParams();
       params.copyFrom(dialog.getWindow().getAttributes());
       params.width = LayoutParams.MATCH_PARENT;
       params.height = LayoutParams.MATCH_PARENT;

           dialog.show();
          dialog.getWindow().setAttributes(params);
       dialog.setOnDismissListener(new GroupDismissListener(this));

   }

    // Fills the adapter and sets it on recyclerView with a linear layout manager that is vertical
    // in portrait and horizontal otherwise. It also adds a sticky header decoration, a touch
    // listener for it, and an observer that forwards adapter changes to it. Each call adds another
    // decoration, listener and observer, so the only call is in onCreateView; later data changes
    // go through refreshSoaList.
    public void showSoaList(ArrayList<ArrayList<DownloadSOABean>> downloadSoaList){

        soaAdapter.clear();
        soaAdapter.addAll(downloadSoaList);
        recyclerView.setAdapter(soaAdapter);
        RecyclerLinear recycleLinear = new RecyclerLinear(getActivity(), toLayoutOrientation(getResources().getConfiguration().orientation), false);

        recyclerView.setLayoutManager(recycleLinear);


        StickyHeaderDecoration decor = new StickyHeaderDecoration(soaAdapter);
        recyclerView.addItemDecoration(decor);

        RecyclerScrollListener onScrollListener =new RecyclerScrollListener(recyclerView,decor);
        recyclerView.addOnItemTouchListener(onScrollListener);

        soaAdapter.registerAdapterDataObserver(new AdapterObserverForwarder(this,decor));

     }

     // For example, ORIENTATION_PORTRAIT gives VERTICAL, while landscape or undefined gives
     // HORIZONTAL.
     private int toLayoutOrientation(int deviceOrientation) {
        return deviceOrientation == Configuration.ORIENTATION_PORTRAIT
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
    }



    @Override
        public void onStatus(int statusOfReq) {
            
        }

        // The callback argument is the type string set on the HttpRequestTask; an unmatched type
        // is ignored.
        @Override
        public void onResult(String result, String callback) throws Exception {

            if (callback.equals("selectgroup"))
            {
                // The reply must contain "----". The JSON after the first separator supplies the
                // investor rows, and a reply without the separator throws
                // ArrayIndexOutOfBoundsException at results[1].
                String[] results=result.split("----");

                JSONObject jsonData=new JSONObject(results[1]);
                JSONArray investArray=jsonData.getJSONArray("rows");
                AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), investArray,getResources().getString(R.string.spi_selectAll));
            }
            else if (callback.equals("getamclist"))
            {
                // The reply is parsed before it is cached, so a reply that is not a JSON array
                // throws and is never stored as "amcList".
                JSONArray invJsonArray = new JSONArray(result);
                AppUtils2.putDefaultString("amcList", result, getActivity());
                QueryConstants.populateAmcSpinner(amcSpinner, getActivity(),invJsonArray,getResources().getString(R.string.spi_selectAll));
            } else if (callback.equals("sendSOAMail")){

                handleMailResult(result, getActivity());
        }
            else if(callback.equals("getSOADetails")){
                // A null or empty reply leaves the list as it was. A parse failure is printed and
                // also leaves the adapter's data unchanged, though noRecordText may already be
                // hidden.
                if(result != null){
                    try{
                        if(!result.isEmpty()){
                            soaGroups = parseSoaGroups(result,getActivity());
                            recyclerView.removeAllViews();
                            refreshSoaList(soaGroups);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
        }
            }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils2.setScreenName("DownloadSOA");
        host = this;
        try {
            rootView = inflater.inflate(R.layout.activity_downloadsoa, container, false);
            findViews();
            // Clears the saved group name and id, so a group from an earlier search does not carry
            // into this screen.
            AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
            AppUtils2.putDefaultString("groupidsearch", "", getActivity());
            bindListeners();
            // loadFilters can start the AMC request. host is already set at this point, so the
            // reply reaches this fragment.
            loadFilters();
            // recyclerView must be found before showSoaList, which sets its adapter and layout
            // manager.
            recyclerView = rootView.findViewById(R.id.recyclerview);
            soaGroups = new ArrayList<>();
            showSoaList(soaGroups);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tableContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            tableContainer.setLayoutParams(layoutParams);
            elssCheck.setOnClickListener(new CheckboxClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    // A one-element array is treated as a message, and its remark field is shown in an alert. Any
    // other length, including zero, opens SoaMailDetailFragment with the raw reply. That fragment
    // is added over content_frame with a slide animation and pushed on the back stack, so Back
    // returns to this screen.
    private void handleMailResult(String result, FragmentActivity activity) throws JSONException {



        JSONArray invJsonArray = new JSONArray(result);


        if(invJsonArray.length() == 1)
        {
            JSONObject invJson = invJsonArray.getJSONObject(0);
            AppUtils2.showAlert(invJson.getString(QueryConstants.remarkKey), getActivity());
        }else{


        SoaMailDetailFragment mailfrag = new SoaMailDetailFragment(result);
          FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(
                R.anim.abc_slide_in_left, R.anim.abc_slide_out_right, 0, 0);

        fragmentTransaction
                .add(R.id.content_frame, mailfrag);
        fragmentTransaction.addToBackStack(SoaDownloadFragment.class.getSimpleName());
        fragmentTransaction.commit();

        }
    }

        // Keys are matched exactly as written; an unknown key returns an empty list. The group
        // search sends the "defaultbrCode" default as selEmployee, not the "brCode" default.
        public ArrayList<NameValuePair> buildParams(String type) {
            params = new ArrayList<NameValuePair>();
        if(type.equals("serachgroup")) {
            String searchGroupbyname=groupText.getText().toString();
            params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
            params.add(new BasicNameValuePair("type","group"));
            params.add(new BasicNameValuePair("filterGrp", searchGroupbyname));
            params.add(new BasicNameValuePair("selEmployee",  AppUtils2.getDefaultString("defaultbrCode",getActivity())));
            params.add(new BasicNameValuePair("sessionid",  AppUtils2.getDefaultString("sessionId",getActivity())));
        }else if(type.equals("invester")) {

            params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
            params.add(new BasicNameValuePair("type","investor"));
            params.add(new BasicNameValuePair("cmbGrp", groupCode));
            params.add(new BasicNameValuePair("sessionid",  AppUtils2.getDefaultString("sessionId",getActivity())));
        }else if(type.equals("amclist")){
            params.add(new BasicNameValuePair("cmdAction", "getAMCList"));
        }else if(type.equals("getSOADetails")){
            params.add(new BasicNameValuePair("cmdAction", "getSOADetails"));
            // meCode comes from the "defaultmeCode" default, while the other filters come from
            // this fragment's fields.
            params.add(new BasicNameValuePair("meCode",  AppUtils2.getDefaultString("defaultmeCode",getActivity())));
            params.add(new BasicNameValuePair("grpcode", groupCode));
            params.add(new BasicNameValuePair("elss", elssFlag));
            params.add(new BasicNameValuePair("amcCode", amcCode));
            params.add(new BasicNameValuePair("invstcode", investorCode));
        }
            return params;
        }

// Splits the reply array into runs of consecutive rows with the same AMC, one inner list per run.
// Each bean carries its run index as the header id, so non-adjacent rows of one AMC form separate
// runs. For example, AMCs A, A, B, A give [A,A], [B], [A] with ids 0, 0, 1, 2. A non-empty reply
// gets one more list holding a send-mail button bean with the last id, here 2. An empty reply
// shows noRecordText and returns no lists.
public ArrayList<ArrayList<DownloadSOABean>> parseSoaGroups(String result, Context context) throws Exception {

    noRecordText.setVisibility(View.GONE);

    JSONArray jsonArray=new JSONArray(result);
    ArrayList<ArrayList<DownloadSOABean>> groups = new ArrayList<>();
    ArrayList<DownloadSOABean> data=new ArrayList<DownloadSOABean>();
    int length = jsonArray.length();
    String currentFolder = "";
    long firstID = 0;
    for (int i = 0; i < length; ++i) {


        JSONObject json=jsonArray.getJSONObject(i);
        // The empty-currentFolder check stops the first row from closing an empty group.
        if(!currentFolder.equals(json.getString(QueryConstants.amcKey)) && !"".equals(currentFolder)){
            groups.add(data);
            data=new ArrayList<DownloadSOABean>();
            firstID++;
        }
        DownloadSOABean additionalData;
        // Overwritten for every row, so after the loop it holds the last row's email value.
        QueryConstants.emptyValue=json.getString(QueryConstants.emailKey);

        additionalData = new DownloadSOABean(firstID, json.getString(QueryConstants.amcKey), json.getString(QueryConstants.folioKey),"", json.getString(QueryConstants.fileExistsKey), json.getString(QueryConstants.emailKey), json.getString(QueryConstants.queryIdKey), json.getString(QueryConstants.fileNameKey), false, "");
        data.add(additionalData);
        currentFolder= json.getString(QueryConstants.amcKey);

    }
    // Closes the final run, which the loop never adds itself because it only adds a run when the
    // AMC changes.
    if (data.size() > 0) {
        groups.add(data);
    }


    //To display send mail button
    if(jsonArray.length() != 0) {
        ArrayList<DownloadSOABean> mailButton = new ArrayList<>();
        DownloadSOABean mailData;
        mailData = new DownloadSOABean(firstID, "", "", "", "", "", "", "", false, getString(R.string.btn_sendmail));
        mailButton.add(mailData);
        groups.add(mailButton);
    } else {
        noRecordText.setVisibility(View.VISIBLE);
    }
    return groups;
}

    // Sends one "queryid" parameter per selected id, all under the same name, plus the address.
    // The reply returns to onResult as "sendSOAMail" and goes to handleMailResult. An empty
    // selection sends only the command and the address.
    public void sendSoaMail(List<String> selectedNodes,String toMail) {

        httpTask=new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("sendSOAMail");
        httpTask.setListener(host);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cmdAction", "sendSOAMail"));
        params.add(new BasicNameValuePair("email", toMail));

        for (int k = 0; k < selectedNodes.size(); k++) {
            params.add(new BasicNameValuePair("queryid",
                    selectedNodes.get(k).toString()));
        }

        httpTask.setShowProgress(true);
        httpTask.setParams(params);
        httpTask.execute("");

    }

    // Replaces the adapter's contents and notifies it. The decoration, touch listener and observer
    // added in showSoaList stay in place.
    public void refreshSoaList(final ArrayList<ArrayList<DownloadSOABean>> data) {

        soaAdapter.clear();

        soaAdapter.addAll(data);
        soaAdapter.notifyDataSetChanged();
    }

}
