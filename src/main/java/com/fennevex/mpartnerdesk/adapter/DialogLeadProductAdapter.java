/*
 * Backs a list of lead products in a dialog, drawing each name (as HTML when the product says so)
 * with a tick icon on selected rows. Selection lives in the static selectedPositions list, which
 * is shared by every instance and kept between dialogs until something clears it. A tap on a row
 * toggles its position in that list and redraws the whole list.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.DialogLeadProduct;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class DialogLeadProductAdapter extends BaseAdapter implements View.OnClickListener {
    TextView nameView;
    ImageView selectedIcon;
    /**
     * Stores row positions rather than products, so a selection refers to whatever product sits at
     * that position.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Set when onClick finds and removes a position, then reset at the end of the same click.
     */
    boolean removed = false;
    private Context context;
    private ArrayList<DialogLeadProduct> products;

    public DialogLeadProductAdapter(Context context, ArrayList<DialogLeadProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // the lint warning for this is suppressed on the class.
            v = vi.inflate(R.layout.custom_dialog_search_item, null);
        }
        LinearLayout linearLayout = v.findViewById(R.id.linearItem);
        // These are fields overwritten on every call, so after a pass they refer to the most
        // recently drawn row.
        nameView = v.findViewById(R.id.textName);
        selectedIcon = v.findViewById(R.id.imageSelected);
        // The position tag is how onClick learns which row was tapped.
        linearLayout.setTag(position);

        if (selectedPositions.contains(position)) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.GONE);
        }

        linearLayout.setOnClickListener(this);

        if (products.get(position).isHtmlText()) {
            // FROM_HTML_MODE_COMPACT needs API 24; older devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                nameView.setText(Html.fromHtml(products.get(position).getProductName(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                nameView.setText(Html.fromHtml(products.get(position).getProductName()));
            }
        } else {
            nameView.setText(products.get(position).getProductName());
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Toggle the clicked position in the shared selection list
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (position == selectedPositions.get(i)) {
                selectedPositions.remove(i);
                removed = true;
                break;
            }
        }

        if (!removed) {
            selectedPositions.add(position);

        } else {
            removed = false;
        }

        // Redraws the list so getView shows or hides the tick for the changed row.
        notifyDataSetChanged();
    }
}
