/*
 * Opens task details when a list row is tapped. The EventsTaskBean at that adapter position is
 * turned into a string, put in a bundle for a new TaskDetailFragment, and pushed by the host
 * CrmMainActivity.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.bean.EventsTaskBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.task.TaskDetailFragment;

class TaskClickListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {
    final TaskFragment taskFragment;

    TaskClickListener(TaskFragment task) {
        taskFragment = task;
    }

    @Override
    public void onItemClick(View view, int position) {
        Fragment taskDetailFragment = new TaskDetailFragment();
        Bundle bundle = new Bundle();
        // Sets the shared AppUtils2.flagD before the detail screen is pushed.
        AppUtils2.flagD = true;
        EventsTaskBean rowData = (EventsTaskBean) taskFragment.adapter.getItem(position);
        bundle.putString("rowData", rowData.getRowDataObject().toString());
        taskDetailFragment.setArguments(bundle);

        ((CrmMainActivity) taskFragment.getActivity()).pushFragment(taskDetailFragment, "TaskDetail");

    }
}
