/*
 * Validates the remarks field after every change and writes the result to
 * EditOpportunityFragment.remarksValid, which gates the save button. Text that is too long or
 * holds characters outside the pattern gets an error message, focus and a shake animation. Valid
 * text clears the error.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fennevex.mpartnerdesk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RemarksTextWatcher implements TextWatcher {

				final EditOpportunityFragment f;

				RemarksTextWatcher(EditOpportunityFragment editOpportunityFragment) {
								f = editOpportunityFragment;
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
								Animation shakeAnimation = AnimationUtils
												.loadAnimation(f.getActivity(), R.anim.shake);
								// Allows letters, digits, space and @ # & ( ) : , ' . " [ ] -. The
								// anchors with * mean the whole text must match, and empty text
								// passes.
								Pattern pattern = Pattern
												.compile("^[a-zA-Z0-9 \\@\\#\\&\\(\\)\\:\\,\\'\\.\"\\[\\]\\-]*$");
								Matcher matcher = pattern.matcher(f.remarksEdit.getText().toString());
								// Length is checked first, on trimmed text, so 201 characters
								// after trimming show the length message even if bad characters
								// are also present. The pattern is tested on the untrimmed text,
								// so a newline fails it.
								if (f.remarksEdit.getText().toString().trim().length() > 200) {
												f.remarksEdit.setError("You can enter maximum 200 characters");
												f.remarksEdit.requestFocus();
												f.remarksEdit.startAnimation(shakeAnimation);
												EditOpportunityFragment.remarksValid = false;
								} else if (!matcher.find()) {
												f.remarksEdit.setError("Please enter valid remarks");
												f.remarksEdit.requestFocus();
												f.remarksEdit.startAnimation(shakeAnimation);
												EditOpportunityFragment.remarksValid = false;
								} else {
												f.remarksEdit.setError(null);
												EditOpportunityFragment.remarksValid = true;
								}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
				                              int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
}
