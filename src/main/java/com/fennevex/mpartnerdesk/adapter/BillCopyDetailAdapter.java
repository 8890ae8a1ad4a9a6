/*
 * Shows bill copies as read-only cards with a bill number and an amount. Every row uses one view
 * type and one card layout, with no footer and no click handling.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.BillCopyBean;

public class BillCopyDetailAdapter extends ItemListAdapter<BillCopyBean, RecyclerView.ViewHolder> {


   Context context;

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


      // Refreshed from the parent each time a holder is created.
      context = parent.getContext();
      View rootView = null;
      // getItemViewType always returns 0, so this single case covers every row.
      switch (viewType) {

         case 0:
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_billcopydetail, parent, false);
            break;
      }
      return new BillCopyDetailViewHolder(this, rootView);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      BillCopyBean bean = getItem(position);
      CardView mainView = (CardView) holder.itemView;

      TextView billno = mainView.findViewById(R.id.billnoTextView);
      billno.setText(String.valueOf(getItem(position).getBillno()));

      // The amount is written into the detail card's remarks text view.
      TextView amount = mainView.findViewById(R.id.remarksTextView);
      amount.setText(String.valueOf(getItem(position).getAmt()));

   }

   @Override
   public int getItemViewType(int position) {
      return 0;
   }
}
