/*
 * Callback contract that hands a list of CLIENT records to its implementer.
 */
package com.fennevex.mpartnerdesk.download;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

import java.util.List;

public interface ClientsCallback {
    void onClientsReceived(List<CLIENT> clientList);
}
