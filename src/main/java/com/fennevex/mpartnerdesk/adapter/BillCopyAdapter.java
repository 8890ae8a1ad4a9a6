/*
 * Lists bill copies as checkable cards and ends the list with one footer button row. The last
 * position is always the footer, so the final BillCopyBean supplies the button label through its
 * amount field instead of describing a bill. getItemViewType and onBindViewHolder use the same
 * last-position test, so the inflated layout and the cast view always agree. Tapping a card passes
 * its position and checkbox to CheckBoxToggleClickListener. Tapping the checkbox itself flips the
 * bean through CheckBoxToggleListener. The footer button hands off to SubmitBillnoClickListener,
 * which is built from this adapter.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.BillCopyBean;
import com.fennevex.mpartnerdesk.customercare.BillCopyFragment;

import java.util.List;

public class BillCopyAdapter extends ItemListAdapter<BillCopyBean, RecyclerView.ViewHolder> {


   BillCopyFragment listener;
   Context context;
   List<String> items3;

   public BillCopyAdapter(BillCopyFragment listener) {
      this.listener=listener;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


      // Refreshed from the parent each time a holder is created.
      context = parent.getContext();
      View rootView = null;
      // getItemViewType returns only 0 for a bill card or 1 for the footer, so these two cases
      // cover every row.
      switch (viewType) {

         case 0:
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_billcopy, parent, false);
            break;

         case 1:
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_layout, parent, false);
            break;
      }
      return new EmailHolder(this, rootView);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // For example, with 3 items, position 2 is the footer and positions 0 and 1 are bill cards.
      if (position == getItemCount() - 1) {

         LinearLayout mainView = (LinearLayout) holder.itemView;

         Button mButton = mainView.findViewById(R.id.btnfooter);
         // The footer's label is read from the last bean's amount field.
         mButton.setText(getItem(position).getAmt());
         mButton.setOnClickListener(new SubmitBillnoClickListener(this));


      } else {

         BillCopyBean bean = getItem(position);
         CardView mainView = (CardView) holder.itemView;

         TextView billno = mainView.findViewById(R.id.billnoTextView);
         billno.setText(String.valueOf(getItem(position).getBillno()));

         TextView amount = mainView.findViewById(R.id.amtTextView);
         amount.setText(String.valueOf(getItem(position).getAmt()));

         CheckBox checkBillcopy = mainView.findViewById(R.id.checkBillcopy);
         // The checked state is restored from the bean on every bind, because a recycled card
         // still shows the previous row's checkbox state.
         checkBillcopy.setChecked(getItem(position).isChecked());

         // Card taps and checkbox taps go through separate listeners, and both capture the
         // position from this bind.
         mainView.setOnClickListener(new CheckBoxToggleClickListener(this, position, checkBillcopy));

         checkBillcopy.setOnClickListener(new CheckBoxToggleListener(this,position));

      }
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
