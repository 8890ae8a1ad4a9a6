/*
 * Shows one STP record in detail: a header with investor and plan data, then figures for the
 * scheme money is transferred out of and the scheme it is transferred into. newInstance stores the
 * record as a JSON string in the fragment arguments. onViewCreated then binds every view and
 * parses that string to fill them, so binding has to come first. Placeholder closed values are
 * shown as "NA", a "-" UCC or STP number is not written, and a '*' in a folio number becomes a
 * separate marker. The fragment sends no requests, so its status and result callbacks are empty.
 */
package com.fennevex.mpartnerdesk.stpreport.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class StpReportDetailFragment extends BaseAppFragment {

	/**
	 * Rows for the closed date and reason; populateReport makes both visible once it reaches them,
	 * whatever the values.
	 */
	private LinearLayout closedDateLayout;
	private LinearLayout closedReasonLayout;

	/**
	 * Header fields, all read from the fromScheme object.
	 */
	private TextView stpNo;
	private TextView investorName;
	private TextView frequency;
	private TextView ucc;
	private TextView startDate;
	private TextView endDate;
	private TextView installmentAmount;
	private TextView noOfInstallments;
	private TextView closedDate;
	private TextView closedReason;

	/**
	 * Figures for the source scheme, filled from fromScheme.
	 */
	private TextView absReturnFrom;
	private TextView starValueFrom;
	private TextView schemeNameFrom;
	private TextView folioNoFrom;
	private TextView amtTransfOutFrom;
	private TextView annReturnFrom;
	private TextView unitsRemainingFrom;
	private TextView currentValueFrom;
	private TextView divRFrom;
	private TextView divPFrom;
	private TextView totalFrom;

	/**
	 * Figures for the target scheme, filled from toScheme.
	 */
	private TextView schemeNameTo;
	private TextView folioNoTo;
	private TextView starValueTo;
	private TextView amtTransfInTo;
	private TextView unitsAccumTo;
	private TextView balanceUnitsTo;
	private TextView currentValueTo;
	private TextView annReturnTo;
	private TextView absReturnTo;
	private TextView divRTo;
	private TextView divPTo;
	private TextView totalTo;

	/**
	 * The JSON is kept in its string form because a Bundle cannot hold a JSONObject;
	 * populateReport parses it back. Create the fragment through this method rather than the
	 * constructor, since populateReport reads these arguments.
	 */
	public static StpReportDetailFragment newInstance(JSONObject jsonObj, String statusCode){
		StpReportDetailFragment fragment=new StpReportDetailFragment();
		Bundle bundle=new Bundle();
		bundle.putString("objData", jsonObj.toString());
		bundle.putString("status", statusCode);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Assigns every view field from the inflated layout; if an id were absent from
	 * fragment_stp_detail_report, that field would be null and the matching setText in
	 * populateReport would throw.
	 */
	private void bindViews(View rootView){

		closedDateLayout=rootView.findViewById(R.id.llClosedDateSTPReport);
		closedReasonLayout=rootView.findViewById(R.id.llClosedReasonSTPReport);

		stpNo=rootView.findViewById(R.id.lblStpNoSTPReport);
		investorName=rootView.findViewById(R.id.lblInvestorNameSTPReport);
		frequency=rootView.findViewById(R.id.lblFrequencySTPReport);
		ucc=rootView.findViewById(R.id.lblUCCSTPReport);
		absReturnFrom=rootView.findViewById(R.id.lblAbsReturnFromSTPReport);
		startDate=rootView.findViewById(R.id.lblStartDateSTPReport);
		endDate=rootView.findViewById(R.id.lblEndDateSTPReport);
		installmentAmount=rootView.findViewById(R.id.lblInstlAmtSTPReport);
		noOfInstallments=rootView.findViewById(R.id.lblNoOfInstlSTPReport);
		closedDate=rootView.findViewById(R.id.lblClosedDateSTPReport);
		closedReason=rootView.findViewById(R.id.lblClosedReasonSTPReport);

		starValueFrom=rootView.findViewById(R.id.lblStarValueFrom_STPReport);
		schemeNameFrom=rootView.findViewById(R.id.lblSchemeNameFromSTPReport);
		folioNoFrom=rootView.findViewById(R.id.lblFolioNoFromSTPReport);
		amtTransfOutFrom=rootView.findViewById(R.id.lblAmtTransfOutFromSTPReport);
		annReturnFrom=rootView.findViewById(R.id.lblAnnReturnFromSTPReport);
		unitsRemainingFrom=rootView.findViewById(R.id.lblUnitsRemainingFromSTPReport);
		currentValueFrom=rootView.findViewById(R.id.lblCurrentValueFromSTPReport);
		divRFrom=rootView.findViewById(R.id.lblDivRFromSTPReport);
		divPFrom=rootView.findViewById(R.id.lblDivPFromSTPReport);
		totalFrom=rootView.findViewById(R.id.lblTotalFromSTPReport);

		schemeNameTo=rootView.findViewById(R.id.lblSchemeNameToSTPReport);
		folioNoTo=rootView.findViewById(R.id.lblFolioNoToSTPReport);
		starValueTo=rootView.findViewById(R.id.lblStarValueTo_STPReport);
		amtTransfInTo=rootView.findViewById(R.id.lblAmtTransfInToSTPReport);
		unitsAccumTo=rootView.findViewById(R.id.lblUnitsAccumToSTPReport);
		balanceUnitsTo=rootView.findViewById(R.id.lblBalanceUnitsToSTPReport);
		currentValueTo=rootView.findViewById(R.id.lblCurrentValueToSTPReport);
		annReturnTo=rootView.findViewById(R.id.lblAnnReturnToSTPReport);
		absReturnTo=rootView.findViewById(R.id.lblAbsReturnToSTPReport);
		divRTo=rootView.findViewById(R.id.lblDivRToSTPReport);
		divPTo=rootView.findViewById(R.id.lblDivPToSTPReport);
		totalTo=rootView.findViewById(R.id.lblTotalToSTPReport);


	}
	/**
	 * Parses the stored record and writes each value into its view, formatting amounts,
	 * percentages and units through AppUtils. Any missing key makes getString throw JSONException,
	 * which ends the method at that point. Views already set keep their values, and the rest keep
	 * what the layout gave them.
	 */
	private void populateReport(){

		SpannableString spanString=new SpannableString("Read Notes");
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

		String strJSONObject=getArguments().getString("objData");
		String status=getArguments().getString("status");

		try {

			// strJSONObject is the full record from newInstance, with fromScheme and toScheme
			// nested inside.
			JSONObject jObj=new JSONObject(strJSONObject);

			// From Scheme Details
			JSONObject jFromScheme=jObj.getJSONObject("fromScheme");

			String investorNameVal = jFromScheme.getString("INVESTOR_NAME");
			String uccVal = jFromScheme.getString("UCC");
			String stpNoVal= jFromScheme.getString("STP_NO");
			String startDateVal= jFromScheme.getString("START_DATE");
			String endDateVal= jFromScheme.getString("END_DATE");
			String instlAmtVal= jFromScheme.getString("INSTALLMENT_AMOUNT");
			String frequencyVal= jFromScheme.getString("DISP_FREQ");
			String noInstlVal= jFromScheme.getString("NO_OF_INSTALLMENTS");

			investorName.setText(investorNameVal);
			// A value of "-" means no UCC, and the view is then left at its layout visibility;
			// otherwise it shows as " - " plus the value, e.g. "X1" becomes " - X1".
			if (!"-".equals(uccVal)) {
				ucc.setText(" - "+uccVal);
				ucc.setVisibility(View.VISIBLE);
			}
			// Same rule for the STP number, which is shown after a "STP No : " label.
			if (!"-".equals(stpNoVal)) {
				stpNo.setText("STP No : "+stpNoVal);
				stpNo.setVisibility(View.VISIBLE);
			}
			startDate.setText(startDateVal);
			endDate.setText(endDateVal);
			installmentAmount.setText(AppUtils.formatAmount(instlAmtVal));
			frequency.setText(frequencyVal);
			noOfInstallments.setText(noInstlVal);

			// Closed date and closed reason, "NA" when missing

			String closedDateVal = jFromScheme.getString("CLOSED_DATE");
			String closedReasonVal = jFromScheme.getString("CLOSED_REASON");
			// Empty, "-" and "NA" in any case all show as "NA", e.g. "na" becomes "NA"; any other
			// text is shown as it is.
			if (TextUtils.isEmpty(closedDateVal) || "-".equals(closedDateVal) || "NA".equalsIgnoreCase(closedDateVal)) {
				closedDate.setText("NA");
			} else {
				closedDate.setText(closedDateVal);
			}
			if (TextUtils.isEmpty(closedReasonVal) || "-".equals(closedReasonVal) || "NA".equalsIgnoreCase(closedReasonVal)) {
				closedReason.setText("NA");
			} else {
				closedReason.setText(closedReasonVal);
			}
			closedDateLayout.setVisibility(View.VISIBLE);
			closedReasonLayout.setVisibility(View.VISIBLE);

			String schNameValFrom=jFromScheme.getString("SCHNAME");
			String folNoValFrom=jFromScheme.getString("FOLIO_NO");
			String transfOutValFrom=jFromScheme.getString("TRANSFER_OUT");
			String noOfUnitValFrom=jFromScheme.getString("NO_OF_UNIT");
			String curValueValFrom=jFromScheme.getString("CURVALUE");
			String xirrValFrom=jFromScheme.getString("XIRR");
			String absRtnValFrom=jFromScheme.getString("ABS_RETURN");
			String divRValFrom=jFromScheme.getString("DIVR");
			String divPValFrom=jFromScheme.getString("DIVP");
			String totalValFrom=jFromScheme.getString("TOTAL_AMT");

			schemeNameFrom.setText(schNameValFrom);

			// A '*' in the folio number is removed and shown as a separate marker
			if (folNoValFrom.contains("*"))
			{
				// replace drops every '*', e.g. "10*2*" becomes "102", and the marker view is
				// shown in its place.
				String folioWithoutStar=folNoValFrom.replace("*", "");
				starValueFrom.setVisibility(View.VISIBLE);
				folioNoFrom.setText(folioWithoutStar);
			}
			else
			{
				// The marker is hidden explicitly, so only a starred folio shows it.
				starValueFrom.setVisibility(View.GONE);
				folioNoFrom.setText(folNoValFrom);
			}
			amtTransfOutFrom.setText(AppUtils.formatAmount(transfOutValFrom)); 
			annReturnFrom.setText(AppUtils.formatPercent(xirrValFrom));
			absReturnFrom.setText(AppUtils.formatPercent(absRtnValFrom));
			unitsRemainingFrom.setText(AppUtils.formatUnits(noOfUnitValFrom));
			currentValueFrom.setText(AppUtils.formatAmount(curValueValFrom));
			divRFrom.setText(AppUtils.formatAmount(divRValFrom));
			divPFrom.setText(AppUtils.formatAmount(divPValFrom));
			totalFrom.setText(AppUtils.formatAmount(totalValFrom));


			// Read only after the source scheme is filled, so a missing toScheme still leaves the
			// header and source figures on screen.
			JSONObject jToScheme=jObj.getJSONObject("toScheme");

			String schNameValTo=jToScheme.getString("SCHNAME");
			String folNoValTo=jToScheme.getString("FOLIO_NO");
			// The target side reads TRANSFER_IN and UNIT_ACCUMULATED, keys the source side does
			// not read.
			String transfInValTo=jToScheme.getString("TRANSFER_IN");
			String unitsAccValTo=jToScheme.getString("UNIT_ACCUMULATED");
			String noOfUnitValTo=jToScheme.getString("NO_OF_UNIT");
			String curValueValTo=jToScheme.getString("CURVALUE");
			String xirrValTo=jToScheme.getString("XIRR");
			String absRtnValTo=jToScheme.getString("ABS_RETURN");
			String divRValTo=jToScheme.getString("DIVR");
			String divPValTo=jToScheme.getString("DIVP");
			String totalValTo=jToScheme.getString("TOTAL_AMT");

			schemeNameTo.setText(schNameValTo);

			// Same '*' handling as the source folio.
			if (folNoValTo.contains("*"))
			{
				String folioWithoutStar=folNoValTo.replace("*", "");
				starValueTo.setVisibility(View.VISIBLE);
				folioNoTo.setText(folioWithoutStar);
			}
			else
			{
				starValueTo.setVisibility(View.GONE);
				folioNoTo.setText(folNoValTo);
			}
			amtTransfInTo.setText(AppUtils.formatAmount(transfInValTo));
			unitsAccumTo.setText(AppUtils.formatUnits(unitsAccValTo));
			// On this side NO_OF_UNIT fills the balance-units view, whereas on the source side it
			// fills the units-remaining view.
			balanceUnitsTo.setText(AppUtils.formatUnits(noOfUnitValTo));
			currentValueTo.setText(AppUtils.formatAmount(curValueValTo));
			annReturnTo.setText(AppUtils.formatPercent(xirrValTo));
			absReturnTo.setText(AppUtils.formatPercent(absRtnValTo));
			divRTo.setText(AppUtils.formatAmount(divRValTo));
			divPTo.setText(AppUtils.formatAmount(divPValTo));
			totalTo.setText(AppUtils.formatAmount(totalValTo));


		} catch (JSONException e) {

			// The error is only printed; the user sees no message.
			e.printStackTrace();
		}

	}

	@Override
	public void onStatus(int statusCode) {

	}

	@Override
	public void onResult(String result, String requestCode) throws Exception {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs the screen name each time the fragment resumes, including on returning to it.
		AppUtils2.logScreen("LiveSTPReportDetails");	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching it here as well would make that step fail.
		return inflater.inflate(R.layout.fragment_stp_detail_report, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		

		AppUtils2.logScreen("LiveSTPReportDetails");	


		bindViews(view);
		// populateReport relies on the fields that bindViews has just set.
		populateReport();	
	}



}
