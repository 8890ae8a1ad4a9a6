/*
 * Opens the detail screen for a tapped task row. The adapter item at that position is turned into
 * JSON text and passed to a new TaskDetailFragment as "rowData", which CrmMainActivity loads under
 * the tag "viewTask".
 */
package com.fennevex.mpartnerdesk.crm.task;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;

class RecyclerItemClickListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {
    final ViewTaskScreen listFragment;

    RecyclerItemClickListener(ViewTaskScreen listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        Fragment fragment = new TaskDetailFragment();
        Bundle bundle = new Bundle();
        // Marks in shared state that a task detail is open before the fragment is loaded.
        AppUtils2.taskDetailOpened=true;
        bundle.putString("rowData", this.listFragment.taskAdapter.getItem(position).getData().toString());
        fragment.setArguments(bundle);
        ((CrmMainActivity)this.listFragment.getActivity()).loadFragment(fragment, "viewTask");
    }
}
