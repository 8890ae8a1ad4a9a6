/*
 * Binds each PartnerBizBean to a grid cell: its name, its achievement percentage as text and on a
 * ring, its plan month range, and its target and achieved amounts, all tinted with the color at
 * the same index in colors. Cells are recycled through ViewHolder, so getView() sets every text,
 * color and visibility on each bind. Each cell gets a PartnerBizClickListener that toggles
 * selectedPosition and then refreshes the whole grid.
 */
package com.fennevex.mpartnerdesk.partner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.PartnerBizBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.utils.CircularSeekBar;
import com.fennevex.mpartnerdesk.utils.CustomFontTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PartnerBizAdapter extends BaseAdapter {

    private Context context;
    private List<PartnerBizBean> beans;
    /**
     * Parallel to beans: getView() reads colors.get(position), so it needs at least as many
     * entries as beans.
     */
    private ArrayList<Integer> colors;
    /**
     * Index of the selected cell, or -1 when none is selected.
     */
    int selectedPosition = -1;

    public PartnerBizAdapter(Context context, List<PartnerBizBean> beans, ArrayList<Integer> colors) {
        this.context = context;
        this.beans = beans;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh cell stores its holder as the tag and a recycled one reuses it, so subviews are
        // looked up once per inflated view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.partner_business_cell_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        float achValue;
        PartnerBizBean bean = beans.get(position);
        holder.headerText.setText(bean.getPARAM_NAME());
        // Empty text or "-" counts as 0. Any other text must parse as a float, or Float.parseFloat
        // throws NumberFormatException.
        if (TextUtils.isEmpty(bean.getACHIVEMENT_PER()) || "-".equals(bean.getACHIVEMENT_PER()))
            achValue = 0;
        else
            achValue = Float.parseFloat(bean.getACHIVEMENT_PER());
        // For example, "87.456" becomes "87.46" and is then placed into the percentage_value
        // string resource.
        String per = String.format(Locale.getDefault(), "%.2f", achValue);
        String achPer = String.format(Locale.getDefault(), context.getString(R.string.percentage_value), per);
        holder.progressRing.setMax(100);
        holder.achievementText.setText(achPer);
        // A month that DateUtils cannot parse leaves the range text blank rather than stale from a
        // recycled cell.
        try {
            holder.fromToDateText.setText(DateUtils.shortMonthYear(bean.getPLAN_START_MONTH()) + " - " +
                    DateUtils.shortMonthYear(bean.getPLAN_END_MONTH()));
        } catch (ParseException e) {
            holder.fromToDateText.setText("");
            e.printStackTrace();
        }
        // The int cast truncates toward zero, so 0.6 gives 0: the ring is gray and empty while the
        // text still reads 0.60. Negative values also get the gray, empty ring.
        int achVal = (int) achValue;
        if ((achVal == 0) || (AppUtils.isNegative(achValue))) {
            holder.progressRing.setCircleProgressColor(ContextCompat.getColor(context, R.color.colorGray));
            holder.progressRing.setProgress(0);
        } else {
            // The ring is capped at 90 below full achievement and at 100 above it.
            if (achVal >= 100) {
                achValue = 100;
                holder.progressRing.setCircleProgressColor(colors.get(position));
                holder.progressRing.setProgress(achValue);

            } else if (achVal >= 90) {
                achValue = 90;
                holder.progressRing.setCircleProgressColor(colors.get(position));
                holder.progressRing.setProgress(achValue);

            } else {
                holder.progressRing.setCircleProgressColor(colors.get(position));
                holder.progressRing.setProgress(achValue);
            }
        }
        holder.achievementText.setTextColor(colors.get(position));
        holder.headerText.setTextColor(colors.get(position));
        // A zero planned value swaps the achievement views for the no-target text and image. The
        // ring becomes INVISIBLE rather than GONE, so it keeps its space in the cell.
        if (AppUtils.isZeroValue(bean.getPLANNED_VALUE())) {
            holder.achievementLayout.setVisibility(View.GONE);
            holder.noTargetText.setVisibility(View.VISIBLE);
            holder.noTargetImage.setVisibility(View.VISIBLE);
            holder.progressRing.setVisibility(View.INVISIBLE);
            holder.achievementText.setVisibility(View.GONE);
        } else {
            holder.achievementLayout.setVisibility(View.VISIBLE);
            holder.noTargetText.setVisibility(View.GONE);
            holder.noTargetImage.setVisibility(View.INVISIBLE);
            holder.progressRing.setVisibility(View.VISIBLE);
            holder.achievementText.setVisibility(View.VISIBLE);
        }
        // Parameters with id 6 or 7 show planned and achieved values as sent. All others are
        // formatted by AppUtils2.formatAmount and prefixed with the currency sign, except a "-"
        // placeholder, which is shown as is.
        if (bean.getPARAM_ID().equals("6") || bean.getPARAM_ID().equals("7")) {
            holder.targetText.setText(bean.getPLANNED_VALUE());
            holder.achievementAmountText.setText(bean.getACHIVEMENT());
        } else {
            if (!"-".equals(bean.getPLANNED_VALUE())) {
                String format = AppUtils2.formatAmount(bean.getPLANNED_VALUE(), AppUtils2.defaultSpinnerIndex);
                holder.targetText.setText("\u20B9 " + format);
            } else
                holder.targetText.setText(bean.getPLANNED_VALUE());
            if (!"-".equals(bean.getACHIVEMENT())) {
                String format = AppUtils2.formatAmount(bean.getACHIVEMENT(), AppUtils2.defaultSpinnerIndex);
                holder.achievementAmountText.setText("\u20B9 " + format);
            } else
                holder.achievementAmountText.setText(bean.getACHIVEMENT());

        }
        // A new listener is set on each bind, so a recycled cell reports its current position.
        view.setOnClickListener(new PartnerBizClickListener(this, position));
        return view;
    }

    class ViewHolder {

        private TextView headerText, achievementText, noTargetText;
        private RelativeLayout achievementLayout;
        private ImageView noTargetImage;
        private CircularSeekBar progressRing;
        private TextView fromToDateText;
        private CustomFontTextView targetText, achievementAmountText;

        ViewHolder(View view) {
            progressRing = view.findViewById(R.id.achProgSeekBar);
            headerText = view.findViewById(R.id.headerText);
            achievementText = view.findViewById(R.id.achievementText);
            noTargetText = view.findViewById(R.id.noTargetText);
            noTargetImage = view.findViewById(R.id.noTargetImage);
            targetText = view.findViewById(R.id.targetText);
            achievementAmountText = view.findViewById(R.id.achText);
            fromToDateText = view.findViewById(R.id.fromToDateTextView);
            achievementLayout = view.findViewById(R.id.achievementValLayout);
        }
    }
}
