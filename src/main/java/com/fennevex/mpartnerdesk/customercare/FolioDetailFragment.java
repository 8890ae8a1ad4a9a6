/*
 * Shows the reply of a folio status request as a list under a sticky header decoration. The reply
 * text comes in through the constructor, is read back from the arguments in onCreateView, and is
 * parsed into a flat list of SendQueryBean rows whose id rises each time the AMC name changes from
 * one entry to the next. setupViews must run before the list is filled, because it binds the
 * recycler, adapter, decoration and DetailAdapterObserver that showList relies on. Any exception
 * while the view is built is printed, and rootView is returned as it stands.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.SendQueryDetailAdapter;
import com.fennevex.mpartnerdesk.bean.SendQueryBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FolioDetailFragment extends BaseAppFragment {

    View rootView;
    FolioDetailFragment self;
    private String responseJson;


    public FolioDetailFragment() { }

    /**
     * The reply is also kept in the arguments, so a restored instance shows it again.
     */
    public FolioDetailFragment(String s) {
        responseJson = s;
        Bundle args = new Bundle();
        args.putString("responseJson", s);
        setArguments(args);
    }

    private RecyclerView recyclerView;
    private RelativeLayout tableLayout;
    private ArrayList<SendQueryBean> folioList = new ArrayList<>();
    private SendQueryDetailAdapter adapter = new SendQueryDetailAdapter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        responseJson = getArguments().getString("responseJson");
        AppUtils2.setCurrentLabel("SendQuery");
        self = this;
        try {
            rootView = inflater.inflate(R.layout.activity_sendquerydetail, container, false);
            setupViews();
            // setupViews has already set the adapter on the recycler, so showList only replaces
            // its contents and reports the change.
            folioList = parseFolioDetails(responseJson, getActivity());
            recyclerView.removeAllViews();
            showList(folioList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;


    }

    private void setupViews() {

        tableLayout = rootView.findViewById(R.id.rltableliner);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // This empty list is replaced by the parse result in onCreateView; the recycler starts
        // with no rows.
        folioList = new ArrayList<>();
        setupRecycler(new ArrayList<SendQueryBean>());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        tableLayout.setLayoutParams(params);
        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_query_detail));
    }

    public void showList(ArrayList<SendQueryBean> itemList) {
        adapter.clear();
        adapter.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    public void setupRecycler(ArrayList<SendQueryBean> folioList) {
        adapter.clear();
        adapter.addAll(folioList);

        // Setup recycler view.
        recyclerView.setAdapter(adapter);

        // LinearLayout
        int layoutOrientation = toLayoutOrientation(getResources().getConfiguration().orientation);
        RecyclerLinear layoutManager = new RecyclerLinear(getActivity(), layoutOrientation, false);
        recyclerView.setLayoutManager(layoutManager);

        // The decoration is built on the same adapter, and the observer registered below calls
        // invalidateHeaders on it after each notifyDataSetChanged from showList.
        final app.sticky.StickyHeaderDecoration decoration = new app.sticky.StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        app.sticky.RecyclerScrollListener scrollListener = new app.sticky.RecyclerScrollListener(recyclerView, decoration);
        recyclerView.addOnItemTouchListener(scrollListener);

        // Listeners for adapter events.
        adapter.registerAdapterDataObserver(new DetailAdapterObserver(this, decoration));
    }

    private int toLayoutOrientation(int orientation) {
        // Portrait gives 1; landscape and any other value give 0, which is passed as the
        // RecyclerLinear orientation.
        return orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }

    @Override
    public void onResult(String result, String type) throws Exception {

    }

    @Override
    public void onStatus(int status) {

    }

    /**
     * Each array entry becomes one row. id starts at 0 and rises by one whenever the AMC name
     * differs from the previous entry's, so names X, X, Y give ids 1, 1, 2. Only neighbours are
     * compared, so X, Y, X gives 1, 2, 3. A non-array reply or a missing key throws out to the
     * catch in onCreateView.
     */
    public ArrayList<SendQueryBean> parseFolioDetails(String json, Context context) throws Exception {
        JSONArray folioArray = new JSONArray(json);
        ArrayList<SendQueryBean> groupList = new ArrayList<>();
        int n = folioArray.length();
        String lastHead = "";
        long id = 0;
        for (int i = 0; i < n; i++) {
            JSONObject object = folioArray.getJSONObject(i);

            if (!lastHead.equals(object.getString(QueryConstants.amcNameKey))) {
                id++;

            }
            groupList.add(new SendQueryBean(id, object.getString(QueryConstants.amcNameKey), object.getString(QueryConstants.folioKey), object.getString(QueryConstants.remarkKey), false, ""));
            lastHead = object.getString(QueryConstants.amcNameKey);
        }


        return groupList;
    }
}
