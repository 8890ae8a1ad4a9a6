package com.fennevex.mpartnerdesk.crm.common;

import android.content.Context;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the CRM lookups of the getCrmAllCombos reply, a JSON object of arrays, in the default
 * preferences. Each getter returns its array, or null before the lookups are first stored.
 */
public class CrmPreferences {

	private static final String CRM_COMBOS_KEY = "crmAllCombos";

	public static void saveCrmData(Context context, String response) {
		AppUtils2.putDefaultString(CRM_COMBOS_KEY, response, context);
	}

	private static JSONArray get(Context context, String name) {
		String stored = AppUtils2.getDefaultString(CRM_COMBOS_KEY, context);
		try {
			return stored.isEmpty() ? null : new JSONObject(stored).optJSONArray(name);
		} catch (JSONException e) {
			return null;
		}
	}

	/** [[code, name, department], ...]: the partner and the employees the CRM can be viewed for. */
	public static JSONArray getCrmViewFor(Context context) {
		return get(context, "crmViewFor");
	}
}
