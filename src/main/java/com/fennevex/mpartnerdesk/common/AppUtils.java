package com.fennevex.mpartnerdesk.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import com.fennevex.mpartnerdesk.AppController;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Analytics events and the app's signature.
 */
public class AppUtils {

	/** The backend's base URL; MCS content is read from its mobapp3 page. */
	public static String baseUrl = AppUtils2.baseUrl;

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
}
