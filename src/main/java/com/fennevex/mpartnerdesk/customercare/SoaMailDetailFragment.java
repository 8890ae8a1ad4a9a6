/*
 * Shows the reply of a statement mail request as rows grouped by AMC. The JSON text follows the
 * same path as in BillDetailFragment: constructor, then arguments, then parsing in onCreateView,
 * then a SendMailDetailAdapter. setupRecyclerView also adds a StickyHeaderDecoration built on the
 * adapter, a touch listener tied to it, and an observer tied to it. The fragment sends no requests
 * of its own.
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
import com.fennevex.mpartnerdesk.adapter.SendMailDetailAdapter;
import com.fennevex.mpartnerdesk.bean.DownloadSOABean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoaMailDetailFragment extends BaseAppFragment {

	View rootView;
	private RecyclerView recyclerView;
	private RelativeLayout tableLayout;
	private String jsonData;
	private ArrayList<DownloadSOABean> mailList = new ArrayList<DownloadSOABean>();
	private SendMailDetailAdapter adapter = new SendMailDetailAdapter();

	/**
	 * Android re-creates fragments through this constructor; the data then comes from the
	 * arguments.
	 */
	public SoaMailDetailFragment() { }

	/**
	 * The text goes into the arguments because onCreateView reads only from there.
	 */
	public SoaMailDetailFragment(String jsonData) {
		this.jsonData = jsonData;
		Bundle args = new Bundle();
		args.putString("jsonData", jsonData);
		setArguments(args);
	}

	private void initViews() {
		tableLayout = rootView.findViewById(R.id.rltableliner);
		recyclerView = rootView.findViewById(R.id.recyclerviewbillcopy);
		
		mailList = new ArrayList<DownloadSOABean>();
		setupRecyclerView(new ArrayList<DownloadSOABean>());
		
		RelativeLayout.LayoutParams tableParams = (RelativeLayout.LayoutParams) tableLayout.getLayoutParams();
		tableParams.setMargins(0, 0, 0, 0);
		tableLayout.setLayoutParams(tableParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		jsonData = getArguments().getString("jsonData");
		AppUtils2.setCurrentLabel("SendSOAMailDetail");
		detailFragment = this;
		
		// A failure is printed and the view is returned; a parse failure leaves the list empty,
		// since the empty adapter was attached first.
		try {
			rootView = inflater.inflate(R.layout.activity_sendmaildetail,
					container, false);
			initViews();
			mailList = parseMailList(jsonData, getActivity());
			recyclerView.removeAllViews();
			updateMailList(mailList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	public void updateMailList(ArrayList<DownloadSOABean> mailList) {
		adapter.clear();
		adapter.addAll(mailList);
		adapter.notifyDataSetChanged();
	}

	public void setupRecyclerView(ArrayList<DownloadSOABean> mailList) {
		adapter.clear();
		adapter.addAll(mailList);
		recyclerView.setAdapter(adapter);
		int gridColumns = spanCountFor(getResources().getConfiguration().orientation);
		RecyclerLinear tableLayoutManager = new RecyclerLinear(getActivity(), gridColumns, false);
		recyclerView.setLayoutManager(tableLayoutManager);
		
		// The decoration, the touch listener and the data observer all share this one decoration
		// instance with the adapter, so they must be set up together.
		final app.sticky.StickyHeaderDecoration decoration = new app.sticky.StickyHeaderDecoration(adapter);
		recyclerView.addItemDecoration(decoration);
		recyclerView.addOnItemTouchListener(new app.sticky.RecyclerScrollListener(recyclerView, decoration));
		adapter.registerAdapterDataObserver(new ListAdapterObserver(this, decoration));
	}

	SoaMailDetailFragment detailFragment;
	
	@Override
	public void onResult(String response, String type) throws Exception {
		
	}

	@Override
	public void onStatus(int status) {
		
	}
	
	/**
	 * Each element needs amc, folioNo and remark; the remaining bean fields are blank or false.
	 * groupCount starts at 0, so the first row is group 1. Only neighbouring rows are compared, so
	 * AMCs A, A, B, A give groups 1, 1, 2, 3.
	 */
	public ArrayList<DownloadSOABean> parseMailList(String mailStatus, Context context) throws Exception {
		JSONArray messages = new JSONArray(mailStatus);
		ArrayList<DownloadSOABean> mails = new ArrayList<DownloadSOABean>();
		
		long groupCount = 0L;
		String amcGroup = "";
		
		int mailCount = messages.length();
		for (int i = 0; i < mailCount; i++) {
			JSONObject message = messages.getJSONObject(i);
			
			// a new group starts whenever the AMC differs from the previous entry
			if(!amcGroup.equals(message.getString(QueryConstants.amcKey))) groupCount++;
			mails.add(new DownloadSOABean(groupCount, 
					message.getString(QueryConstants.amcKey), 
					message.getString(QueryConstants.folioNumberKey), 
					message.getString(QueryConstants.remarkKey), "", "", "", "", false, ""));
			amcGroup = message.getString(QueryConstants.amcKey); 
		}
		
		return mails;
	}
	
	/**
	 * 1 in portrait, 0 otherwise, passed to RecyclerLinear.
	 */
	private int spanCountFor(int orientation) {
		int spanCount = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			spanCount = 1;
		}
		return spanCount;
	}
}
