/*
 * Responds to a purpose choice on the add-meeting screen by showing purpose layouts. Choosing
 * Others shows both layouts. Any other choice records its label in spareText and hides the second
 * layout. updateOutcomeVisibility runs in both cases before the layouts change.
 */
package com.fennevex.mpartnerdesk.crm;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;

class OtherOptionSelectListener implements AdapterView.OnItemSelectedListener {

    final AddMeetingFragment owner;

    OtherOptionSelectListener(AddMeetingFragment addmeetingfragment) {
        owner = addmeetingfragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int position, long l) {
        Log.d("onItemClick: ", "");
        // The selected row view is cast to AppCompatTextView, so the spinner's item layout must be
        // that widget.
        AppCompatTextView textText = (AppCompatTextView) view;
        String optionText = textText.getText().toString();
        // The test is an exact, case-sensitive match on the shown label, so a label like others
        // takes the else branch.
        if (optionText.equals("Others")) {
            owner.updateOutcomeVisibility();
            owner.purposeLayout1.setVisibility(View.VISIBLE);
            owner.purposeLayout2.setVisibility(View.VISIBLE);
        } else {
            // spareText keeps the last label that was not Others; choosing Others leaves the
            // earlier value in place.
            owner.spareText = textText.getText().toString();
            owner.updateOutcomeVisibility();
            owner.purposeLayout1.setVisibility(View.VISIBLE);
            owner.purposeLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
