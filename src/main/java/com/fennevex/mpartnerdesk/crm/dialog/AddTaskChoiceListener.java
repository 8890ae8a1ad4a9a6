/*
 * Handles the yes/no repeat choice on the task form: yes hides the keyboard and opens a fresh
 * RepeatTaskFragment over the crm_flDrawer container, and no clears the static CrmUtils.isChecked
 * flag.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

class AddTaskChoiceListener implements RadioGroup.OnCheckedChangeListener {
    private final CrmTaskFormFragment fragment;

    AddTaskChoiceListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The choice is read back from fragment.repeatGroup rather than taken from the checkedId
        // argument.
        int selected = fragment.repeatGroup.getCheckedRadioButtonId();
        if (selected == R.id.yes) {
            AppUtils2.hideKeyboard(fragment.getActivity(), fragment.rootView);
            fragment.repeatSettings = new RepeatTaskFragment();
            RepeatTaskFragment nextFragment = fragment.repeatSettings;
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            // add, not replace, keeps the form in place beneath the repeat screen, and the
            // "addtask" back-stack entry lets Back remove the repeat screen.
            transaction.add(R.id.crm_flDrawer, nextFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack("addtask");
            transaction.commit();
        } else if (selected == R.id.no) {
            CrmUtils.isChecked = false;
        }
    }
}
