package com.fennevex.mpartnerdesk.common;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TableLayout;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Helpers of the CRM task screens; each one is the AppUtils2 helper of the same name.
 */
public class CommonUtils {

	/** The CRM task page. */
	public static String crmTaskUrl = AppUtils2.crmTaskUrl;

	/** Stores a string in the default preferences. */
	public static void putDefaultString(String key, String value, Context context) {
		AppUtils2.putDefaultString(key, value, context);
	}

	/** A string of the default preferences, "" when absent. */
	public static String getDefaultString(String key, Context context) {
		return AppUtils2.getDefaultString(key, context);
	}

	/** Logs a message at error level (a null message as "NULL"). */
	public static void logError(String tag, String message) {
		AppUtils2.logError(tag, message);
	}

	/** Records the label of the screen now shown. */
	public static void setCurrentLabel(String currentLabel) {
		AppUtils2.setCurrentLabel(currentLabel);
	}

	/** Adds a date header row with the given text to the table. */
	public static void addHeaderRow(TableLayout table, Context context, String text) {
		AppUtils2.addHeaderRow(table, context, text);
	}

	/** Adds a "no records found" row with the given background colour to the table. */
	public static void addEmptyRow(TableLayout table, Context context, int background) {
		AppUtils2.addNoRecordsRow(table, context, background);
	}

	/**
	 * Fills the spinner with the [code, name, department] rows (each wrapped in a "data" array when
	 * flag is set), preceded by msg when not null, and selects the logged-in user's row. Rows not
	 * yet stored (null) leave the spinner empty.
	 */
	public static void populateBranchSpinnerWithFlag(Spinner spinner, Context context, JSONArray rows,
			String msg, boolean flag) throws JSONException {
		AppUtils2.populateBranchSpinnerWithFlag(spinner, context, rows == null ? new JSONArray() : rows, msg, flag);
	}
}
