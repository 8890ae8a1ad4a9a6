/*
 * Callback contract for a BottomDialog being selected or deselected.
 */
package com.fennevex.mpartnerdesk.common;

import com.fennevex.mpartnerdesk.dialog.BottomDialog;

public interface ItemCallback2 {

    void onItemSelected(BottomDialog item);

    void onItemDeselected(BottomDialog item);

}
