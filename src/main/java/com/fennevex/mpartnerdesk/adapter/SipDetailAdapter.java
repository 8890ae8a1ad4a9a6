/*
 * Lists the detail entries of a SIP, one card per SipValueReportDetailBean. Each card shows start
 * and end dates, instalment amount and frequency, cease date and latest instalment date. Each bind
 * picks the end-date label by comparing the parsed end date with the current time. The "SIP
 * Details" heading appears only on the first card, and a divider appears below every card except
 * the last.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SipValueReportDetailBean;
import com.fennevex.mpartnerdesk.common.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SipDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Becomes true once the first row has been bound.
     */
    boolean headerShown = false;
    private List<SipValueReportDetailBean> details;

    public SipDetailAdapter(List<SipValueReportDetailBean> sipDetailBeans) {
        details = sipDetailBeans;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SipDetailHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_sip_value_report_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SipValueReportDetailBean sipValueReportDetailBean = details.get(i);
        TextView lblFolioDetailsHeaderView = holder.itemView.findViewById(R.id.lblFolioDetailsHeaderView);
        View vwDividerForSipDetail = holder.itemView.findViewById(R.id.vwDividerForSipDetail);
        View vwUnderLineFolioHeading = holder.itemView.findViewById(R.id.vwUnderLineFolioHeading);
        TextView startDateView = holder.itemView.findViewById(R.id.column1TextViewSipDetail);
        TextView endDateView = holder.itemView.findViewById(R.id.column2TextViewSipDetail);
        TextView lblEndDateTitle = holder.itemView.findViewById(R.id.lblEndDateTitle);
        TextView amountView = holder.itemView.findViewById(R.id.column3TextViewSipDetail);
        TextView frequencyView = holder.itemView.findViewById(R.id.column4TextViewSipDetail);
        TextView ceaseDateView = holder.itemView.findViewById(R.id.column5TextViewSipDetail);
        TextView latestInstDateView = holder.itemView.findViewById(R.id.column6TextViewSipDetail);
        // The view with id cardViewSipValueReportDetails must be a LinearLayout with margin layout
        // params, or these casts throw ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((LinearLayout) holder.itemView.findViewById(R.id.cardViewSipValueReportDetails)).getLayoutParams();
        Date date = new Date();
        // End dates must be day-month-year with dashes. Any other text throws ParseException,
        // which is caught, and the label then shows the layout's default "End Date".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date endDate = simpleDateFormat.parse(sipValueReportDetailBean.getEndDate());
            // Parsing yields midnight at the start of the end date. On the end date itself the
            // current time is already after it, so the label reads "Ended On".
            if (date.after(endDate)) {
                lblEndDateTitle.setText("Ended On");
            } else {
                lblEndDateTitle.setText("Ending On");
            }
        } catch (ParseException e) {
            lblEndDateTitle.setText(R.string.stop_End_date);
            e.printStackTrace();
        }
        startDateView.setText(sipValueReportDetailBean.getStartDate());
        endDateView.setText(sipValueReportDetailBean.getEndDate());
        // "%.0f" rounds half up to a whole number, so 2499.5 becomes 2500, before
        // AppUtils.formatAmountTrimmed formats it; the rupee sign goes in front and " / " after.
        amountView.setText("\u20b9 " + AppUtils.formatAmountTrimmed(String.format("%.0f", sipValueReportDetailBean.getSipInstAmt())) + " / ");
        frequencyView.setText(sipValueReportDetailBean.getFrequency());
        latestInstDateView.setText(sipValueReportDetailBean.getLatestInstDate());
        // Concatenating with "" shows a null cease date as the text "null" and lets a non-String
        // value be displayed.
        ceaseDateView.setText("" + sipValueReportDetailBean.getCeaseDate());
        // The section heading is shown only on the first row
        if (i == 0) {
            lblFolioDetailsHeaderView.setText("SIP Details");
            lblFolioDetailsHeaderView.setVisibility(View.VISIBLE);
            vwUnderLineFolioHeading.setVisibility(View.VISIBLE);
            headerShown = true;
        } else {
            lblFolioDetailsHeaderView.setVisibility(View.GONE);
            vwUnderLineFolioHeading.setVisibility(View.GONE);
        }
        // With 3 entries, rows 0 and 1 show the divider and row 2 hides it.
        if (i != details.size() - 1) {
            vwDividerForSipDetail.setVisibility(View.VISIBLE);
            return;
        }
        vwDividerForSipDetail.setVisibility(View.GONE);

    }
}
