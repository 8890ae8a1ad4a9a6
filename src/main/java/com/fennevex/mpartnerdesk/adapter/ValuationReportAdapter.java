/*
 * Renders a valuation report as one card per ReportList, followed by a totals card built from the
 * last ReportList. reportType decides which name field titles each card. It is set in the
 * constructor or through setReportType, and refresh must follow a change because rows already
 * bound keep their old titles. Report rows format amounts, units and returns through FormatUtils.
 * Segregated rows switch to the bean's own colour and show NA in the return columns. The last row
 * instead shows grand totals and HTML notes built from string resources. A tap on a report card
 * goes to a ReportClickListener holding that row's bean and holder.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.valuation_report.ReportList;
import com.fennevex.mpartnerdesk.common.FormatUtils;

import java.util.Locale;

public class ValuationReportAdapter extends ItemListAdapter<ReportList, RecyclerView.ViewHolder> {

    /**
     * Supplies the colour and string resources used while binding.
     */
    private androidx.fragment.app.FragmentActivity fragment;
    com.fennevex.mpartnerdesk.common.ItemClickCallback listener;
    /**
     * Expected to be one of the three keys matched in onBindViewHolder.
     */
    private String reportType;

    public ValuationReportAdapter(androidx.fragment.app.FragmentActivity fragment, com.fennevex.mpartnerdesk.common.ItemClickCallback listener, String reportType) {

        this.fragment = fragment;
        this.listener = listener;
        this.reportType = reportType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        // Type 0 is a report row and type 1 is the totals row, matching getItemViewType.
        switch (viewType) {

            case 0:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_valuation_report, parent, false);
                break;

            case 1:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_total_valuationreport, parent, false);
                break;
        }
        return new ReportHolder(this, view);
    }


    @Override
    public int getItemViewType(int position) {

        // For example, with 4 items, positions 0 to 2 are report rows and position 3 is the totals
        // row.
        if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Setting the type does not redraw any row; call refresh afterwards.
     */
    public void setReportType(String type){
        this.reportType=type;
    }

    /**
     * Redraws every row, e.g. after the rows were replaced or the report type changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // For the totals row, only the bean's grand-total and note fields are read.
        ReportList bean = getItem(position);
        String mastertitle = "";
        // Switches on the holder's own type, which was fixed at creation from getItemViewType.
        switch (holder.getItemViewType()) {

            case 0:

                TextView titleItemReport=holder.itemView.findViewById(R.id.titleItemValuationReport_VR);
                TextView textColumn1=holder.itemView.findViewById(R.id.column1_VR);
                TextView textColumn2=holder.itemView.findViewById(R.id.column2_VR);
                TextView textColumn3=holder.itemView.findViewById(R.id.column3_VR);
                TextView textColumn4=holder.itemView.findViewById(R.id.column4_VR);
                TextView textColumn5=holder.itemView.findViewById(R.id.column5_VR);
                TextView textColumn6=holder.itemView.findViewById(R.id.column6_VR);
                View vw=holder.itemView.findViewById(R.id.vwGreenRedForVR);


                // the title field depends on how the report is grouped
                switch (reportType) {

                    case "schemeWiseReport":

                        mastertitle = bean.getSCHNAME();
                        break;

                    case "typeWiseReport":

                        mastertitle = bean.getSCHDESC();
                        break;

                    case "subTypeWiseReport":

                        mastertitle = bean.getSUBDESC();
                        break;
                }

                // An unmatched reportType leaves mastertitle at its initial value, so the title
                // shows no text.
                titleItemReport.setText(mastertitle);

                textColumn1.setText(FormatUtils.formatAmount(bean.getAMOUNT()));
                textColumn2.setText(FormatUtils.formatUnits(String.valueOf(bean.getNOOFUNIT())));
                textColumn3.setText(FormatUtils.formatDecimal(String.valueOf(bean.getABSRETURN())));
                textColumn4.setText(FormatUtils.formatAmount(bean.getCURVALUE()));
                // The row's share is its current value divided by the grand current value, then
                // multiplied by 100. With floating-point values, 2500 of 10000 gives a ratio of
                // 0.25, which becomes 25.
                textColumn5.setText(FormatUtils.formatDecimal(String.valueOf((bean.getCURVALUE()/bean.getmGRAND_CURVALUE())*100)));
                textColumn6.setText(FormatUtils.formatDecimal(String.valueOf(bean.getXIRR())));

                // A new listener is attached on each bind, carrying this bind's bean and holder.
                holder.itemView.setOnClickListener(new ReportClickListener(this, bean, holder));

                // Segregated rows show NA for absolute return and XIRR, and paint every text and
                // the marker strip in the bean's colour. Color.parseColor throws
                // IllegalArgumentException for a colour string it cannot parse.
                if(bean.getmISSEGREGATED().equalsIgnoreCase("yes")){

                    textColumn3.setText("NA");
                    textColumn6.setText("NA");
                    titleItemReport.setTextColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                    textColumn1.setTextColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                    textColumn2.setTextColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                    textColumn3.setTextColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                    textColumn4.setTextColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                    textColumn5.setTextColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                    textColumn6.setTextColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                    vw.setBackgroundColor(Color.parseColor(bean.getmSEGREGATED_COLOR()));
                }else{

                    // Every colour must be reset here, because a recycled view may still carry a
                    // segregated row's colours.
                    titleItemReport.setTextColor(fragment.getResources().getColor(R.color.vr_default_grey_color));
                    textColumn1.setTextColor(fragment.getResources().getColor(R.color.vr_default_grey_color));
                    textColumn2.setTextColor(fragment.getResources().getColor(R.color.vr_default_grey_color));
                    textColumn3.setTextColor(fragment.getResources().getColor(R.color.vr_default_grey_color));
                    textColumn4.setTextColor(fragment.getResources().getColor(R.color.vr_default_grey_color));
                    textColumn5.setTextColor(fragment.getResources().getColor(R.color.vr_default_grey_color));
                    textColumn6.setTextColor(fragment.getResources().getColor(R.color.vr_default_grey_color));
                    // Fully transparent, so the marker strip disappears.
                    vw.setBackgroundColor(Color.parseColor("#00000000"));
                }

                break;

            case 1:

                TextView textTotalAmt = holder.itemView.findViewById(R.id.column1_VR_tot);
                TextView textTotalUnit = holder.itemView.findViewById(R.id.column2_VR_tot);
                TextView textTotalAbsXirr= holder.itemView.findViewById(R.id.column3_VR_tot);
                TextView textTotalCurrVal = holder.itemView.findViewById(R.id.column4_VR_tot);
                TextView textTotalDivP = holder.itemView.findViewById(R.id.column5_VR_tot);
                TextView textTotalDivR = holder.itemView.findViewById(R.id.column6_VR_tot);
                TextView mTextNote = holder.itemView.findViewById(R.id.valuation_noteText1);
                TextView mTxtNotionalGL =  holder.itemView.findViewById(R.id.valuation_notionalGainLabel);
                TextView mTxtNotionalGLVal = holder.itemView.findViewById(R.id.valuation_notionalGainLossText);
                TextView mTextNote2 = holder.itemView.findViewById(R.id.valuation_noteText2);
                // The grand absolute return is formatted with formatRate and inserted into the
                // valuation_abs_return string using the default locale.
                String noteText1 = String.format(Locale.getDefault(), fragment.getString(R.string.valuation_abs_return), FormatUtils.formatRate(bean.getmGRAND_ABS_RETURN()));
                // Built as HTML: a bold label, the main footer note, then a line break.
                String noteText2 = "<b>Note : </b>" + fragment.getResources().getString(R.string.valuation_main_footer_note) + "<br>";

                // The segregated note is appended only when it is present and not empty.
                if(bean.getmSEGREGATED_NOTE()!=null && !bean.getmSEGREGATED_NOTE().equals("")) {

                    // The note is prefixed with "2)". String concatenation turns the Spanned from
                    // Html.fromHtml back into plain characters before the whole note is parsed
                    // again below.
                    noteText2 = noteText2 + Html.fromHtml("<![CDATA["+ " 2) "+bean.getmSEGREGATED_NOTE() + "]]>");
                }

                String notionalGLValue=FormatUtils.formatAmount(bean.getmGRAND_GAIN_LOSS());
                // The formatted grand gain or loss fills the gain-value string resource, which is
                // rendered through Html.fromHtml below.
                String notionalGainLabel=String.format(Locale.getDefault(),fragment.getString(R.string.valuation_overAll_elss_gain_value),notionalGLValue);
                mTextNote.setText(Html.fromHtml(noteText1));
                mTxtNotionalGL.setText(fragment.getString(R.string.valuation_overAll_elss_gain_header));
                mTxtNotionalGLVal.setText(Html.fromHtml(notionalGainLabel));
                mTextNote2.setText(Html.fromHtml(noteText2));

                textTotalAmt.setText(FormatUtils.formatAmount(bean.getmGRAND_AMOUNT()));
                textTotalUnit.setText(FormatUtils.formatUnits(String.valueOf(bean.getmGRAND_NO_OF_UNIT())));
                // Absolute return and XIRR share one cell, joined by " / ".
                textTotalAbsXirr.setText(FormatUtils.formatDecimal(String.valueOf(bean.getmGRAND_ABS_RETURN()))+" / "+FormatUtils.formatDecimal(String.valueOf(bean.getmGRAND_XIRR())));
                textTotalCurrVal.setText(FormatUtils.formatAmount(bean.getmGRAND_CURVALUE()));
                textTotalDivP.setText(FormatUtils.formatAmount(bean.getmGRAND_DIVP()));
                textTotalDivR.setText(FormatUtils.formatAmount(bean.getmGRAND_DIVR()));

                break;
        }

    }


}
