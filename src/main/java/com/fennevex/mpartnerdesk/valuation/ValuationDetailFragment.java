/*
 * Shows one scheme's valuation details. newInstance stores the investor label, a type number, and
 * the scheme and grand-total JSON objects as strings in the fragment arguments. onCreateView
 * inflates the layout once, looks up the labels, and populateView parses the JSON back and fills
 * them in. The inflated view is cached in rootView and reattached on later onCreateView calls, so
 * the labels are filled only once per fragment instance. The holding figure is the scheme's
 * current value as a percentage of the grand total.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class ValuationDetailFragment extends Fragment implements Response.ErrorListener {
    private TextView titleView, investorNameView, schemeNameView, schemeTypeView,
            investedAmountView, divReinvestView, currentValueView, divPercentView,
            absReturnView, annReturnView, unitsView, tenureView, holdingView;

    public ValuationDetailFragment() {
    }

    /**
     * values and valuesTotal must be non-null. They are stored through toString() because a Bundle
     * cannot hold a JSONObject directly, and populateView parses them back.
     */
    public static ValuationDetailFragment newInstance(final int npType, final String cmb,
                                                      final JSONObject values, final JSONObject valuesTotal) {
        final ValuationDetailFragment valuationDetailFragment = new ValuationDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("invCmb", cmb);
        bundle.putInt("SELECTED_TYPE", npType);
        bundle.putString(AppConstants.VALUATION_VALUE_KEY, values.toString());
        bundle.putString(AppConstants.VALUATION_VALUE_TOTAL_KEY, valuesTotal.toString());

        valuationDetailFragment.setArguments(bundle);

        return valuationDetailFragment;
    }

    /**
     * Cached across onCreateView calls for as long as this fragment instance lives, so a recreated
     * view hierarchy reuses the same label views.
     */
    private View rootView;

    /**
     * Inflates the view on the first call and reuses it afterwards,
     * detaching it from its previous parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils2.setCurrentScreen("ValuationReportDetailFragment");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_valuation_report_detail, container, false);
            initComponents(rootView);

            // When getArguments() is null the labels keep their inflated text.
            if (getArguments() != null) {
                populateView();
            }
            // Tracks the screen using the title text. populateView sets this text; without
            // arguments the title keeps its inflated text.
            AppUtils.trackScreen(getActivity(), titleView.getText().toString());
        } else {
            // A reused view may still be attached to its old container, and adding a view that
            // already has a parent throws. Detaching it first avoids that. A null parent raises an
            // exception, which is caught and printed.
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the screen name set in onCreateView(), since a reused view may not pass through inflation
        // again.
        AppUtils2.setCurrentScreen("ValuationReportDetailFragment");
    }

    /**
     * Must run before populateView and setTitle, which write to these fields.
     */
    private void initComponents(View rootView) {
        titleView = rootView.findViewById(R.id.titleTextViewSipDetail);
        investorNameView = rootView.findViewById(R.id.lblInvestorName_VDR);
        schemeNameView = rootView.findViewById(R.id.lblSchemeName_VDR);
        schemeTypeView = rootView.findViewById(R.id.lblSchemeType_VDR);
        investedAmountView = rootView.findViewById(R.id.lblInvAmt_VDR);
        divReinvestView = rootView.findViewById(R.id.lblDivR_VDR);
        currentValueView = rootView.findViewById(R.id.lblCurrentValue_VDR);
        divPercentView = rootView.findViewById(R.id.lblDivP_VDR);
        absReturnView = rootView.findViewById(R.id.lblAbsReturn_VDR);
        annReturnView = rootView.findViewById(R.id.lblAnnReturn_VDR);
        unitsView = rootView.findViewById(R.id.lblNoOfUnits_VDR);
        tenureView = rootView.findViewById(R.id.lblTenure_VDR);
        holdingView = rootView.findViewById(R.id.lblHolding_VDR);
    }

    /**
     * Fills the detail labels from the scheme and total JSON passed in the arguments.
     */
    private void populateView() {

        setTitle(R.string.ValuationReportMainHeader);

        getArguments().getInt("SELECTED_TYPE");
        JSONObject values = null;
        JSONObject valuesTotal = null;
        String valueString = getArguments().getString(AppConstants.VALUATION_VALUE_KEY);
        String totalString = getArguments().getString(AppConstants.VALUATION_VALUE_TOTAL_KEY);

        try {
            values = new JSONObject(valueString);
            valuesTotal = new JSONObject(totalString);

            // The "Investor : " prefix is added only when the value is "All" (in any case); any
            // other value is shown as it is.
            if (getArguments().getString("invCmb") != null) {
                investorNameView.setText(getArguments().getString("invCmb").equalsIgnoreCase("All")
                        ? "Investor : " + getArguments().getString("invCmb") : getArguments().getString("invCmb"));
            }

            schemeNameView.setText(values.getString(AppConstants.SCHEME_NAME_KEY));
            // Highlighted rows, whose flag is "yes" in any case, color ten value labels with the
            // same color string. That string must be in a form Color.parseColor accepts, such as
            // "#RRGGBB". The investor and scheme-type labels keep their default color.
            if (values.has(AppConstants.HIGHLIGHT_FLAG_KEY) && "yes".equalsIgnoreCase(values.getString(AppConstants.HIGHLIGHT_FLAG_KEY))) {
                schemeNameView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                investedAmountView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                divReinvestView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                currentValueView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                divPercentView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                absReturnView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                unitsView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                annReturnView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                tenureView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
                holdingView.setTextColor(Color.parseColor(values.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY)));
            }

            String absReturnStr;
            String xirrStr;
            values.getString(AppConstants.ACCOUNT_CODE_KEY);
            values.getString(AppConstants.SUB_DESC_KEY);
            Double curValue = values.getDouble(AppConstants.CUR_VALUE_KEY);
            Double curValueTotal = valuesTotal.getDouble(AppConstants.GRAND_CUR_VALUE_KEY);
            // Holding percent: a current value of 2500 against a grand total of 10000 gives 25.0.
            // Double division by a zero total yields Infinity or NaN rather than throwing.
            double holding = (curValue / curValueTotal) * 100;

            // An exact zero is shown as "NA". Any other value, such as 12.5, is shown as
            // formatDecimal(12.5) + "%".
            if (values.getDouble(AppConstants.ABS_RETURN_KEY) == 0) {
                absReturnStr = "NA";
            } else {
                absReturnStr = AppUtils.formatDecimal(values.getDouble(AppConstants.ABS_RETURN_KEY)) + "%";
            }

            // The annualised figure follows the same rule: zero shows "NA", and any other value
            // gets a "%" suffix.
            if (values.getDouble(AppConstants.XIRR_KEY) == 0) {
                xirrStr = "NA";
            } else {
                xirrStr = AppUtils.formatDecimal(values.getDouble(AppConstants.XIRR_KEY)) + "%";
            }

            schemeTypeView.setText(values.getString(AppConstants.SCHEME_DESC_KEY));
            currentValueView.setText(AppUtils.formatAmount(curValue.doubleValue()));
            divPercentView.setText(AppUtils.formatValue(values.getString(AppConstants.DIV_PERCENT_KEY)));
            divReinvestView.setText(AppUtils.formatValue(values.getString(AppConstants.DIV_RATE_KEY)));
            unitsView.setText(AppUtils.formatUnits(values.getString(AppConstants.NO_OF_UNIT_KEY)));
            absReturnView.setText(absReturnStr);
            annReturnView.setText(xirrStr);
            // The invested amount includes reinvested dividends; for example, an amount of 10000
            // plus a reinvestment of 500 is formatted as 10500.
            investedAmountView.setText(AppUtils.formatAmount(values.getDouble(AppConstants.AMOUNT_KEY) + values.getDouble(AppConstants.DIV_REINVEST_KEY)));
            tenureView.setText(values.getString(AppConstants.TENURE_KEY));
            // The holding is passed as its full double text, such as "25.0", for formatAmountText
            // to format.
            holdingView.setText(AppUtils.formatAmountText(String.valueOf(holding)));

        } catch (JSONException e) {
            // A missing key or a non-numeric value stops the filling at that point. Labels already
            // set keep their new text, and the rest keep their inflated text.
            e.printStackTrace();
        }

    }

    /**
     * Sets the header text from a string resource.
     */
    void setTitle(int stringId) {
        titleView.setText(getString(stringId));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
