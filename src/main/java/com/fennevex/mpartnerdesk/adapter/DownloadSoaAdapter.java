/*
 * Lists folio download rows grouped under sticky headers, then ends with an email footer where the
 * user types an address and submits. Each item is itself a list of DownloadSOABean, and each bind
 * clears and rebuilds that card's rows from the list. A row is enabled only when its file-exist
 * flag is "Y" and disabled when it is "N". The last item is always the footer, and its first bean
 * supplies the button label. Row, checkbox and link clicks go to listener objects holding this
 * adapter and the card position. The email field's EmailTextWatcher is swapped in through the
 * field's tag.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.DownloadSOABean;
import com.fennevex.mpartnerdesk.customercare.QueryConstants;
import com.fennevex.mpartnerdesk.customercare.SoaDownloadFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadSoaAdapter extends ItemListAdapter<ArrayList<DownloadSOABean>, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

   SoaDownloadFragment callback;
   /**
    * Holds the root view most recently inflated by onCreateViewHolder.
    */
   View footerView = null;
   Context context;
   List<String> items2 = new ArrayList<>();
     String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    public DownloadSoaAdapter(SoaDownloadFragment callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        context = parent.getContext();


        // Only 0 and 1 come from getItemViewType. Case 1 needs no break because it is the last
        // case.
        switch (viewType) {

            case 0:

                footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_roundlayout, parent, false);
                break;

            case 1:
                footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_footerview, parent, false);
        }
        return new AlertItemHolder(this, footerView);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onBindViewHolder (final RecyclerView.ViewHolder holder, int position){

        // The last position is the email footer. A recycled footer is bound again, so its old
        // watcher must be removed first.
        if (position == getItemCount()- 1) {

            LinearLayout mainView = (LinearLayout) holder.itemView;

            EditText mEdittext = mainView.findViewById(R.id.edmail);
            // The previous watcher is kept in the EditText's tag. Removing it before adding a new
            // one stops watchers from piling up on a field that is bound many times.
            Object oldWatcher = mEdittext.getTag();
            if (oldWatcher instanceof EmailTextWatcher) {
                mEdittext.removeTextChangedListener((EmailTextWatcher) oldWatcher);
            }
            EmailTextWatcher emailWatcher = new EmailTextWatcher(this,mEdittext);
            mEdittext.setTag(emailWatcher);
            mEdittext.addTextChangedListener(emailWatcher);
            // The field is cleared after the new watcher is attached, so that watcher also sees
            // the reset.
            mEdittext.setText(QueryConstants.emptyValue);

            Button mButton = mainView.findViewById(R.id.btnfooter);
            // The footer item's first bean provides only the button label.
            mButton.setText(getItem(position).get(0).getBtnName());
            mButton.setOnClickListener(new SubmitEmailClickListener(this,mEdittext));


        } else {

            final ArrayList<DownloadSOABean> data = getItem(position);

            final LinearLayout mainView = holder.itemView.findViewById(R.id.card_roundview);

            final int size = data.size();

            // Rows are rebuilt on every bind; without clearing, a recycled card would still show
            // the previous item's rows.
            mainView.removeAllViews();


            for (int i = 0; i < size; i++) {

                // Inflated without a parent because addView below attaches it, which is why the
                // InflateParams lint warning is suppressed.
                View child = LayoutInflater.from(context).inflate(R.layout.downloadrow_item,null);
                // The row, its link and its checkbox carry the index i within the card. The
                // listeners receive only the card position.
                child.setTag(i);

                TextView foliono = child.findViewById(R.id.txtfoliono);
                foliono.setText(String.valueOf(getItem(position).get(i).getFoliono()));

                TextView link = child.findViewById(R.id.txtfoliolink);
                link.setTag(i);
                CheckBox checkbox = child.findViewById(R.id.checkbox_foliono);
                checkbox.setTag(i);
                View lineview = child.findViewById(R.id.lineview);
                lineview.setVisibility(View.VISIBLE);

                // A flag other than "N" or "Y" leaves the link text, colour and enabled state as
                // the freshly inflated layout defines them.
                if ("N".equals(getItem(position).get(i).getFileexist())) {

                    link.setText(context.getString(R.string.download));
                    link.setTextColor(context.getResources().getColor(R.color.darkgray));
                    checkbox.setEnabled(false);
                    child.setEnabled(false);

                } else if ("Y".equals(getItem(position).get(i).getFileexist())) {

                    // The underline spans the whole download label, from 0 to its length.
                    SpannableString content = new SpannableString(context.getString(R.string.download));
                    content.setSpan(new UnderlineSpan(), 0, context.getString(R.string.download).length(), 0);
                    link.setText(content);
                    link.setTextColor(context.getResources().getColor(R.color.bluecolor));
                    checkbox.setEnabled(true);
                    child.setEnabled(true);
                }

                // For example, with 3 rows only row 2 hides its divider, so no line appears under
                // the last row.
                if(size-1==i){

                    lineview.setVisibility(View.GONE);
                }

                child.setOnClickListener(new CheckBoxClickListener(this,position,checkbox));

                checkbox.setOnClickListener(new ToggleClickListener(this,position));

                    // setChecked does not fire the OnClickListener attached above, so restoring
                    // the state here does not flip the bean.
                    checkbox.setChecked(getItem(position).get(i).isChecked());

                link.setOnClickListener(new FileDownloadClickListener(this,position));

                mainView.addView(child);
            }
        }
    }

    @Override
    public long getHeaderId( int position){

        // An empty folio list has no bean to read, so the header id falls back to 0.
        if (getItem(position).size() > 0) {
            return getItem(position).get(0).getId();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder (ViewGroup parent){
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new ChildHolder(this, mView);
    }

    @Override
    public void onBindHeaderViewHolder (RecyclerView.ViewHolder holder,int position){
        TextView textView = (TextView) holder.itemView;
        // The header text comes from the first bean of the item at this position.
        textView.setText(getItem(position).get(0).getHeader());
        // Uses the context captured in onCreateViewHolder, so a row holder must be created before
        // any header is bound.
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setBackgroundColor(context.getResources().getColor(R.color.stickey_header));


    }


    @Override
    public int getItemViewType(int position) {

        if(position==getItemCount()-1){
            return 1;
        }else {
            return 0;
        }
    }



}
