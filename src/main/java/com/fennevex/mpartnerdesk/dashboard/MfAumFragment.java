/*
 * Shows the mutual fund AUM split into equity, debt, cash and others, both as tinted legend rows
 * and as a donut pie chart, using the entry at index 0 of AppConstants.reportList. onCreateView
 * binds the view fields first. bindAumData then stores the JSON in aumJson, fills the rows and
 * calls setupChart, which configures the chart and calls loadChartData. loadChartData reads
 * aumJson, so it only works after bindAumData has set it. Slice colors and bullet tints use the
 * same four color resources in the same order.
 */
package com.fennevex.mpartnerdesk.dashboard;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.PercentValueFormatter;
import com.fennevex.mpartnerdesk.utils.FontFitTextView;
import com.github.mikephil.charting.charts.PieChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MfAumFragment extends BaseAppFragment {

    private ImageView equityBulletView;
    private FontFitTextView equityValueView;

    private ImageView debtBulletView;
    private FontFitTextView debtValueView;

    private ImageView cashBulletView;
    private FontFitTextView cashValueView;

    private ImageView othersBulletView;
    private FontFitTextView othersValueView;

    /**
     * Set in bindAumData and read by loadChartData for both the slice values and the total.
     */
    JSONObject aumJson;

    PieChart pieChart;

    /**
     * Color resource ids indexed by slice: 0 equity, 1 debt, 2 cash, 3 others. This order must
     * match the switch in loadChartData.
     */
    int[] sliceColors = {
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4
    };

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onResult(String tag, String jsonString) throws Exception { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mfaum, container, false);
        // Must run before bindAumData, which writes into the bound views and the chart.
        bindViews(rootView);
        // On a JSON failure, rows filled before the bad key keep their text, and the chart may be
        // left unconfigured.
        try{
            bindAumData();
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return rootView;
    }

    private void bindViews(View rootView) {
        pieChart = rootView.findViewById(R.id.mfAUMChart);

        debtBulletView = rootView.findViewById(R.id.debtBullet);
        debtValueView = rootView.findViewById(R.id.debtValueTextView);

        equityBulletView = rootView.findViewById(R.id.equityBullet);
        equityValueView = rootView.findViewById(R.id.equityValueTextView);

        cashBulletView = rootView.findViewById(R.id.cashBullet);
        cashValueView = rootView.findViewById(R.id.cashValueTextView);

        othersBulletView = rootView.findViewById(R.id.othersBullet);
        othersValueView = rootView.findViewById(R.id.othersValueTextView);
    }

    /**
     * Configures a donut chart and then loads its data. Because setUsePercentValues is on, the
     * library shows each slice as its share of the total.
     */
    private void setupChart() throws JSONException {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        // The extra offsets are left, top, right and bottom, giving more room at the top.
        pieChart.setExtraOffsets(5f, 10f, 5f, 5f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(getActivity(), R.color.lightgray));
        pieChart.setHoleRadius(42f);
        // The transparent circle has the same radius as the hole, so no translucent ring shows
        // around it.
        pieChart.setTransparentCircleRadius(42f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // Four slices, each scaled to a share of 100.
        loadChartData(4, 100f);

        // The chart's own legend is off. The bullet rows in the layout show the categories in
        // matching colors.
        pieChart.getLegend().setEnabled(false);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
    }

    private void bindAumData() throws JSONException{
        // Index 0 holds the asset class amounts and totalAUM.
        aumJson = AppConstants.reportList.getJSONObject(0);

        // SRC_IN recolors the bullet image with the slice color while keeping its shape.
        equityBulletView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_1), PorterDuff.Mode.SRC_IN);
        equityValueView.setText("₹ "+AppUtils2.formatAmount(aumJson.getString("EQUITY"), AppUtils2.defaultSpinnerIndex));

        debtBulletView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_2), PorterDuff.Mode.SRC_IN);
        debtValueView.setText("₹ "+AppUtils2.formatAmount(aumJson.getString("DEBT"), AppUtils2.defaultSpinnerIndex));

        cashBulletView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_3), PorterDuff.Mode.SRC_IN);
        cashValueView.setText("₹ "+AppUtils2.formatAmount(aumJson.getString("CASH"), AppUtils2.defaultSpinnerIndex));

        othersBulletView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_4), PorterDuff.Mode.SRC_IN);
        othersValueView.setText("₹ "+AppUtils2.formatAmount(aumJson.getString("OTHERS"), AppUtils2.defaultSpinnerIndex));

        setupChart();
    }

    /**
     * Builds one entry per index as part * value / total. For example, EQUITY 600 and totalAUM
     * 1000 with value 100 give 60. Entries that round to zero are dropped. If every entry is
     * dropped, a single gray placeholder slice is drawn instead.
     */
    private void loadChartData(int count, float value) throws JSONException{
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        boolean emptyChart = false;
        for(int i=0; i<count; i++){
            double totalAUM = AppUtils2.parseAmount(aumJson.getString("totalAUM"));
            float rootValue = 0;
            PieEntry entry = null;
            switch (i){
                case 0:
                    double equityValueRaw = AppUtils2.parseAmount(aumJson.getString("EQUITY"));
                    // A zero or negative part or total leaves the slice at 0, which avoids
                    // dividing by zero.
                    if(equityValueRaw>0 && totalAUM>0)
                        rootValue = (float) (equityValueRaw*value/totalAUM);
                    entry = new PieEntry(rootValue);
                    break;
                case 1:
                    double debtValueRaw = AppUtils2.parseAmount(aumJson.getString("DEBT"));
                    if(debtValueRaw>0 && totalAUM>0)
                        rootValue = (float) (debtValueRaw*value/totalAUM);
                    entry = new PieEntry(rootValue);
                    break;
                case 2:
                    double cashValueRaw = AppUtils2.parseAmount(aumJson.getString("CASH"));
                    if(cashValueRaw>0 && totalAUM>0)
                        rootValue = (float) (cashValueRaw*value/totalAUM);
                    entry = new PieEntry(rootValue);
                    break;
                case 3:
                    double othersValueRaw = AppUtils2.parseAmount(aumJson.getString("OTHERS"));
                    if(othersValueRaw>0 && totalAUM>0)
                        rootValue = (float) (othersValueRaw*value/totalAUM);
                    entry = new PieEntry(rootValue);
                    break;
            }
            // only slices that still show after rounding to two decimals are drawn
            BigDecimal bd = new BigDecimal(String.valueOf(rootValue));
            // BigDecimal built from the float's string is formatted to two decimals with half-up
            // rounding. For example, 0.004 becomes "0.00" and is skipped, while 0.005 becomes
            // "0.01" and is kept.
            double checkValue = Double.parseDouble(String.format(Locale.US, "%.2f", bd));
            if(checkValue>0){
                entries.add(entry);
                // The color is added together with its entry, so each kept slice keeps its own
                // color even when earlier slices are skipped.
                colors.add(ContextCompat.getColor(getActivity(), sliceColors[i]));
            }
        }

        // Clears any center text left from an earlier call before the empty case decides whether
        // to set it.
        pieChart.setCenterText("");

        // When no slice survives the rounding check, one full gray slice with a "No Data
        // Available" center text replaces them.
        if(entries.size()==0){
            entries.add(new PieEntry(100f));
            emptyChart = true;
            colors = new ArrayList<>();
            colors.add(ContextCompat.getColor(getActivity(), R.color.gray));
            pieChart.setCenterText("No Data Available");
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF(0f, 40f));
        // A tapped slice is not pushed outward.
        dataSet.setSelectionShift(0f);
        dataSet.setColors(colors);

        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);
        data.setValueFormatter(new PercentValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        // For the placeholder, the value text is gray on the gray slice, so its 100 label blends
        // in.
        if(emptyChart)
            data.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.gray));

        pieChart.setData(data);
        // undo all highlights
        pieChart.highlightValues(null);
        // Forces a redraw with the new data.
        pieChart.invalidate();
    }
}
