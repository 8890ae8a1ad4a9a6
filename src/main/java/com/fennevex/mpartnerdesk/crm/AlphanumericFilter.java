/*
 * Input filter that blocks any inserted text holding a character other than a letter, digit or
 * space.
 */
package com.fennevex.mpartnerdesk.crm;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericFilter implements InputFilter {
    final AddMeetingFragment screen;

    AlphanumericFilter(AddMeetingFragment screen) {
        this.screen = screen;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart , int dend) {

        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {

                // An empty result drops the whole chunk, so pasting ab-c inserts nothing at all.
                return "";
            }
        }
        // Null keeps the text as typed.
        return null;
    }
}
