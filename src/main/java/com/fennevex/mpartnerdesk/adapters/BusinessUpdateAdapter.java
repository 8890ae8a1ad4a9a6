/*
 * Fills a sticky item list of BusinessItem entries with two card kinds: position 0 is a
 * mutual-fund summary built from a JSON array, and every later position is a labelled
 * business-update card. getItemViewType picks the kind from the position alone. onCreateViewHolder
 * inflates the matching layout into a non-recyclable holder. onBindViewHolder reads the item
 * through the inherited getItem and fills that kind's views. A failure while building the summary
 * is printed, and the rows added before it stay in place.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.model.BusinessItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessUpdateAdapter extends app.sticky.list.ItemListAdapter<BusinessItem, RecyclerView.ViewHolder> {

    /**
     * The last view inflated; the switch in onCreateViewHolder sets it and the holder built right
     * after wraps it.
     */
    private View currentView;
    private Context context;

    public BusinessUpdateAdapter(Context context) {

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // getItemViewType returns only 0 or 1, so one of these cases sets currentView before the
        // holder is created.
        switch (viewType) {

            case 0:
                currentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_mfbusinessdetail, viewGroup, false);
                break;

            case 1:
                currentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_businessupdate, viewGroup, false);
                break;
        }

        RecyclerView.ViewHolder holder = new BusinessViewHolder(this, currentView);
        // Non-recyclable holders keep the summary card's added rows and the MARS-only visibility
        // changes from being reused at other positions.
        holder.setIsRecyclable(false);
        return holder;

    }

    @Override
    public int getItemViewType(int position) {

        // Example: positions 0, 1, 2 give types 0, 1, 1, so only the first item's mfDetails is
        // ever read.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        BusinessItem item = getItem(position);

        switch (viewHolder.getItemViewType()) {

            case 0:

                try {

                    // Each array element must be an object with string fields title, gross, redm
                    // and net; getString throws on a missing key, and the catch below then ends
                    // the loop.
                    JSONArray mfDetails = item.getMfDetails();
                    LinearLayout mfDetailsLayout = viewHolder.itemView.findViewById(R.id.mfDetailsLayout);

                    JSONObject data;
                    TextView tv;
                    View cellView;
                    TextView grossSalesValueTextView;
                    TextView redemptionValueTextView;
                    TextView netSalesValueTextView;
                    LayoutInflater layoutService;
                    int mfDetailsCount = mfDetails.length();

                    for (int p = 0; p < mfDetailsCount; p++) {

                        data = mfDetails.getJSONObject(p);
                        // Each row is inflated with a null parent, so the root layout attributes
                        // of layout_mfdetailscell are dropped and addView supplies
                        // mfDetailsLayout's default params.
                        layoutService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        cellView = layoutService.inflate(R.layout.layout_mfdetailscell, null);

                        ((TextView) cellView.findViewById(R.id.cell_headerTextView)).setText(data.getString("title"));

                        grossSalesValueTextView = cellView.findViewById(R.id.grossSalesValue);
                        // Each amount string goes through AppUtils2.formatAmount with
                        // AppUtils2.defaultSpinnerIndex, so all three values in every row share
                        // that setting.
                        grossSalesValueTextView.setText(AppUtils2.formatAmount(data.getString("gross"), AppUtils2.defaultSpinnerIndex));

                        redemptionValueTextView = cellView.findViewById(R.id.redemptionValue);
                        redemptionValueTextView.setText(AppUtils2.formatAmount(data.getString("redm"), AppUtils2.defaultSpinnerIndex));

                        netSalesValueTextView = cellView.findViewById(R.id.netSalesValue);
                        netSalesValueTextView.setText(AppUtils2.formatAmount(data.getString("net"), AppUtils2.defaultSpinnerIndex));

                        // The last row has no separator and darker values
                        if (p == (mfDetailsCount - 1)) {

                            // Example: with three entries, only the row at p == 2 loses its
                            // separator and gets dark_gray values.
                            View separatorView = cellView.findViewById(R.id.separatorView);
                            grossSalesValueTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                            redemptionValueTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                            netSalesValueTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
                            separatorView.setVisibility(View.GONE);
                        }

                        mfDetailsLayout.addView(cellView);
                    }

                    // With an empty array, no rows are added and the note and divider keep the
                    // visibility set in the layout; they are shown only once at least one row was
                    // built.
                    if (mfDetailsCount > 0) {

                        tv = viewHolder.itemView.findViewById(R.id.lblBusinessUpdateNote);
                        // Html.fromHtml turns the markup in business_note_message into styled
                        // text.
                        tv.setText(Html.fromHtml(context.getString(R.string.business_note_message)));
                        tv.setVisibility(View.VISIBLE);

                        viewHolder.itemView.findViewById(R.id.vwdividerBusinessUpdateNote).setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                    // This also catches a null mfDetails or a failed inflation; the card then
                    // shows whichever rows were added before the failure.
                    e.printStackTrace();
                }


                break;

            case 1:

                ((TextView) viewHolder.itemView.findViewById(R.id.businessUpdateHeaderTextView)).setText(item.getTitle());

                ((TextView) viewHolder.itemView.findViewById(R.id.descLabel1TextView)).setText(item.getDescLabel1());
                ((TextView) viewHolder.itemView.findViewById(R.id.descValue1TextView)).setText(item.getDescValue1());

                ((TextView) viewHolder.itemView.findViewById(R.id.descLabel3)).setText(item.getDescLabel3());
                ((TextView) viewHolder.itemView.findViewById(R.id.descValue3)).setText(item.getDescValue3());

                // A card titled exactly "MARS" fills label/value pairs 1, 3, 4 and 5; every other
                // card fills pairs 1, 2 and 3.
                if (item.getTitle().equals("MARS")) {

                    TextView descLabel4TextView = viewHolder.itemView.findViewById(R.id.descLabel4);
                    descLabel4TextView.setText(item.getDescLabel4());

                    TextView descValue4TextView = viewHolder.itemView.findViewById(R.id.descValue4);
                    descValue4TextView.setText(item.getDescValue4());

                    // Pairs 4 and 5 are made visible only here, so on other cards they keep the
                    // visibility given in the layout.
                    descLabel4TextView.setVisibility(View.VISIBLE);
                    descValue4TextView.setVisibility(View.VISIBLE);

                    TextView descLabel5TextView = viewHolder.itemView.findViewById(R.id.descLabel5);
                    descLabel5TextView.setText(item.getDescLabel5());

                    TextView descValue5TextView = viewHolder.itemView.findViewById(R.id.descValue5);
                    descValue5TextView.setText(item.getDescValue5());

                    descLabel5TextView.setVisibility(View.VISIBLE);
                    descValue5TextView.setVisibility(View.VISIBLE);

                } else {

                    ((TextView) viewHolder.itemView.findViewById(R.id.descLabel2)).setText(item.getDescLabel2());
                    ((TextView) viewHolder.itemView.findViewById(R.id.descValue2)).setText(item.getDescValue2());
                }

                break;

        }

    }

}
