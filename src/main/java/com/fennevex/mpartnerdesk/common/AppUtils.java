package com.fennevex.mpartnerdesk.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.AppController;
import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Analytics events, the app's signature, the number formats the reports show (Indian digit
 * grouping: 1,23,456.78) and small helpers for report rows and combos.
 */
public class AppUtils {

	/** The backend's base URL; MCS content is read from its mobapp3 page. */
	public static String baseUrl = AppUtils2.baseUrl;

	/** The thumbnail base URL of the last MCS reply. */
	public static String lastMessage = "";

	/** Request code of requestMissingPermissions. */
	public static final int PERMISSIONS_REQUEST_CODE = 101;

	/** Shown for a value that is missing or not a number. */
	private static final String NA = "NA";

	private static final String RUPEE = "\u20B9 ";

	private static final Random RANDOM = new Random();

	private static FirebaseAnalytics analytics(Context context) {
		return ((AppController) context.getApplicationContext()).getFirebaseAnalytics();
	}

	/**
	 * Logs an analytics event under the given name. Nothing is logged until Firebase is set up.
	 */
	public static void logEvent(Context context, String name) {
		FirebaseAnalytics analytics = analytics(context);
		if (analytics != null) {
			analytics.logEvent(name, new Bundle());
		}
	}

	/**
	 * Logs an analytics event with a "type" value, e.g. push_notification / received.
	 */
	public static void logEventWithType(Context context, String name, String type) {
		FirebaseAnalytics analytics = analytics(context);
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("type", type);
			analytics.logEvent(name, bundle);
		}
	}

	/**
	 * Reports the screen the activity shows.
	 */
	public static void logScreenView(Activity activity, String screenName) {
		FirebaseAnalytics analytics = analytics(activity);
		if (analytics != null) {
			analytics.setCurrentScreen(activity, screenName, null);
		}
	}

	/**
	 * The Base64 SHA-1 of the app's first signing certificate, or "" when it has none.
	 */
	@SuppressWarnings("deprecation")
	public static String getAppSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			Signature signature = info.signatures[0];
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			return Base64.encodeToString(digest.digest(signature.toByteArray()), Base64.NO_WRAP);
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			return "";
		}
	}

	/**
	 * Reports the screen a fragment shows; the same as logScreenView.
	 */
	public static void trackScreen(Activity activity, String screenName) {
		logScreenView(activity, screenName);
	}

	/**
	 * Shows the app's alert; the same as AppUtils2.showAlert.
	 */
	public static void showAlert(String msg, Context context) {
		AppUtils2.showAlert(msg, context);
	}

	/**
	 * Shows a message box with a title and no icon; AppUtils2.showMessageDialog without an icon.
	 */
	public static void showMessageDialog(Context context, String title, String message) {
		AppUtils2.showMessageDialog(context, title, message, null);
	}

	/**
	 * Asks for every permission the manifest requests that is not granted yet (the dangerous
	 * ones: contacts and storage), under PERMISSIONS_REQUEST_CODE. Nothing is asked when all are
	 * granted.
	 */
	public static void requestMissingPermissions(Activity activity) {
		String[] requested;
		try {
			requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		if (requested == null) {
			return;
		}
		List<String> missing = new ArrayList<>();
		for (String permission : requested) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
		}
	}

	// --- Report rows ---

	/**
	 * The rows ordered by the text under key (case ignored), for the valuation report and its pie
	 * chart; the same as sortByKey. A null key returns the rows as they are.
	 */
	public static JSONArray filterRows(JSONArray rows, String key) throws JSONException {
		return sortByKey(rows, key);
	}

	/**
	 * A copy of rows ordered by the text under key, case ignored. The sort is stable, and rows
	 * without the key (such as the grand-total row that ends a valuation report) keep their order
	 * after all the others. A null key returns a plain copy.
	 */
	public static JSONArray sortByKey(JSONArray rows, final String key) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			list.add(rows.getJSONObject(i));
		}
		if (key != null) {
			Collections.sort(list, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					boolean hasA = a.has(key);
					boolean hasB = b.has(key);
					if (!hasA || !hasB) {
						return hasA == hasB ? 0 : (hasA ? -1 : 1);
					}
					return a.optString(key).compareToIgnoreCase(b.optString(key));
				}
			});
		}
		JSONArray sorted = new JSONArray();
		for (JSONObject row : list) {
			sorted.put(row);
		}
		return sorted;
	}

	// --- Combos ---

	/**
	 * Combo options from [code, name] rows, in row order.
	 *
	 * @param rows     the rows
	 * @param dataRows true when each row is an object holding a "data" array (a grid reply such as
	 *                 showMAAcntMenu's), false when each row is the array itself
	 */
	public static ArrayList<FillComboBean> toFillComboList(JSONArray rows, boolean dataRows) throws JSONException {
		ArrayList<FillComboBean> list = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			JSONArray row = dataRows ? rows.getJSONObject(i).getJSONArray("data") : rows.getJSONArray(i);
			list.add(new FillComboBean(row.getString(0), row.getString(1)));
		}
		return list;
	}

	/**
	 * Combo options from [code, name] rows (grid objects holding "data", or plain arrays), with a
	 * first option of code "select" named selectLabel when withSelect is set.
	 */
	public static ArrayList<FillComboBean> toFillComboListWithSelect(JSONArray rows, boolean withSelect,
			String selectLabel) throws JSONException {
		ArrayList<FillComboBean> list = new ArrayList<>();
		if (withSelect) {
			list.add(new FillComboBean("select", selectLabel));
		}
		for (int i = 0; i < rows.length(); i++) {
			Object row = rows.get(i);
			JSONArray data = row instanceof JSONObject ? ((JSONObject) row).getJSONArray("data") : rows.getJSONArray(i);
			list.add(new FillComboBean(data.getString(0), data.getString(1)));
		}
		return list;
	}

	// --- Numbers ---

	/**
	 * The number in text as the server sends it: commas, the rupee sign, "/-" and spaces are
	 * dropped. Null for a missing or non-numeric value ("", "-", "NA", "NaN", …).
	 */
	private static BigDecimal parse(String text) {
		if (text == null) {
			return null;
		}
		String cleaned = text.replace(",", "").replace("\u20B9", "").replace("/-", "").trim();
		if (cleaned.isEmpty()) {
			return null;
		}
		try {
			return new BigDecimal(cleaned);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static BigDecimal toDecimal(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return null;
		}
		return BigDecimal.valueOf(value);
	}

	/**
	 * The value rounded half up to scale decimals, its whole part in Indian groups (last three
	 * digits, then pairs: 12,34,567), e.g. 1234567.891 at scale 2 gives "12,34,567.89". With
	 * trimZeros, trailing zeros of the fraction are dropped with the point if none is left
	 * ("5,000", "1,234.5"). "NA" for null.
	 */
	private static String group(BigDecimal value, int scale, boolean trimZeros) {
		if (value == null) {
			return NA;
		}
		BigDecimal rounded = value.setScale(scale, RoundingMode.HALF_UP);
		String plain = rounded.abs().toPlainString();
		int point = plain.indexOf('.');
		String whole = point < 0 ? plain : plain.substring(0, point);
		String fraction = point < 0 ? "" : plain.substring(point + 1);
		if (trimZeros) {
			int end = fraction.length();
			while (end > 0 && fraction.charAt(end - 1) == '0') {
				end--;
			}
			fraction = fraction.substring(0, end);
		}
		StringBuilder grouped = new StringBuilder();
		int length = whole.length();
		if (length <= 3) {
			grouped.append(whole);
		} else {
			String head = whole.substring(0, length - 3);
			int first = head.length() % 2 == 0 ? 2 : 1;
			grouped.append(head, 0, first);
			for (int i = first; i < head.length(); i += 2) {
				grouped.append(',').append(head, i, i + 2);
			}
			grouped.append(',').append(whole.substring(length - 3));
		}
		if (!fraction.isEmpty()) {
			grouped.append('.').append(fraction);
		}
		return (rounded.signum() < 0 ? "-" : "") + grouped;
	}

	/** An amount to two decimals in Indian groups, e.g. 123456.785 gives "1,23,456.79"; "NA" for NaN. */
	public static String formatAmount(double amount) {
		return group(toDecimal(amount), 2, false);
	}

	/** An amount text to two decimals in Indian groups, e.g. "123456.7" gives "1,23,456.70"; "NA" when it is no number. */
	public static String formatAmount(String amount) {
		return group(parse(amount), 2, false);
	}

	/** A numeric text to two decimals in Indian groups, as formatAmount; "NA" for NaN or infinity. */
	public static String formatAmountText(String amount) {
		return formatAmount(amount);
	}

	/** A value text (dividend amount or rate) to two decimals in Indian groups, as formatAmount. */
	public static String formatValue(String value) {
		return formatAmount(value);
	}

	/** An amount in Indian groups with at most two decimals and no trailing zeros: "5000" gives "5,000", "1234.50" gives "1,234.5". */
	public static String formatAmountTrimmed(String amount) {
		return group(parse(amount), 2, true);
	}

	/** A rupee amount to two decimals: "1234.5" gives "₹ 1,234.50"; "NA" when it is no number. */
	public static String formatRupee(String amount) {
		BigDecimal value = parse(amount);
		return value == null ? NA : RUPEE + group(value, 2, false);
	}

	/** A rupee amount rounded half up to whole rupees: 123456.5 gives "₹ 1,23,457"; "NA" for NaN. */
	public static String formatRupeeNoDecimals(double amount) {
		BigDecimal value = toDecimal(amount);
		return value == null ? NA : RUPEE + group(value, 0, false);
	}

	/** A rupee amount text rounded to whole rupees, as formatRupeeNoDecimals; "NA" when it is no number. */
	public static String formatRupeeInteger(String amount) {
		BigDecimal value = parse(amount);
		return value == null ? NA : RUPEE + group(value, 0, false);
	}

	/** A percentage to two decimals with its sign: "12.345" gives "12.35%"; "NA" when it is no number. */
	public static String formatPercent(String percent) {
		BigDecimal value = parse(percent);
		return value == null ? NA : value.setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
	}

	/** A number to two decimals without grouping, e.g. an absolute return: -3.2 gives "-3.20"; "NA" for NaN. */
	public static String formatDecimal(double value) {
		BigDecimal decimal = toDecimal(value);
		return decimal == null ? NA : decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Units to three decimals in Indian groups: "1234.5678" gives "1,234.568"; "NA" when it is no number. */
	public static String formatUnits(String units) {
		return group(parse(units), 3, false);
	}

	/** Three decimals, as formatUnits, with "NA" for a missing or non-numeric value. */
	public static String formatThreeDecimalsNa(String value) {
		return formatUnits(value);
	}

	/** Four decimals without grouping, as a NAV is quoted: "45.6" gives "45.6000"; "NA" when it is no number. */
	public static String formatFourDecimals(String value) {
		BigDecimal decimal = parse(value);
		return decimal == null ? NA : decimal.setScale(4, RoundingMode.HALF_UP).toPlainString();
	}

	/** A NAV to four decimals, as formatFourDecimals. */
	public static String formatNav(String nav) {
		return formatFourDecimals(nav);
	}

	/** Whether the value is below zero. */
	public static boolean isNegative(float value) {
		return value < 0;
	}

	/**
	 * Whether the text holds no usable amount: zero ("0", "0.00", "0.0"), or missing, "NA" or not
	 * a number.
	 */
	public static boolean isZeroValue(String value) {
		BigDecimal decimal = parse(value);
		return decimal == null || decimal.signum() == 0;
	}

	/** An opaque colour with random red, green and blue. */
	public static int randomColor() {
		return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
	}
}
