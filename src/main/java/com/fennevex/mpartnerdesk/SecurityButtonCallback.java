package com.fennevex.mpartnerdesk;

import com.fennevex.mpartnerdesk.common.ItemCallback2;
import com.fennevex.mpartnerdesk.dialog.BottomDialog;

/**
 * Hands a BottomDialog button click to an ItemCallback2: the first (ok) button counts as
 * selecting, the second (cancel) button as deselecting.
 */
class SecurityButtonCallback implements BottomDialog.ButtonClickCallback {

    private final ItemCallback2 callback;
    private final boolean firstButton;

    SecurityButtonCallback(ItemCallback2 callback, boolean firstButton) {
        this.callback = callback;
        this.firstButton = firstButton;
    }

    @Override
    public void onButtonClick(BottomDialog bottomDialog) {
        if (firstButton) {
            callback.onItemSelected(bottomDialog);
        } else {
            callback.onItemDeselected(bottomDialog);
        }
    }
}
