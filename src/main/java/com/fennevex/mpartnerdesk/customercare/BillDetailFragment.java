/*
 * Shows the reply to a bill query as a list of bill numbers with remarks. The JSON text comes in
 * through the constructor and is stored in the arguments Bundle. onCreateView reads it back,
 * parses it into BillCopyBean rows and hands them to a BillCopyDetailAdapter. The fragment sends
 * no requests of its own; onResult and onStatus do nothing.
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
import com.fennevex.mpartnerdesk.adapter.BillCopyDetailAdapter;
import com.fennevex.mpartnerdesk.bean.BillCopyBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillDetailFragment extends BaseAppFragment {

	View rootView;
	private RecyclerView recyclerView;
	private RelativeLayout tableLayout;
	private String jsonData;
	private ArrayList<BillCopyBean> billCopies = new ArrayList<BillCopyBean>();
	private BillCopyDetailAdapter adapter = new BillCopyDetailAdapter();

	/**
	 * Android re-creates fragments through a public no-argument constructor; this one restores the
	 * data from the arguments saved by the other constructor.
	 */
	public BillDetailFragment() { }

	/**
	 * The text is put in the arguments as well as the field, because onCreateView reads only the
	 * arguments and they survive re-creation.
	 */
	public BillDetailFragment(String jsonData) {
		this.jsonData = jsonData;
		Bundle args = new Bundle();
		args.putString("jsonData", jsonData);
		setArguments(args);
	}

	/**
	 * The empty adapter is attached before parsing, so a parse failure still leaves an empty list
	 * on screen.
	 */
	private void initViews() {
		tableLayout = rootView.findViewById(R.id.rltableliner);
		recyclerView = rootView.findViewById(R.id.recyclerviewbillcopy);
		
		billCopies = new ArrayList<BillCopyBean>();
		setupRecyclerView(new ArrayList<BillCopyBean>());
		
		RelativeLayout.LayoutParams tableParams = (RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
		tableParams.setMargins(0, 0, 0, 0);
		tableLayout.setLayoutParams(tableParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		jsonData = getArguments().getString("jsonData");
		AppUtils2.setCurrentLabel("SendQuery");
		detailFragment = this;
		
		// Any failure, from inflating or from parsing, is printed and the view is still returned;
		// after a failed parse the list stays empty.
		try {
			rootView = inflater.inflate(R.layout.activity_bkrgbilldetail,
					container, false);
			initViews();
			billCopies = parseBillDetails(jsonData, getActivity());
			recyclerView.removeAllViews();
			updateBillDetails(billCopies);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	public void updateBillDetails(ArrayList<BillCopyBean> billCopies) {
		adapter.clear();
		adapter.addAll(billCopies);
		adapter.notifyDataSetChanged();
	}

	public void setupRecyclerView(ArrayList<BillCopyBean> billCopies) {
		adapter.clear();
		adapter.addAll(billCopies);
		recyclerView.setAdapter(adapter);
		int gridColumns = spanCountFor(getResources().getConfiguration().orientation);
		RecyclerLinear tableLayoutManager = new RecyclerLinear(getActivity(), gridColumns, false);
		recyclerView.setLayoutManager(tableLayoutManager);
	}

	BillDetailFragment detailFragment;
	
	@Override
	public void onResult(String response, String type) throws Exception {
		
	}

	@Override
	public void onStatus(int status) {
		
	}

	/**
	 * Each element must have billno and remark. The remark fills the bean's second field, where
	 * BillCopyFragment puts the amount, and no trailing button row is added.
	 */
	public ArrayList<BillCopyBean> parseBillDetails(String billStatus, Context context) throws Exception {
		JSONArray messages = new JSONArray(billStatus);
		ArrayList<BillCopyBean> billCopies = new ArrayList<BillCopyBean>();
		int billCount = messages.length();
		for (int i = 0; i < billCount; i++) {
			JSONObject message = messages.getJSONObject(i);
			billCopies.add(new BillCopyBean(message.getString(QueryConstants.billNoKey), 
					message.getString(QueryConstants.remarkKey), false));
		}
		return billCopies;
	}

	/**
	 * 1 in portrait, 0 otherwise, given to RecyclerLinear as in BillCopyFragment.
	 */
	private int spanCountFor(int orientation) {
		int spanCount = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			spanCount = 1;
		}
		return spanCount;
	}
}
