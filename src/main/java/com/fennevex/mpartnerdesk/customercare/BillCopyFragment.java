/*
 * Lets the user choose a month and a bill type, fetches that month's bill records and lists them,
 * and can post a query for chosen bill numbers whose reply opens BillDetailFragment.
 * MonthPickerClickListener writes the chosen month into dateText and selectedMonth.
 * buildRecordParams reads those fields back, together with typeCode, when Go is pressed. Both
 * requests report to onResult through the fragment field, which onCreateView sets, so neither
 * request can be sent before the view exists. The static slidingPanel and isLoading let
 * toggleLoading collapse or expand the filter panel without an instance.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.BillCopyAdapter;
import com.fennevex.mpartnerdesk.bean.BillCopyBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BillCopyFragment extends BaseAppFragment implements View.OnClickListener {
	View rootView;
	private RadioButton trailRadio, upFrontRadio;
	private RecyclerView recyclerView;
	private RelativeLayout tableLayout;
	private HttpRequestTask request;
	/**
	 * Sent as the "type" parameter. initViews sets it to "UF", and the Go handler replaces it with
	 * "TR" when the trail radio is checked.
	 */
	private String typeCode = "";
	/**
	 * Static, so it outlives the instance that set it; onDestroy clears it only while it still
	 * points at this instance's view.
	 */
	public static LinearLayout slidingPanel;
	private Button goButton;
	private ArrayList<NameValuePair> params;
	private TextView noRecordText;
	BillCopyFragment fragment;
	/**
	 * True while the filter panel is collapsed; toggleLoading flips it and keeps the panel in
	 * step.
	 */
	public static boolean isLoading;
	TextView dateText;
	private String selectedYear;
	Calendar calendar = Calendar.getInstance();
	String monthPattern = "MMM-yyyy";
	/**
	 * Locale.US makes the three-letter English month text built by MonthPickerClickListener parse
	 * the same way whatever the device locale is.
	 */
	SimpleDateFormat monthFormat = new SimpleDateFormat(monthPattern, Locale.US);
	/**
	 * One-based month (January is 1), set only when a picked month is accepted; it stays 0 until
	 * then.
	 */
	int selectedMonth;
	com.suru.myp.MonthYearPicker monthPicker;

	private ArrayList<BillCopyBean> billCopies = new ArrayList<BillCopyBean>();
	private BillCopyAdapter billCopyAdapter = new BillCopyAdapter(this);

	final java.util.Calendar today = java.util.Calendar.getInstance();
	int todayYear = today.get(java.util.Calendar.YEAR);
	int todayMonth = today.get(java.util.Calendar.MONTH) + 1;
	int todayDay = today.get(java.util.Calendar.DAY_OF_MONTH);
	int currentYear = today.get(java.util.Calendar.YEAR);
	int currentMonth = today.get(Calendar.MONTH) + 1;

	/**
	 * Stores pos under the "position" key of a Bundle passed to setArguments().
	 */
	public static BillCopyFragment newInstance(int pos) {
		BillCopyFragment fragment = new BillCopyFragment();
		Bundle forArguments = new Bundle();
		forArguments.putInt("position", pos);
		fragment.setArguments(forArguments);
		return fragment;
	}

	/**
	 * Flips isLoading: going to true collapses the panel, going to false expands it. Nothing
	 * happens while no panel is registered.
	 */
	public static void toggleLoading() {
		if (slidingPanel == null) {
			return;
		}
		if (isLoading) {
			isLoading = false;
			AppUtils2.expandView(slidingPanel);
		} else {
			isLoading = true;
			AppUtils2.collapseView(slidingPanel);
		}
	}

	@Override
	public void onDestroy() {
		// Identity check, so a newer instance that already stored its own panel keeps it when an
		// older instance is destroyed.
		if (rootView != null && slidingPanel == rootView.findViewById(R.id.slidlinbillcopy)) {
			slidingPanel = null;
		}
		super.onDestroy();
	}

	/**
	 * The parameters come from whatever dateText, typeCode and selectedMonth hold at call time,
	 * and the reply comes back to onResult tagged "getBillRecords".
	 */
	private void requestBillRecords() {

		request = new HttpRequestTask();
		request.setUrl(AppUtils2.custCareUrl);
		request.setContext(getActivity());
		request.setType("getBillRecords");
		request.setListener(fragment);
		List<String> billNumbers = new ArrayList<String>();
		ArrayList<NameValuePair> params1 = buildRecordParams("billRecords");
		request.setShowProgress(true);
		request.setParams(params1);
		request.execute("");
	}

	/**
	 * recyclerView must be looked up before setupRecyclerView, which attaches the adapter to it;
	 * typeCode starts as "UF" for the first Go.
	 */
	private void initViews() {
		isLoading = false;
		trailRadio = rootView.findViewById(R.id.rbtn_Trail);
		upFrontRadio = rootView.findViewById(R.id.rbtn_UpFront);
		tableLayout = rootView.findViewById(R.id.rltableliner);
		recyclerView = rootView.findViewById(R.id.recyclerviewbillcopy);
		billCopies = new ArrayList<BillCopyBean>();
		setupRecyclerView(new ArrayList<BillCopyBean>());
		RelativeLayout.LayoutParams tableParams = (RelativeLayout.LayoutParams) tableLayout
				.getLayoutParams();
		tableParams.setMargins(0, 0, 0, 0);
		tableLayout.setLayoutParams(tableParams);
		slidingPanel = rootView.findViewById(R.id.slidlinbillcopy);
		goButton = rootView.findViewById(R.id.billcopybtngo);
		dateText = rootView.findViewById(R.id.selectdate);
		noRecordText = rootView.findViewById(R.id.norecrd);
		goButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		typeCode = "UF";
	}

	/**
	 * Clears the shared adapter, fills it and attaches it. The span count passed to RecyclerLinear
	 * is 1 in portrait and 0 in any other orientation.
	 */
	public void setupRecyclerView(ArrayList<BillCopyBean> billCopies) {
		billCopyAdapter.clear();
		billCopyAdapter.addAll(billCopies);
		recyclerView.setAdapter(billCopyAdapter);
		int gridColumns = spanCountFor(getResources().getConfiguration().orientation);
		RecyclerLinear tableLayoutManager = new RecyclerLinear(getActivity(), gridColumns, false);
		recyclerView.setLayoutManager(tableLayoutManager);
	}

	@Override
	public void onClick(View view) {
	
		int id = view.getId();
		// The radios decide the type. An empty period shows an alert and sends nothing; otherwise
		// the panel is marked loading and collapsed before the request goes out.
		if (id == R.id.billcopybtngo) {

			if (upFrontRadio.isChecked()) {
				typeCode = "UF";
			} else if (trailRadio.isChecked()) {
				typeCode = "TR";
			}
			if ("".equals(dateText.getText().toString())) {
				AppUtils2.showAlert(getString(R.string.msg_period), getActivity());
				return;
			} else {
				isLoading = true;
				AppUtils2.collapseView(slidingPanel);
			}
			requestBillRecords();

		} else if (id == R.id.selectdate) {
			// The picker is built in onCreateView, and its confirm click goes to
			// MonthPickerClickListener.
			monthPicker.show();
		}
	}

	/**
	 * Replaces the adapter's rows and notifies it; unlike setupRecyclerView it does not reattach
	 * the adapter or the layout manager.
	 */
	public void updateBillCopies(ArrayList<BillCopyBean> billCopies) {
		billCopyAdapter.clear();
		billCopyAdapter.addAll(billCopies);
		billCopyAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils2.setCurrentLabel("SendQuery");
		fragment = this;
		rootView = inflater.inflate(R.layout.activity_bkrgbillcopy, container, false);
		initViews();

		// The listener gets this fragment so it can write the accepted month into dateText and
		// selectedMonth.
		monthPicker = new com.suru.myp.MonthYearPicker(getActivity());
		monthPicker.build(new MonthPickerClickListener(this), null);

		return rootView;

	}

	/**
	 * Dispatches on the type tag given to HttpRequestTask. Failures are printed; a failed bill
	 * records reply clears the list, shows the no-record text and expands the panel.
	 */
	@Override
	public void onResult(String response, String type) throws Exception {

		try {
			// A reply that is not a JSON array, or an element without billno or amount, throws
			// here and is handled in the catch below.
			if (type.equals("getBillRecords")) {
				billCopies = parseBillCopies(response, getActivity());
				recyclerView.removeAllViews();
				updateBillCopies(billCopies);
			} else if (type.equals("postBillQry")) {
				// The reply text goes to BillDetailFragment, which keeps it in its arguments; the
				// back stack entry uses this class's simple name, so Back returns to this list.
				BillDetailFragment displayFragment = new BillDetailFragment(response);
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right, 0, 0);
				fragmentTransaction.add(R.id.content_frame, displayFragment);
				fragmentTransaction.addToBackStack(getClass().getSimpleName());
				fragmentTransaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if ("getBillRecords".equals(type)) {
				billCopies = new ArrayList<BillCopyBean>();
				updateBillCopies(billCopies);
				noRecordText.setVisibility(View.VISIBLE);
				if (isLoading) {
					toggleLoading();
				}
			}
		}
	}

	@Override
	public void onStatus(int status) {
	
	}

	/**
	 * Each array element becomes a bean of (billno, amount, false). Three bills give four rows,
	 * counting the trailing button row. An empty array gives an empty list and shows the no-record
	 * text, which is hidden at the start of every parse.
	 */
	public ArrayList<BillCopyBean> parseBillCopies(String billStatus, Context context) throws Exception {
		noRecordText.setVisibility(View.GONE);
		JSONArray messages = new JSONArray(billStatus);
		ArrayList<BillCopyBean> billCopies = new ArrayList<BillCopyBean>();
		int billCount = messages.length();
		for (int i = 0; i < billCount; i++) {
			JSONObject message = messages.getJSONObject(i);
			billCopies.add(new BillCopyBean(message.getString(QueryConstants.billNoKey),
					message.getString(QueryConstants.amountKey), false));
		}
		// a trailing row holds the send-request button
		if (billCount != 0) {
			BillCopyBean billCopy = new BillCopyBean("", getString(R.string.btn_sendrequest), false);
			billCopies.add(billCopy);
		} else {
			noRecordText.setVisibility(View.VISIBLE);
		}
		return billCopies;
	}

	/**
	 * Rebuilds the params field on each call; any cmdAction other than "billRecords" gets an empty
	 * list. The year is the text after the first hyphen of the period shown in dateText. Without a
	 * hyphen, selectedYear keeps its previous value, which is null before the first pick.
	 */
	public ArrayList<NameValuePair> buildRecordParams(String cmdAction) {
		params = new ArrayList<NameValuePair>();
		if (cmdAction.equals("billRecords")) {
			String period = dateText.getText().toString().trim();
			Pattern forwardSlashPattern = Pattern.compile("-");
			Matcher matcher = forwardSlashPattern.matcher(period);
			if (matcher.find()) {
				period = dateText.getText().toString().trim();
				selectedYear = period.split("-")[1];
			}
			params.add(new BasicNameValuePair("cmdAction", "getBillRecords"));
			params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("defaultbrCode",
					getActivity())));
			params.add(new BasicNameValuePair("type", typeCode));
			params.add(new BasicNameValuePair("month", String.valueOf(selectedMonth)));
			params.add(new BasicNameValuePair("year", selectedYear));
		}
		return params;
	}

	/**
	 * Adds one "billno" pair per number under the same key, so two numbers give five parameters;
	 * the reply reaches onResult as "postBillQry".
	 */
	public void requestBillQuery(List<String> billNumbers) {

		request = new HttpRequestTask();
		request.setUrl(AppUtils2.custCareUrl);
		request.setContext(getActivity());
		request.setType("postBillQry");
		request.setListener(fragment);

		ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("cmdAction", "postBillQry"));
		params1.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("defaultbrCode",
				getActivity())));
		params1.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString("defaultmeCode",
				getActivity())));
		int billNumberSize = billNumbers.size();
		for (int i = 0; i < billNumberSize; i++) {
			params1.add(new BasicNameValuePair("billno", billNumbers.get(i).toString()));
		}
		request.setShowProgress(true);
		request.setParams(params1);
		request.execute("");
	}

	/**
	 * Returns 1 for portrait and 0 for every other orientation.
	 */
	private int spanCountFor(int orientation) {
		int spanCount = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			spanCount = 1;
		}
		return spanCount;
	}
}
