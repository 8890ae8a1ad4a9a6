/*
 * Callback contract that delivers either a list of CLIENT records or a numeric response code.
 */
package com.fennevex.mpartnerdesk.download;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

import java.util.ArrayList;

public interface ClientListListener {
    void onClientsReceived(ArrayList<CLIENT> clients);
    void onCodeReceived(int responseCode);
}
