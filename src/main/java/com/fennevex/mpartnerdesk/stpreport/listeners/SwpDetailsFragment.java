/*
 * Shows one SWP record read only from the fragment's arguments. newInstance packs the record and a
 * live flag into a Bundle. When the view is created, bindViews looks up every view and
 * populateDetails then fills them. The live flag only decides which rows are shown: balance units,
 * current NAV and current value for live plans, or closed date and closed reason for the others.
 * The listener callbacks onResult and onStatus do nothing here.
 */
package com.fennevex.mpartnerdesk.stpreport.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.swpvaluation.SwpDetail;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

public class SwpDetailsFragment extends BaseAppFragment {
	private TextView investorNameText;
	private TextView schemeNameText;
	private TextView swpNoText;
	private TextView startDateText;
	private TextView endDateText;
	private TextView instAmtFreqText;
	private TextView closedDateText;
	private TextView closedReasonText;
	private TextView totalInvText;
	private TextView statusText;
	private LinearLayout balUnitsLayout;
	private LinearLayout curNavLayout;
	private LinearLayout curValLayout;
	private RelativeLayout closedDateLayout;
	private RelativeLayout closedReasonLayout;
	private TextView balUnitsText;
	private TextView totalRedemText;
	private TextView curValText;
	private TextView noOfInstText;
	private TextView curNavText;
	private TextView divRText;
	private TextView annRetText;
	private TextView divPText;
	private TextView absReturnText;

	/**
	 * The two Bundle keys must match the ones populateDetails reads back. Keeping them in the
	 * fragment arguments, and not in fields, lets the system rebuild the fragment with the same
	 * record.
	 */
	public static SwpDetailsFragment newInstance(SwpDetail selectedDetail,
			boolean isLive) {
		SwpDetailsFragment detailsFragment = new SwpDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("SWP_DETAIL_BEAN", selectedDetail);
		bundle.putBoolean("IS_LIVE_SWP", isLive);
		detailsFragment.setArguments(bundle);
		return detailsFragment;
	}

	/**
	 * Must run before populateDetails, which writes to every field set here. Some lookups cast
	 * explicitly and others rely on the generic findViewById; both give the same view.
	 */
	private void bindViews(View rootView) {
		investorNameText = (TextView) rootView
				.findViewById(R.id.investorNameTextView);
		schemeNameText = (TextView) rootView
				.findViewById(R.id.schemeNameTextView);
		swpNoText = rootView.findViewById(R.id.swpNoTextView);
		startDateText = (TextView) rootView
				.findViewById(R.id.startDateTextView);
		endDateText = rootView.findViewById(R.id.endDateTextView);
		instAmtFreqText = (TextView) rootView
				.findViewById(R.id.instlAmtFreqText);
		noOfInstText = rootView.findViewById(R.id.noOfInstTextView);
		statusText = rootView.findViewById(R.id.statusTextView);
		closedDateText = (TextView) rootView
				.findViewById(R.id.closedDateTextView);
		closedReasonText = (TextView) rootView
				.findViewById(R.id.closedReasonTextView);
		totalInvText = rootView.findViewById(R.id.totalInvTextView);
		balUnitsLayout = (LinearLayout) rootView
				.findViewById(R.id.balUnitsLayout);
		balUnitsText = rootView.findViewById(R.id.balUnitsTextView);
		totalRedemText = (TextView) rootView
				.findViewById(R.id.totalRedemTextView);
		curNavLayout = rootView.findViewById(R.id.curNAVLayout);
		curNavText = rootView.findViewById(R.id.curNAVTextView);
		divRText = rootView.findViewById(R.id.divRTextView);
		annRetText = rootView.findViewById(R.id.annRetTextView);
		divPText = rootView.findViewById(R.id.divPTextView);
		absReturnText = rootView.findViewById(R.id.absReturnTextView);
		curValLayout = rootView.findViewById(R.id.curVALLayout);
		closedDateLayout = (RelativeLayout) rootView
				.findViewById(R.id.closedDateLayout);
		closedReasonLayout = (RelativeLayout) rootView
				.findViewById(R.id.closedReasonLayout);
		curValText = rootView.findViewById(R.id.curValTextView);
	}

	/**
	 * If the bundle holds no record, nothing is filled and the views keep their layout defaults
	 * and visibility. Otherwise every text is set whether or not the plan is live; only visibility
	 * differs between the two modes.
	 */
	private void populateDetails() {
		SwpDetail detail = (SwpDetail) getArguments().getSerializable(
				"SWP_DETAIL_BEAN");
		boolean isLive = getArguments().getBoolean("IS_LIVE_SWP");
		if (detail != null) {
			// For example, name "A" and UCC "B" give "A - B".
			investorNameText.setText(detail.getNAME() + " - "
					+ detail.getUCC());
			schemeNameText.setText(detail.getSCHNAME());
			swpNoText.setText("SWP No : " + detail.getSWPNO());
			startDateText.setText(detail.getSTARTDATE());
			endDateText.setText(detail.getENDDATE());
			// Shows the formatted amount, then " / ", then the frequency string as it arrives.
			instAmtFreqText.setText(AppUtils.formatAmount(detail.getINSTAMT())
					+ " / " + detail.getFREQ());
			noOfInstText.setText(detail.getINSTALL());
			statusText.setText(detail.getSWPSTATUS());
			closedDateText.setText(detail.getCANCDATE());
			closedReasonText.setText(detail.getREMARKS());
			totalInvText.setText(AppUtils
					.formatAmount(detail.getINVAMT()));
			totalRedemText.setText(AppUtils
							.formatAmount(detail.getREDAMT()));
			balUnitsText.setText(AppUtils.formatUnits(detail.getBALUNIT()));
			curNavText.setText(AppUtils.formatNav(detail.getCURNAV()));
			divRText.setText(AppUtils.formatAmount(detail.getDIVR()));
			divPText.setText(AppUtils.formatAmount(detail.getDIVP()));
			annRetText.setText(AppUtils.formatPercent(detail.getCAGR()));
			absReturnText.setText(AppUtils.formatPercent(detail.getABSRETURN()));
			curValText
					.setText(AppUtils.formatAmount(detail.getCURRVALUE()));

			// Live plans show the holding figures and hide the closure rows. Non-live plans do the
			// reverse, so both sets are never visible at once.
			if (isLive) {
				balUnitsLayout.setVisibility(View.VISIBLE);
				curNavLayout.setVisibility(View.VISIBLE);
				curValLayout.setVisibility(View.VISIBLE);
				closedDateLayout.setVisibility(View.GONE);
				closedReasonLayout.setVisibility(View.GONE);
			} else {
				balUnitsLayout.setVisibility(View.GONE);
				curNavLayout.setVisibility(View.GONE);
				curValLayout.setVisibility(View.GONE);
				closedDateLayout.setVisibility(View.VISIBLE);
				closedReasonLayout.setVisibility(View.VISIBLE);
			}

		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Set again on each resume, so the label is restored when this screen returns to the
		// foreground.
		AppUtils2.setCurrentLabel("LiveSWPReportDetails");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_swpdetails, container, false);
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppUtils2.setCurrentLabel("LiveSWPReportDetails");
		// The order matters: the fields must be bound before populateDetails writes to them.
		bindViews(view);
		populateDetails();
	}

	@Override
	public void onResult(String response, String action) throws Exception {

	}

	@Override
	public void onStatus(int status) {

	}
}
