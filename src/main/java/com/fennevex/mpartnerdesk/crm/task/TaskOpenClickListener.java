/*
 * Opens TaskDetailFragment for a task JSON object captured when the listener is made. It passes
 * the object's text as "rowData" and loads the fragment in CrmMainActivity under the tag
 * "viewTask".
 */
package com.fennevex.mpartnerdesk.crm.task;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;

import org.json.JSONObject;

class TaskOpenClickListener implements View.OnClickListener {
    final JSONObject taskData;
    final ViewTaskScreen listFragment;

    TaskOpenClickListener(ViewTaskScreen listFragment, JSONObject taskData) {
        this.listFragment = listFragment;
        this.taskData = taskData;
    }

    public void onClick(View view) {
        try {
            Fragment fragment = new TaskDetailFragment ();
            Bundle bundle = new Bundle();
            bundle.putString("rowData", this.taskData.toString());
            // Marks in shared state that a task detail is open before the fragment is loaded.
            AppUtils2.taskDetailOpened=true;
            fragment.setArguments(bundle);
            ((CrmMainActivity) this.listFragment.getActivity()).loadFragment(fragment, "viewTask");
        } catch (Exception e) {
            // Any failure, such as the list fragment no longer having an activity, is printed, and
            // the current screen stays as it is.
            e.printStackTrace();
        }
    }
}
