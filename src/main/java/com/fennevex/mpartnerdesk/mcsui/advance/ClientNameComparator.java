package com.fennevex.mpartnerdesk.mcsui.advance;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

/**
 * EXPLANATION
 * ClientNameComparator sorts client rows by client name.
 */
class ClientNameComparator implements java.util.Comparator<CLIENT> {
    final ClientListDialogFragment fragment;

    ClientNameComparator(ClientListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(CLIENT a, CLIENT b) {

        // A null name sorts after any non-null name; two null names count as equal. Otherwise String.compareTo applies,
        // which is case-sensitive, so uppercase sorts before lowercase.
        if (a.getNAME() != null && b.getNAME() != null) {
            return a.getNAME().compareTo(b.getNAME());
        }

        return a.getNAME() != null ? -1 : (b.getNAME() != null ? 1 : 0);
    }
}
