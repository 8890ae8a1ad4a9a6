/*
 * Validates an EditText on each change. Empty text gets a required-purpose error; text over 200
 * trimmed characters gets a length error, with focus and an animation.
 */
package com.fennevex.mpartnerdesk.crm;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.EditText;

import com.fennevex.mpartnerdesk.R;

class ValidationWatcher implements TextWatcher {
    final AddMeetingFragment screen;
    final EditText editText;
    final Animation animation;

    ValidationWatcher(AddMeetingFragment screen, EditText editText, Animation animation) {
        this.screen = screen;
        this.editText = editText;
        this.animation = animation;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
        if (editText.getText().length() > 0) {
            // Any earlier error is cleared first, so an error stays only if the length check below
            // fails.
            editText.setError(null);
            String charText = editText.getText().toString().trim();
            // Length is counted after trimming, while the emptiness test is not. So 201 letters
            // fail, 200 letters plus trailing spaces pass, and spaces alone count as non-empty.
            if (charText.length() > 200) {
                editText.setError(screen.getString(R.string.validation_maxLength));
                editText.requestFocus();
                editText.startAnimation(animation);
            }
        } else {
            editText.setError(Html.fromHtml("<font color='white'>" + screen.getString(R.string.validation_purpose) + "</font>"));
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
