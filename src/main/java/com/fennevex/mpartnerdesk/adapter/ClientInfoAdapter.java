/*
 * Shows client policy details as cards grouped under sticky headers, with a plain text note as the
 * final row. Each ListBean supplies a group id and header text, a title, and three card values.
 * The last bean's first value becomes the note text. getItemViewType and onBindViewHolder share
 * the same last-position test, so the footer layout and the TextView cast always match. Observers
 * registered through setItemListener are told of every change the base adapter notifies.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ListBean;

public class ClientInfoAdapter extends ItemListAdapter<ListBean, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

   /**
    * Registers the observer told of every data change (the screen uses it to refresh the headers).
    */
   public void setItemListener(RecyclerView.AdapterDataObserver listener) {
      registerAdapterDataObserver(listener);
   }


   @Override
   public long getHeaderId(int position) {

      // The bean id is the grouping key for sticky headers, and the footer bean's id counts as
      // well.
      return getItem(position).getId();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View rootView = null;
      // Types come only from getItemViewType: 0 is a client card and 1 is the footer note.
      switch (viewType) {

         case 0:

            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardviewclientinfo, parent, false);
            break;

         case 1:

            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_note, parent, false);
            break;
      }
      return new ClientInfoViewHolder(this, rootView);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // For example, with 5 items, position 4 is the footer, whose root view is itself a TextView,
      // and positions 0 to 3 are cards.
      if (position == getItemCount() - 1) {

         TextView txtNote = (TextView) holder.itemView;
         txtNote.setText(getItem(position).getFirstValue());


      } else {

         ListBean listData = getItem(position);
         CardView cardView = (CardView) holder.itemView;

         TextView clier_policyname = cardView.findViewById(R.id.cardpolicyname);
         TextView risk_addr_label = cardView.findViewById(R.id.text1);
         TextView risk_addr_value = cardView.findViewById(R.id.text2);
         TextView address_value = cardView.findViewById(R.id.text3);

         // String.valueOf shows a null field as the text "null" instead of throwing.
         clier_policyname.setText(String.valueOf(getItem(position).getTitle()));
         risk_addr_label.setText(String.valueOf(listData.getFirstValue()));
         risk_addr_value.setText(String.valueOf(listData.getSecondValue()));
         address_value.setText(String.valueOf(listData.getThirdValue()));

      }

   }


   @Override
   public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
      // Header views are inflated separately for the sticky header decoration, not through
      // onCreateViewHolder.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
      return new ClientHeaderHolder(this, view);
   }

   @Override
   public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
      TextView textView = (TextView) holder.itemView;
      // The header text comes from the bean at the given position, so rows sharing a header id are
      // expected to carry the same header text.
      textView.setText(String.valueOf(getItem(position).getHeader()));
      // Colours are fixed here: black text on a grey band.
      textView.setTextColor(Color.parseColor("#000000"));
      textView.setBackgroundColor(Color.parseColor("#CACACA"));
   }

   @Override
   public int getItemViewType(int position) {

      if (position == getItemCount() - 1) {
         return 1;
      } else {
         return 0;
      }
   }
}
