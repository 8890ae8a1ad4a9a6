/*
 * Input filter that accepts an insertion only if every character is a letter, digit, space or one
 * of , . & ( ) - / and rejects the whole insertion otherwise.
 */
package com.fennevex.mpartnerdesk;

import android.text.InputFilter;
import android.text.Spanned;

class AllowedCharsFilter implements InputFilter{
    final GroupEmailStatementFragment activitiy;
    AllowedCharsFilter(GroupEmailStatementFragment activity) {
        this.activitiy = activity;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {   
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals(" ")
                    && !Character.toString(source.charAt(i)).equals(",") && !Character.toString(source.charAt(i)).equals(".")
                    && !Character.toString(source.charAt(i)).equals("&") && !Character.toString(source.charAt(i)).equals("(")
                    && !Character.toString(source.charAt(i)).equals(")") && !Character.toString(source.charAt(i)).equals("-")
                    && !Character.toString(source.charAt(i)).equals("/")
                    ){
                // An empty string drops the entire inserted span, so pasting "A+B" inserts nothing
                // rather than "AB".
                return "";
            }   
        }
        // Null tells the framework to keep the source text unchanged.
        return null;
    }
}
