package com.fennevex.mpartnerdesk.customercare;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;

/**
 * Filters the search adapter while the user types. The filter text is read from the parent's
 * groupSearchInput and trimmed, not taken from the changed sequence. Leading and trailing spaces
 * therefore never affect matching, and a whitespace-only entry filters on an empty string. The
 * filter runs on every change; beforeTextChanged and afterTextChanged do nothing.
 */
class ProductTextWatcher implements TextWatcher {
    // Reference to the parent class
    final SendQueryFragment parent;

    // SearchAdapter instance to handle filtering
    final SearchAdapter searchListener;

    // Constructor to initialize the parent and searchListener
    ProductTextWatcher(SendQueryFragment sendQueryFragment, SearchAdapter searchListener) {
        // The watcher holds a reference to the fragment for as long as it stays attached to the
        // input.
        this.parent = sendQueryFragment;
        this.searchListener = searchListener;
    }

    /**
     * This method is called after the text has changed.
     * Here we are filtering the search adapter data based on input text.
     *
     * @param s      The full text after the change
     * @param start  The starting index of the changed text
     * @param before The length of the old text that was replaced
     * @param count  The count of new characters that replaced the old text
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Get the trimmed version of the text from the groupSearchInput
        String text = parent.groupSearchInput.getText().toString().trim();

        // Call the filter method of the searchListener to filter the data
        searchListener.filter(text);
    }

    /**
     * This method is called before the text is about to change.
     * Not used in this case, but it's required by the TextWatcher interface.
     *
     * @param p0 The CharSequence that will be replaced
     * @param p1 The starting index for the replacement
     * @param p2 The length of the replaced text
     * @param p3 The number of characters to replace with new text
     */
    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // No action is needed here
    }

    /**
     * This method is called after the text has been changed.
     * Not used in this case, but it's required by the TextWatcher interface.
     *
     * @param p0 The Editable text after the change
     */
    @Override
    public void afterTextChanged(Editable p0) {
        // No action is needed here
    }
}
