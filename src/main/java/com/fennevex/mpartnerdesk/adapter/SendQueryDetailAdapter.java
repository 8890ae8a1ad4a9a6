/*
 * Shows one card per SendQueryBean with its folio number and a remark line, under sticky headers
 * grouped by bean id. The context used for the remark label and header colours is taken from the
 * parent in onCreateViewHolder, so it is null until the first row holder exists.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SendQueryBean;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

public class SendQueryDetailAdapter extends ItemListAdapter<SendQueryBean, RecyclerView.ViewHolder>
        implements
        StickyHeaderAdapter<RecyclerView.ViewHolder> {
    Context context;

    public SendQueryDetailAdapter() {
        super();

    }


    /**
     * No range check here, so every position passed in must have an item.
     */
    @Override
    public long getHeaderId(int position) {

        return getItem(position).getId();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        context = parent.getContext();
        // getItemViewType always returns 0, so this card layout is inflated for every row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_sendquerydetail, parent, false);
        }
        holder = new SendQueryDetailHolder(this, view);

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SendQueryBean bean = getItem(position);

        // The item root must be a CardView for this cast; it is then used as a FrameLayout to find
        // the child views.
        FrameLayout linearLayout = (CardView) holder.itemView;
        TextView textView = linearLayout.findViewById(R.id.folionoTextView);
        textView.setText(String.valueOf(bean.getFolioNo()));

        TextView remarkTextView = linearLayout.findViewById(R.id.remarksTextView);
        // The label plus " - " is styled: a six-letter label gives a prefix of length 9, so
        // characters 0 to 8 are drawn bold in blue RGB(0,143,213) while the remark after them
        // stays plain; a null remark appears as "null".
        String remark = context.getString(R.string.lbl_remark) + " - ";
        int remarkLength = remark.length();
        SpannableStringBuilder textSpannableStringBuilder = new SpannableStringBuilder(remark + bean.getRemarks());
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.rgb(0, 143, 213));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        textSpannableStringBuilder.setSpan(foregroundSpan, 0, remarkLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textSpannableStringBuilder.setSpan(styleSpan, 0, remarkLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        remarkTextView.setText(textSpannableStringBuilder);

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new SendQueryDetailHeaderHolder(this, view);
    }

    /**
     * Header text is the bean's header value in black on the stickey_header colour, using the
     * context captured in onCreateViewHolder.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(String.valueOf(getItem(position).getHeader()));
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setBackgroundColor(context.getResources().getColor(R.color.stickey_header));
    }
}
