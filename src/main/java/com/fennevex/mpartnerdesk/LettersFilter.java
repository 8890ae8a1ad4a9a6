/*
 * Input filter that accepts or rejects each inserted chunk of text as a whole.
 */
package com.fennevex.mpartnerdesk;

import android.text.InputFilter;
import android.text.Spanned;

// Rejects input holding anything other than letters, digits, space and , . & ( ) - /
class LettersFilter implements InputFilter {
    final ElssStatementFragment owner;

    LettersFilter(final ElssStatementFragment owner){
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted range start..end is checked. Returning "" drops the whole insertion if
        // any character fails, so pasting "AB#C" adds nothing; null keeps the source as typed.
        // isLetterOrDigit accepts Unicode letters and digits, not just ASCII.
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals(" ")
                    && !Character.toString(source.charAt(i)).equals(",") && !Character.toString(source.charAt(i)).equals(".")
                    && !Character.toString(source.charAt(i)).equals("&") && !Character.toString(source.charAt(i)).equals("(")
                    && !Character.toString(source.charAt(i)).equals(")") && !Character.toString(source.charAt(i)).equals("-")
                    && !Character.toString(source.charAt(i)).equals("/")) {
                return "";
            }
        }
        return null;
    }
}
