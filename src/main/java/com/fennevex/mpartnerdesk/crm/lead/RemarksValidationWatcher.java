/*
 * Text watcher that validates the remarks field on every change and records the result in the
 * owner class's static statusValid flag. The trimmed text must contain a match of the fragment's
 * text pattern and be at most 500 characters. Failing either check sets an error message, focuses
 * the field and plays the shake animation.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fennevex.mpartnerdesk.R;

import java.util.regex.Pattern;

class RemarksValidationWatcher implements TextWatcher {
    final AddLeadFragment owner;

    RemarksValidationWatcher(AddLeadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
    	
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.getActivity(), R.anim.shake);
        // The pattern is compiled and the animation loaded again on every keystroke; find accepts
        // a match anywhere in the text rather than requiring the whole text to match.
        Pattern compile = Pattern.compile(AddLeadFragment.textPattern);
        String trim = this.owner.remarksEdit.getText().toString().trim();
        if (!compile.matcher(trim).find()) {
            this.owner.remarksEdit.setError(this.owner.getString(R.string.leadRemarks_regvalidation));
            this.owner.remarksEdit.requestFocus();
            this.owner.remarksEdit.startAnimation(loadAnimation);
            AddLeadFragment.statusValid = false;
        } else if (trim.length() > 500) {
            this.owner.remarksEdit.setError(this.owner.getString(R.string.leadRemarks_maxlimit));
            this.owner.remarksEdit.requestFocus();
            this.owner.remarksEdit.startAnimation(loadAnimation);
            AddLeadFragment.statusValid = false;
        } else {
            // A null error removes the field's error indicator.
            this.owner.remarksEdit.setError(null);
            AddLeadFragment.statusValid = true;
        }
    }
}
