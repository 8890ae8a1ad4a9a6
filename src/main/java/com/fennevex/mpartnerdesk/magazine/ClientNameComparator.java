package com.fennevex.mpartnerdesk.magazine;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

import java.util.Comparator;

/**
 * Comparator that orders partners by name.
 */
class ClientNameComparator implements Comparator<CLIENT> {

    private final PartnerListDialogFragment owner;

    ClientNameComparator(final PartnerListDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(CLIENT first, CLIENT second) {
        // A null name sorts after every non-null name; two null names compare equal. compareTo is
        // case-sensitive, so uppercase initials sort before lowercase ones.
        if (first.getNAME() != null && second.getNAME() != null) {
            return first.getNAME().compareTo(second.getNAME());
        }
        return first.getNAME() != null ? -1 : (second.getNAME() != null ? 1 : 0);
    }
}
