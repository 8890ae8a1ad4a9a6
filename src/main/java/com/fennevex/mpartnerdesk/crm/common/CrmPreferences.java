package com.fennevex.mpartnerdesk.crm.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the CRM lookups of the getCrmAllCombos reply, a JSON object of arrays, in the default
 * preferences. Each getter returns its array, or null before the lookups are first stored.
 * <p>
 * The stored object holds these arrays, each row a JSON array of strings:
 * <ul>
 * <li>crmViewFor: [code, name, department], the partner (brCode) and the employees (meCode) the
 * CRM can be viewed for;</li>
 * <li>leadStatuses: [id, description], the lead statuses ("5" is follow-up); the edit-lead status
 * spinner lists them in this order;</li>
 * <li>leadViewStatusList: [code, label], the tabs of the lead list (code 1 open leads, 5
 * follow-up);</li>
 * <li>sourceTypes: [id, name], the lead sources ("3" asks for a reference, "22" for an
 * activity);</li>
 * <li>activityTypes: [actId, actName];</li>
 * <li>products: [prodAgendaId, description];</li>
 * <li>taskStatusCombo: [code, label], labels equal to the task status strings (Pending, Done,
 * Canceled, On Halt);</li>
 * <li>taskParticipantCombo: [code, label], the natures a related person is searched in (code
 * "lead" for leads; the label "Guest" asks for a guest instead).</li>
 * </ul>
 * The lead-status combo read by getLeadStatusCombo is leadStatuses: the spinner filled from one is
 * indexed into the other by position.
 */
public class CrmPreferences {

	private static final String CRM_COMBOS_KEY = "crmAllCombos";

	public static void saveCrmData(Context context, String response) {
		AppUtils2.putDefaultString(CRM_COMBOS_KEY, response, context);
	}

	/** Forgets the stored lookups, so the CRM asks for them again. */
	public static void clearPreferences(Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.remove(CRM_COMBOS_KEY);
		editor.commit();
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

	/** [[id, description], ...]: the lead statuses. */
	public static JSONArray getLeadStatuses(Context context) {
		return get(context, "leadStatuses");
	}

	/** The lead statuses in the order of the status spinner: the same rows as getLeadStatuses. */
	public static JSONArray getLeadStatusCombo(Context context) {
		return getLeadStatuses(context);
	}

	/** [[code, label], ...]: the status tabs of the lead list. */
	public static JSONArray getLeadViewStatusList(Context context) {
		return get(context, "leadViewStatusList");
	}

	/** [[id, name], ...]: the lead sources. */
	public static JSONArray getSourceTypes(Context context) {
		return get(context, "sourceTypes");
	}

	/** [[actId, actName], ...]: the activities a lead can come from. */
	public static JSONArray getActivityTypes(Context context) {
		return get(context, "activityTypes");
	}

	/** [[prodAgendaId, description], ...]: the products a lead can be interested in. */
	public static JSONArray getProducts(Context context) {
		return get(context, "products");
	}

	/** [[code, label], ...]: the task statuses. */
	public static JSONArray getTaskStatusCombo(Context context) {
		return get(context, "taskStatusCombo");
	}

	/** [[code, label], ...]: the kinds of person a task can be related to. */
	public static JSONArray getTaskParticipantCombo(Context context) {
		return get(context, "taskParticipantCombo");
	}
}
