package com.fennevex.mpartnerdesk.crm.task;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;

class RecyclerItemClickListener implements c.e.a.d.c_2.a_2 {
    final ViewTaskScreen listFragment;

    RecyclerItemClickListener(ViewTaskScreen listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void a(View view, int position)
    {
        Fragment fragment = new TaskDetailFragment();
        Bundle bundle = new Bundle();
        AppUtils2.taskDetailOpened=true;
        // The position must be a valid adapter index. The item's data is passed as the "rowData"
        // JSON string.
        bundle.putString("rowData", this.listFragment.taskAdapter.getItem(position).getData().toString());
        fragment.setArguments(bundle);
        ((CrmMainActivity)this.listFragment.p()).loadFragment(fragment, "viewTask");
    }
}
