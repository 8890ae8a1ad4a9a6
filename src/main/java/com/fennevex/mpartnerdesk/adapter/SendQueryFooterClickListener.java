/*
 * Gathers the folio numbers of every checked entry across the adapter's items, leaving out the
 * last item, into adapter.headerTitles. With none checked it shows the msg_anyone_foliono message;
 * otherwise it passes the list to customerCareFragment.loadFolioStatus.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.util.ArrayList;

class SendQueryFooterClickListener implements View.OnClickListener {

    final SendQueryAdapter adapter;

    SendQueryFooterClickListener(SendQueryAdapter sendQueryAdapter) {
        this.adapter = sendQueryAdapter;
    }

    @Override
    public void onClick(View v) {
        // A new list is made on each click, so earlier selections are not carried over.
        adapter.headerTitles = new ArrayList<>();
        // Collect the folio numbers of all checked entries; the last item is skipped
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            for(int j=0; j< adapter.getItem(i).size(); j++){
                if(adapter.getItem(i).get(j).isChecked()){
                    adapter.headerTitles.add(adapter.getItem(i).get(j).getFolioNo());
                }
            }
        }


        if(adapter.headerTitles == null || adapter.headerTitles.isEmpty()) {
            AppUtils2.showMessage(adapter.context.getString(R.string.msg_anyone_foliono), adapter.context);
        }else{
            adapter.customerCareFragment.loadFolioStatus(adapter.headerTitles);
        }
    }

}
