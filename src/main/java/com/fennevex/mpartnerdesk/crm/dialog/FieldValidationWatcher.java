/*
 * Validates one of three task-form inputs on each text change, picking the rule by comparing the
 * watched EditText with the static taskNameField, descriptionField and guestSearchField of
 * CrmTaskFormFragment. A failing value gets an inline error and takes focus, and a passing value
 * clears the error. The description and guest checks set or clear static error flags on the form,
 * while the task name check defers to validateTaskName.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FieldValidationWatcher implements TextWatcher {
    private final CrmTaskFormFragment fragment;
    private final Context context;
    private final EditText field;

    FieldValidationWatcher(CrmTaskFormFragment fragment, Context context, EditText field) {
        this.fragment = fragment;
        this.context = context;
        this.field = field;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Loaded on every change but attached to the field only when the text is too long.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        if(field.equals(CrmTaskFormFragment.taskNameField)) {
            String namevalid = context.getResources().getString(R.string.valid_taskname);
            // Only the passing branch touches taskNameError, so a failure leaves the flag as it
            // was.
            if(fragment.validateTaskName()) {
                CrmTaskFormFragment.taskNameError = false;
                field.setError(null);
            } else {
                field.setError(namevalid);
                field.requestFocus();
            }
        } else if(field.equals(CrmTaskFormFragment.descriptionField)) {
            String descriptionValid = context.getResources().getString(R.string.valid_taskdescription);
            // Anchored at both ends, so one unlisted character anywhere fails the text: "Call
            // (client)" passes, but "50%" fails.
            Pattern taskDescriptionPattern = Pattern.compile("^[a-zA-Z0-9 \\@\\#\\&\\(\\)\\:\\,\\'\\.\"\\[\\]\\-]*$");
            Matcher taskDescriptionMatcher = taskDescriptionPattern.matcher(field.getText().toString());
            // Length is checked before characters, so 501 permitted letters still report the
            // length error.
            if(field.getText().length() > 500) {
                field.setAnimation(shake);
                field.requestFocus();
                field.setError("You can enter maximum "+500+"characters");
                CrmTaskFormFragment.descriptionError = true;
            } else {
                if (!taskDescriptionMatcher.find()) {
                    CrmTaskFormFragment.descriptionError = true;
                    field.requestFocus();
                    field.setError(descriptionValid);
                } else {
                    CrmTaskFormFragment.descriptionError = false;
                    field.setError(null);
                }
            }
        } else if(field.equals(CrmTaskFormFragment.guestSearchField)) {
            String guestValid = context.getResources().getString(R.string.valid_taskguestname);
            // The guest rule comes from the static plainTextPattern string, which is compiled
            // again on each change.
            Pattern plaintextPattern = Pattern.compile(CrmTaskFormFragment.plainTextPattern);
            Matcher plaintextMatcher = plaintextPattern.matcher(field.getText().toString());
            // Guest text is capped at 30 characters before the pattern is tried.
            if(field.getText().length() > 30) {
                field.setAnimation(shake);
                field.setError("You can enter maximum "+30+"characters");
                CrmTaskFormFragment.guestError = true;
                field.requestFocus();
            } else {
                if (!plaintextMatcher.find()) {
                    field.setError(guestValid);
                    CrmTaskFormFragment.guestError = true;
                    field.requestFocus();
                } else {
                    CrmTaskFormFragment.guestError = false;
                    field.setError(null);
                }
            }
        }
    }

    /**
     * Only onTextChanged validates; these two callbacks exist because TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
