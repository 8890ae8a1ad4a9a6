package com.fennevex.mpartnerdesk.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SetKeyValue;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.customprogress.CircleProgressBar;
import com.fennevex.mpartnerdesk.utils.MessageDialog;

import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SimpleDateFormat", "NewApi"})
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AppUtils2 {

	static Dialog progressDialog;
	static public List<SetKeyValue> branchList;
	static public List<String> extraValues;
	static public List<SetKeyValue> codeList;
	static public List<SetKeyValue> activityList;
	static public List<SetKeyValue> allOptionList;
	public static boolean flagD = false;
	public static CookieStore cookieStore = null;

	static public AlertDialog messageDialog ;

	static public String redirectUrlBase="https://apps.portal-one.example/mempdesk/mecomm.fin?cmdAction=redirectToUrl&urlID=";
	static public String pushImageUrl="https://apps.portal-one.example/mempdesk/mecomm.fin?cmdAction=getPushImage&file=";
	static public String esAathiUrl="http://www.portal-two.example/esaathi/index.php?utm_source=PDMobApp&utm_medium=MobApp&wfmPrjId=494&userType=LOGINPAGE&utm_campaign=ESAccessIndexPage";
	static public String gurukulUrl="http://www.portal-three.example/gurukuldesk/redirectGurukulDesk.jsp?redirURL=basictraining.fin?cmdAction=showMenu&fromproject=pdesk&isMob=Y&ses_names=njBrcode&ses_names=partnerEmployeeCode";
	static public String pendingText = "";
	public static String currentLabel;
	static public int selectedIndex;
	static public int pendingIndex;
	public static int spareCounter;

	public static int retryCounter;
	public static int maxAttempts = 3;
	public static int attemptLimit = 3;
	
	public static int pageSize=5;
	public static int rowLimit=5;
	public static int maxNameLength=9;
	public static int startIndex=1;
	public static int pageLength=25;
	// Only the first matched row of the first branch load uses the login branch code, and it is
	// cleared after that.
	public static boolean firstLoad=true;
	public static boolean syncEnabled=true;

	// Holds the key/value pairs from the last populateMapSpinner call, in insertion order.
	static HashMap<String, String> keyValueMap;

	// The backend the app talks to: the system property mpartnerdesk.baseUrl, else the production server.
	static public String baseUrl = System.getProperty("mpartnerdesk.baseUrl", "https://www.portal-four.example/pdesk/");
	static public String mobApp4Url = baseUrl + "mobapp4.fin?";

	static public String crmMeetingUrl = baseUrl + "mobappcrmmeeting.fin";
	static public String crmTaskUrl = baseUrl + "mobappcrmtask.fin";
	static public String crmDashboardUrl = baseUrl + "mobappcrmdashboard.fin?";
	static public String crmGreetingsUrl = baseUrl + "mobappcrmgreetings.fin?";
	static public String custCareUrl = baseUrl + "mobappcustcare.fin?";
	static public String contactSyncUrl = baseUrl + "api/rest/UploadService/uploadContacts/mobappContactSync.fin";
	static public String crmOpportunityUrl = baseUrl + "mobappcrmopp.fin?";

	static public String notificationUrl = baseUrl + "notification.fin?";

	static public String crmLeadUrl = baseUrl + "mobappcrmlead.fin";

	static public String sipContestUrl = baseUrl + "sipContest.fin";

	// The ELSS and SWP screens send mobapp4 actions; the assistant log-in and the partner set-up
	// actions (password change, call-back request) have pages of their own.
	static public String serviceUrl = mobApp4Url;
	static public String njAssistUrl = baseUrl + "njassist.fin?";
	static public String partnerSetupUrl = baseUrl + "partnersetup.fin?";

	public static boolean refreshing=false;
	public static boolean syncing=false;
	public static boolean busy=false;
	public static Boolean notificationFlag=false;
	// Set when the app is opened from a notification: the inbox then clears the posted ones.
	public static boolean cancelPending=false;
	public static String lastError="";
	public static AtomicInteger requestCounter = new AtomicInteger();
	public static String userName="";
	public static String userCode="";
	public static String userRole="";
	public static boolean enabledFlag=true;
	public static boolean hiddenFlag=false;
	public static int defaultSpinnerIndex=1;
	public static String meCodeCache="";
	public static String brCodeCache="";
	public static String branchNameCache="";
	public static int zeroCounter=0;
	public static int twoCounter=2;
	public static boolean cachedFlag=false;
	public static boolean loadedFlag=false;
	public static String pStatus="";
	// The thumbnail base of the MCS media; image paths are appended to it.
	public static String lastMessage="";
	// Set when a CRM task's detail screen, or another CRM sub-screen, is opened from a list, so
	// that going back can tell it returns from that screen.
	public static boolean taskDetailOpened=false;
	public static boolean subScreenOpened=false;
	// Set when the dashboard starts a synchronisation itself.
	public static boolean syncFromDashboard=false;
	// The investor spinner position last picked on the SOA download screen.
	public static int investorPosition=0;

	/**
	 * Notification ids last read from the preferences
	 */
	public static String notifications[];

	public static boolean isPartnerLogin(Context context){
		// A missing "loginfor" value reads as "", which is treated as a non-partner login.
		if(getDefaultString("loginfor", context).equals("P")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Sets the cookie store.
	 *
	 * @param cs the new cookie store
	 */
	public static void setCookieStore(CookieStore cs){
		cookieStore = cs;
	}

	public static boolean isDefaultBranch(Context context){
		if(isPartnerLogin(context)){
			// Preferences that are not set read as "", so when both keys are missing the branch
			// counts as the default.
			if((getDefaultString("brCode", context)).equals((getDefaultString("defaultbrCode", context)))){
				return true;
			}else{
				return false;
			}
		}else{
			if((getDefaultString("meCode", context)).equals((getDefaultString("defaultmeCode", context)))){
				return true;
			}else{
				return false;
			}
		}
	}

	public static boolean isPackageInstalled(Context context,String packagename){
			PackageManager pm = context.getPackageManager();
			boolean installed = false;
			try
			{
			   pm.getPackageInfo(packagename,PackageManager.GET_ACTIVITIES);
			   installed = true;
			}
			catch(PackageManager.NameNotFoundException e)
			{
			   // NameNotFoundException is the only signal that the package is absent.
			   installed = false;
				e.printStackTrace();

			}
			return installed;
	}
	
	/**
	 * Gets the cookie store.
	 *
	 * @return the cookie store
	 */
	public static CookieStore getCookieStore(){
		return cookieStore;
	}

	/**
	 * Shows the loading progress dialog
	 * 
	 * @param context
	 */
	@SuppressLint("InflateParams")
	public static void showProgressDialog(Context context) {
			// Only one progress dialog is kept. While it is showing, later calls do nothing. It
			// cannot be cancelled by the user, so dismissProgressDialog must be called.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = new Dialog(context,
						R.style.MyTheme);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
	
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
				View theView = inflater.inflate(R.layout.progresscustom, null);
				CircleProgressBar d=theView.findViewById(R.id.progress2);
				d.setColorSchemeResources(R.color.Red, R.color.bluecolor, R.color.green_500);
				progressDialog.setContentView(theView);
	
				progressDialog.show();
			}
	
	}

	/**
	 * Dismisses progress dialog
	 */
	public static void dismissProgressDialog() {
		// Swallows the NullPointerException thrown when no dialog was ever shown, and any failure
		// from a window that is already gone.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Gets the current label.
	 *
	 * @return the current label
	 */
	public static String getCurrentLabel() {
		return AppUtils2.currentLabel;
	}

	/**
	 * Sets the current label.
	 *
	 * @param currentLabel the new current label
	 */
	public static void setCurrentLabel(String currentLabel) {
		AppUtils2.currentLabel = currentLabel;
		Log.e("-- ", "" + AppUtils2.currentLabel);
	}

	/**
	 * The key of the screen now shown, as the drawer compares it before opening a screen again.
	 * It is the current label, and reads as "" before any screen has set it.
	 *
	 * @return the current screen key, never null
	 */
	public static String getCurrentScreen() {
		return currentLabel == null ? "" : currentLabel;
	}

	/**
	 * Records the key of the screen now shown (the current label).
	 *
	 * @param screen the screen key, e.g. "traxin"
	 */
	public static void setCurrentScreen(String screen) {
		setCurrentLabel(screen);
	}

	/**
	 * Records the key of the fragment now shown; the same as setCurrentScreen.
	 */
	public static void setCurrentFragment(String screen) {
		setCurrentScreen(screen);
	}

	/**
	 * Records the name of the screen now shown; the same as setCurrentScreen.
	 */
	public static void setScreenName(String screen) {
		setCurrentScreen(screen);
	}

	/**
	 * Records a detail screen as the one now shown; the same as setCurrentScreen.
	 */
	public static void logScreen(String screen) {
		setCurrentScreen(screen);
	}

	/**
	 * Shows alert message
	 * 
	 * @param msg
	 * @param context
	 */
	public static void showAlert(String msg, Context context) {
		// While an alert is showing, later messages are dropped, not queued.
		if (messageDialog == null || !messageDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getResources().getString(R.string.app_title));
			builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DismissClickListener2());
			messageDialog = builder.create();
			messageDialog.show();
		}
	}

	/**
	 * Shows a message in the app's alert; the same as showAlert.
	 *
	 * @param msg
	 * @param context
	 */
	public static void showMessage(String msg, Context context) {
		showAlert(msg, context);
	}

	/**
	 * Shows a short toast
	 *
	 * @param msg
	 * @param context
	 */
	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets a default preference
	 * 
	 * @param key
	 * @param value
	 * @param context
	 */
	public static void putDefaultString(String key, String value, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = prefs.edit();

		prefEditor.putString(key, value);
		// commit writes synchronously, so the value is on disk before this method returns.
		prefEditor.commit();
	}

	/**
	 * Gets a default preference
	 * 
	 * @param key
	 * @param context
	 * 
	 * @return String
	 */
	public static String getDefaultString(String key, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key reads as "", never null.
		return prefs.getString(key, "");
	}

	/**
	 * Gets a default preference; the same as getDefaultString.
	 *
	 * @param key
	 * @param context
	 *
	 * @return String, "" when the key is missing
	 */
	public static String getPreference(String key, Context context) {
		return getDefaultString(key, context);
	}

	/**
	 * Sets a default preference; the same as putDefaultString.
	 *
	 * @param key
	 * @param value
	 * @param context
	 */
	public static void savePreference(String key, String value, Context context) {
		putDefaultString(key, value, context);
	}
	/**
	 * Sets a Preferences
	 *
	 * @param pref
	 * @param value
	 *
	 * @return true/false as per success
	 */
	public static boolean putSharedString(Context context,String pref, String key,
										  String value) {
		SharedPreferences sett = context.getSharedPreferences(pref, Context.MODE_PRIVATE);

		// A null or empty key writes nothing and returns false.
		if (sett != null && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = sett.edit();
			editor.putString(key, value);
			return editor.commit();
		} else
			return false;
	}
	/**
	 * Gets a preference value
	 *
	 * @param pref
	 * @param key
	 *
	 * @return String
	 */
	public static String getSharedString(Context context,String pref, String key) {
		SharedPreferences sett = context.getSharedPreferences(pref, Context.MODE_PRIVATE);

		if (sett != null && !TextUtils.isEmpty(key)) {
			return sett.getString(key, "");
		} else
			return "";
	}
	/**
	 * Sets a default preference
	 * 
	 * @param key
	 * @param value
	 * @param context
	 */
	public static boolean saveDefaultBoolean(Context context,String key, boolean value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(key, value);
			return editor.commit();
		}
		return false;
	}

	/**
	 * Gets a default preference
	 * 
	 * @param key
	 * @param defVal
	 * @param context
	 * 
	 * @return
	 */
	public static boolean getDefaultBoolean(Context context, String key,
			boolean defVal) {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (pref != null) {
			defVal = pref.getBoolean(key, defVal);
		}
		return defVal;
	}

	/**
	 * Records whether the user has already changed the first-login password (login's
	 * pwd_changed is "Y"), as the default boolean "passwordChanged".
	 *
	 * @param context
	 * @param changed
	 */
	public static void setPasswordChanged(Context context, boolean changed) {
		saveDefaultBoolean(context, "passwordChanged", changed);
	}
	
	/**
	 * Clears all default preferences
	 * 
	 * @param context
	 */
	public static void clearDefaultPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.clear();
		prefEditor.commit();
	}

	/**
	 * Validates email address
	 * 
	 * @param target
	 * 
	 * @return
	 */
	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	/**
	 * Gets the start of the year two years ahead in millis
	 * 
	 * @return
	 * @throws ParseException
	 */
	public static long getFutureYearMillis() throws ParseException {
		Calendar studyFrom = Calendar.getInstance();
		int c = studyFrom.get(Calendar.YEAR) + 2;
		String studyFromStr = c + "";
		DateFormat studyFormat = new SimpleDateFormat("yyyy");
		// Parsing only a year with "yyyy" gives 1 January at 00:00 of current year + 2, in the
		// default time zone.
		Date studyFromDt = studyFormat.parse(studyFromStr);
		long futureYearMillies = studyFromDt.getTime();
		return futureYearMillies;
	}

	/**
	 * Gets the start of the year two years back in millis
	 * 
	 * @return
	 * @throws ParseException
	 */
	public static long getPastYearMillis() throws ParseException {
		Calendar studyFrom = Calendar.getInstance();
		int c = studyFrom.get(Calendar.YEAR) - 2;
		String studyFromStr = c + "";
		DateFormat studyFormat = new SimpleDateFormat("yyyy");
		// This is 1 January at 00:00 of current year - 2, in the default time zone.
		Date studyFromDt = studyFormat.parse(studyFromStr);
		long pastYearMillies = studyFromDt.getTime();
		return pastYearMillies;
	}

	/**
	 * Tints Buttons Blue
	 * 
	 * @param butt1
	 * @param butt2
	 * @param butt3
	 * @param butt4
	 */
	public static void tintButtonsBlue(ImageButton butt1, ImageButton butt2,
			ImageButton butt3, ImageButton butt4) {
		tintBlue(butt1);
		tintBlue(butt2);
		tintBlue(butt3);
		tintBlue(butt4);
	}

	private static void tintBlue(ImageButton actionBtn) {
		int colorBlue = Color.rgb(23, 22, 142);
		actionBtn.setColorFilter(colorBlue);
	}

	/**
	 * Tints Buttons
	 * 
	 * @param butt1
	 * @param butt2
	 * @param butt3
	 * @param butt4
	 */
	public static void tintButtonsLeftWhite(ImageButton butt1,
			ImageButton butt2, ImageButton butt3, ImageButton butt4) {
		tintWhite(butt1);
		tintWhite(butt2);
		tintBlue(butt3);
		tintBlue(butt4);
	}

	private static void tintWhite(ImageButton actionBtn) {
		int colorWhite = Color.rgb(255, 255, 255);
		actionBtn.setColorFilter(colorWhite);
	}

	/**
	 * Tints Buttons
	 * 
	 * @param butt1
	 * @param butt2
	 * @param butt3
	 * @param butt4
	 */
	public static void tintButtonsRightWhite(ImageButton butt1,
			ImageButton butt2, ImageButton butt3, ImageButton butt4) {
		tintWhite(butt3);
		tintWhite(butt4);
		tintBlue(butt1);
		tintBlue(butt2);
	}

	/**
	 * Validates Sync Switches
	 * 
	 * @param sSwitch
	 * @param gSwitch
	 * @param cSwitch
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean validateSyncSwitches(Switch sSwitch, Switch gSwitch,
			Switch cSwitch, Context context) {
		if (!sSwitch.isChecked() && !gSwitch.isChecked()
				&& !cSwitch.isChecked()) {
			AppUtils2.showAlert("Please select data to Sync", context);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Validates Sync Check Boxes
	 * 
	 * @param chkStaff
	 * @param chkGpOld
	 * @param ckid
	 * @param chkcallPlan
	 * @param chkactivity
	 * @param context
	 * @param check
	 * @return
	 */
	public static boolean validateSyncCheckboxes(CheckBox chkStaff,
			CheckBox chkGpOld, CheckBox ckid, CheckBox chkcallPlan,
			CheckBox chkactivity, Context context,boolean check) {
		if (!chkStaff.isChecked() && !chkGpOld.isChecked()
				&& !ckid.isChecked() && !chkcallPlan.isChecked()
				&& !chkactivity.isChecked() && !check) {
			AppUtils2.showAlert("Please select data to Sync", context);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Validates Group
	 * 
	 * @param group
	 * @param context
	 * @return
	 */
	public static boolean validateGroup(String group, Context context) {
		if ("".equals(group)) {
			AppUtils2.showAlert("Please Select Group", context);
			return false;
		} else
			return true;
	}

	/**
	 * Tells whether a group is selected, alerting when not; the same as validateGroup.
	 *
	 * @param group the selected group's text
	 * @param context
	 * @return
	 */
	public static boolean isGroupSelected(String group, Context context) {
		return validateGroup(group, context);
	}

	/**
	 * Expand a view with animation
	 *
	 * @param view the view
	 */
	public static void expandView(View view) {
		view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targtetHeight = view.getMeasuredHeight();

		// The height starts at 0 before the view becomes visible, so the animation grows it from
		// nothing instead of flashing at full size.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		Animation a = new ExpandAnimation(view, targtetHeight);
		// The duration is 1 ms per dp of height. For example, 300 px at density 2.0 gives 150 ms.
		int duration = (int) (targtetHeight / view.getContext().getResources()
				.getDisplayMetrics().density);
		a.setDuration(duration);
		view.startAnimation(a);
	}

	/**
	 * Collapse a view with animation
	 *
	 * @param view the view
	 */
	public static void collapseView(View view) {
		// This uses the last measured height, so the view must already have been measured or laid
		// out. A height of 0 gives a zero-length animation.
		final int initialHeight = view.getMeasuredHeight();
		Animation a = new CollapseAnimation(view, initialHeight);
		int duration = (int) (initialHeight / view.getContext().getResources()
				.getDisplayMetrics().density);
		a.setDuration(duration);
		view.startAnimation(a);
	}

	/**
	 * Sets action bar on the specified context
	 * 
	 * @param context
	 */
	public static void setupActionBar(Context context) {
		androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) context).getSupportActionBar();
		actionBar.show();
		NavigationActivity.prepareActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Sets the action bar state.
	 *
	 * @param context the context
	 * @param flag    the flag
	 */
	public static void setActionBarState(Context context, boolean flag) {
		androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) context).getSupportActionBar();
		actionBar.show();
		NavigationActivity.prepareActionBarState();
		actionBar.setDisplayHomeAsUpEnabled(flag);
	}

	/**
	 * Removes notification.
	 *
	 * @param position the position
	 * @param context  the context
	 */
	public static void removeNotification(int position, Context context) {
		// Stored ids are joined by "----". This also refreshes the static notifications array as a
		// side effect.
		String notiArray = getDefaultString("notiArray", context);
		notifications = notiArray.split("----");
		StringBuffer sb = new StringBuffer();
		// A single stored entry is dropped whatever the position is, and the list becomes "NA". A
		// position outside the list removes nothing and rewrites the list unchanged.
		if (notifications.length == 1) {
			AppUtils2.notificationFlag = false;
			putDefaultString("notiArray", "NA", context);
		} else {
			for (int i = 0; i < notifications.length; i++) {
				if (i != position) {
					if (i != 0) {
						sb.append("----");
					}
					sb.append(notifications[i].toString());
				}
			}
			String NotificationId = sb.toString();
			// When position 0 is removed, the loop begins at i = 1, which already has a separator
			// before it. For example, "a----b----c" with position 0 builds "----b----c", and this
			// trims it to "b----c".
			if (NotificationId.startsWith("----"))
				NotificationId = NotificationId.substring(4,
						NotificationId.length());
			putDefaultString("notiArray", NotificationId, context);
		}
	}

	/**
	 * Adds Header Row
	 * 
	 * @param tl
	 * @param context
	 * @param msg
	 */
	@SuppressLint("InflateParams")
	public static void addHeaderRow(TableLayout tl, Context context, String msg) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View header = inflater.inflate(R.layout.view_header, null);
		TextView viewHeader = (TextView) header
				.findViewById(R.id.txtviewHeader);
		viewHeader.setText(msg);
		tl.addView(header);
	}

	/**
	 * Adds a row telling that no records were found
	 *
	 * @param tl
	 * @param context
	 * @param background
	 */
	public static void addNoRecordsRow(TableLayout tl, Context context, int background) {
		TableRow row = new TableRow(context);
		TextView noRecords = new TextView(context);
		noRecords.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.abc_text_size_medium_material));
		noRecords.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT, 35, 10.0f));
		noRecords.setGravity(Gravity.CENTER);
		noRecords.setPadding(5, 5, 5, 5);
		noRecords.setTextColor(context.getResources().getColor(R.color.black));
		noRecords.setText(context.getResources().getString(R.string.noRecordsFound));
		noRecords.setBackgroundColor(background);
		row.addView(noRecords);
		tl.addView(row);
	}

	/**
	 * Adds a row telling that no records were found; the same as addNoRecordsRow.
	 *
	 * @param tl
	 * @param context
	 * @param background
	 */
	public static void addEmptyRow(TableLayout tl, Context context, int background) {
		addNoRecordsRow(tl, context, background);
	}

/**
 * 
 * @param context
 * @param packagename
 */
	public static void openPlayStore(Context context,String packagename) {
		try {
			// Tries the store app's market scheme first. If no app handles it, it falls back to
			// the web listing.
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+packagename)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packagename)));
		}
	}

	public static int getThirdScreenWidth(Context context ){
   	 DisplayMetrics dm = new DisplayMetrics();
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	   
	   // The context must be an Activity, or the cast throws. Integer division gives 360 for a
	   // width of 1080.
	   return(dm.widthPixels/3);
	  
}
	
	
	public static void setSelectedStyle(Context context, LinearLayout layout1, TextView lab, TextView sym, TextView per) {
		
		layout1.setBackground(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.rounded_button_selected));
		lab.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.white));
		sym.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.white));
		per.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.white));
	}
	public static void setUnselectedStyle(Context context, LinearLayout layout1, TextView lab, TextView sym, TextView per) {
		layout1.setBackground(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.rounded_button_unselected));
		lab.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.newBlueColor));
		sym.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.newBlueColor));
		per.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.newBlueColor));
	}
	
	/**
	 * Shows message dialog
	 * 
	 * @param ctx
	 * @param title
	 * @param message
	 * @param iconOut
	 */
	public static void showMessageDialog(Context ctx, String title,
			String message, Drawable iconOut) {
		if (ctx != null) {
			MessageDialog md = new MessageDialog(ctx, 2);
			md.setDialogTitle(title);
			md.setDialogMessage(message);
			md.setDialogIcon(iconOut);
			md.setButtonText(ctx.getResources().getString(R.string.ok_button));
			md.show();
		}
	}

	public static String getLocalIpAddress(boolean useIPv4){
	    try {
	        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface intf : interfaces) {
	            List<InetAddress> addrss = Collections.list(intf.getInetAddresses());
	            // Returns the first non-loopback address of the requested family. It returns ""
	            // when there is none or when enumerating the interfaces throws.
	            for (InetAddress addr : addrss) {
	                if (!addr.isLoopbackAddress()) {
	                    String sAddr = addr.getHostAddress();
	                    boolean isIPv4 = sAddr.indexOf(':')<0;

	                    if (useIPv4) {
	                        if (isIPv4 ){
	                        	return sAddr;
	                        }
	                    } else {
	                        if (!isIPv4) {
	                            // IPv6 results drop the zone suffix after '%' and are upper-cased.
	                            int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
	                            return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
	                        }
	                    }
	                }
	            }
	        }
	    } catch (Exception ex) { }
	    return "";
	}

	/**
	 * The device's first non-loopback address; the same as getLocalIpAddress.
	 */
	public static String getIpAddress(boolean useIPv4){
		return getLocalIpAddress(useIPv4);
	}

	public static void setBottomMarginForDensity(int density, RelativeLayout.LayoutParams params){
		switch (density) {
	        case DisplayMetrics.DENSITY_XHIGH:
	        	 params.setMargins(0,0,0, 105);
	        	break;
	        case DisplayMetrics.DENSITY_HIGH:
	        	 params.setMargins(0,0,0, 50);
	        case DisplayMetrics.DENSITY_MEDIUM:
	        	 params.setMargins(0,0,0, 50);
	        	 break;
	        case DisplayMetrics.DENSITY_LOW:
	        	 params.setMargins(0,0,0, 30);
	        	 break;
	        default:
	        	 // Densities not listed here get the same margin as xhigh.
	        	 params.setMargins(0,0,0, 105);
	    }
	}
	// The index must fall within the list built by the most recent populate call. These lists are
	// static, and each populate call replaces its list.
	public static String getBranchKey(int selected){
		return AppUtils2.branchList.get(selected).getKey();
	}
	public static String getExtraValue(int selected){
		return AppUtils2.extraValues.get(selected);
	}
	public static String getCodeKey(int selected){
		return AppUtils2.codeList.get(selected).getKey();
	}
	public static String getActivityKey(int selected){
		return AppUtils2.activityList.get(selected).getKey();
	}
	public static String getAllKey(int selected){
		return AppUtils2.allOptionList.get(selected).getKey();
	}
	public static String getCodeValue(int selected){
		return AppUtils2.codeList.get(selected).getValue();
	}
	// The employee spinner is filled as the branch list, the investor spinner as the code list.
	public static String getEmployeeCode(int selected){
		return getBranchKey(selected);
	}
	public static String getInvestorCode(int selected){
		return getCodeKey(selected);
	}
	public static String getInvestorName(int selected){
		return getCodeValue(selected);
	}
	public static void saveInvestorPosition(int position){
		investorPosition = position;
	}

	/**
	 * Populates Branch Spinner and selects the current branch
	 * 
	 * @param branchSpinner
	 * @param context
	 * @param branchArray
	 * @param msg
	 * @throws JSONException
	 */
	public static void populateBranchSpinner(Spinner branchSpinner,
			Context context, JSONArray branchArray, String msg)
			throws JSONException {
		branchList = new ArrayList<SetKeyValue>();
		JSONObject resJson;
		int listIter = 0, totCnt = 0;
		totCnt = branchArray.length();
		if (msg != null) {
			// The optional prompt row sits at position 0 with key "NA", and every real row shifts
			// by one.
			branchList.add(0, new SetKeyValue(msg, "NA"));
			listIter = 0;
		} else {
			listIter = -1;
		}
		for (int i = 0; i < totCnt; i++) {

			resJson = branchArray.getJSONObject(i);
			JSONArray finalbranchObj = resJson.getJSONArray("data");
			// Each "data" array is [code, name] and is stored as SetKeyValue(name, code). Rows
			// whose code or name is empty are not added.
			if (!"".equals(finalbranchObj.getString(1))
					&& !"".equals(finalbranchObj.getString(0))){
				listIter++;
				if(finalbranchObj.getString(0).equals(getDefaultString("brCode", context))){
					// selectedIndex is static and is only assigned on a match. When no row matches
					// brCode, the selection from an earlier call is reused.
					selectedIndex=listIter;
				}
				branchList.add(listIter, new SetKeyValue(finalbranchObj
						.getString(1), finalbranchObj.getString(0)));
			}
		}

		ArrayAdapter<SetKeyValue> spinnerArrayAdapter = new SetKeyValueAdapter(
				context, android.R.layout.simple_spinner_item, branchList);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		branchSpinner.setAdapter(spinnerArrayAdapter);

		branchSpinner.setSelection(selectedIndex);
		branchSpinner.setSelected(false);
	}
	
	/**
	 * Populates the employee spinner from "data" rows and selects the current branch; the same as
	 * populateBranchSpinner, so getEmployeeCode/getBranchKey read its keys.
	 */
	public static void fillEmployeeSpinner(Spinner spinner,
			Context context, JSONArray rows, String msg)
			throws JSONException {
		populateBranchSpinner(spinner, context, rows, msg);
	}

	/**
	 * The same as fillEmployeeSpinner.
	 */
	public static void populateEmployeeSpinner(Spinner spinner,
			Context context, JSONArray rows, String msg)
			throws JSONException {
		populateBranchSpinner(spinner, context, rows, msg);
	}

	/**
	 * Populates Branch Spinner from plain rows, selecting the first entry
	 * 
	 * @param branchSpinner
	 * @param context
	 * @param branchArray
	 * @param msg
	 * @throws JSONException
	 */
	public static void populateBranchSpinnerSimple(Spinner branchSpinner,
			Context context, JSONArray branchArray, String msg)
			throws JSONException {
		branchList = new ArrayList<SetKeyValue>();
		int listIter = 0, totCnt = 0;
		totCnt = branchArray.length();
		if (msg != null) {
			branchList.add(0, new SetKeyValue(msg, "NA"));
			listIter = 0;
		} else {
			listIter = -1;
		}
		for (int i = 0; i < totCnt; i++) {


			JSONArray finalbranchObj = branchArray.getJSONArray(i);
			if (!"".equals(finalbranchObj.getString(1))
					&& !"".equals(finalbranchObj.getString(0)))
				branchList.add(++listIter, new SetKeyValue(finalbranchObj
						.getString(1), finalbranchObj.getString(0)));

		}

		ArrayAdapter<SetKeyValue> spinnerArrayAdapter = new ArrayAdapter<SetKeyValue>(
				context, android.R.layout.simple_spinner_item, branchList);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		branchSpinner.setAdapter(spinnerArrayAdapter);

		branchSpinner.setSelection(0);
		branchSpinner.setSelected(false);

	}

	/**
	 * Selects current branch
	 * 
	 * @param context
	 * @throws JSONException
	 */
	public static void selectCurrentBranch(Context context) throws JSONException {
		JSONArray pdeskBranchArray = CrmUtils.getBranchArray(context);
		int totCnt = pdeskBranchArray.length();
		String empBranchCode = getDefaultString("loginBRCode", context);
		// This leaves selectedIndex unchanged when no row matches. The index counts only the rows
		// the branch spinner keeps (both fields set), with no offset for a prompt row.
		int listIter = -1;
		for (int i = 0; i < totCnt; i++) {
			JSONArray finalbranchObj = pdeskBranchArray.getJSONArray(i);
			if ("".equals(finalbranchObj.getString(1)) || "".equals(finalbranchObj.getString(0)))
				continue;
			listIter++;
			if (finalbranchObj.getString(0).equals(empBranchCode)) {
				selectedIndex = listIter;
				break;
			}
		}

	}

	/**
	 * Populates Branch Spinner
	 * 
	 * @param branchSpinner
	 * @param context
	 * @param branchArray
	 * @param msg
	 * @param flag rows are wrapped in objects holding a "data" array
	 * @throws JSONException
	 */
	public static void populateBranchSpinnerWithFlag(Spinner branchSpinner,
			Context context, JSONArray branchArray, String msg,boolean flag)
			throws JSONException {
		branchList = new ArrayList<SetKeyValue>();
		extraValues =  new ArrayList<String>();

		int listIter = 0, totCnt = 0;
		JSONArray finalbranchObj = null;
		totCnt = branchArray.length();

		if (msg != null) {
			branchList.add(0, new SetKeyValue(msg, "NA"));
			listIter = 0;
		} else {
			listIter = -1;
		}

		String empBranchCode = getDefaultString("loginbrCode", context);
		String loginmeCode = AppUtils2.getDefaultString("meCode", context);
		String loginbrCode = AppUtils2.getDefaultString("brCode", context);
		
		for (int i = 0; i < totCnt; i++) {
			if (flag) {
				finalbranchObj = branchArray.getJSONObject(i).getJSONArray("data");
			} else {
				finalbranchObj = branchArray.getJSONArray(i);
			}
			if (!"".equals(finalbranchObj.getString(1))
					&& !"".equals(finalbranchObj.getString(0))) {
					listIter++;
					
					// firstLoad is cleared after the first row that has both fields, so later
					// rows, and later calls, are matched against meCode. When meCode is "0", they
					// are matched against brCode instead.
					if(firstLoad){ 
					if(finalbranchObj.getString(0).equals(empBranchCode)){
						selectedIndex=listIter;
					}	
					firstLoad=false;
				}else{
					if(loginmeCode.equals("0")){
						if(finalbranchObj.getString(0).equals(loginbrCode)){
							selectedIndex=listIter;
						}
					}else{
						if(finalbranchObj.getString(0).equals(loginmeCode)){
							selectedIndex=listIter;
						}
					}
				}
					
					branchList.add(listIter, new SetKeyValue(finalbranchObj
							.getString(1), finalbranchObj.getString(0)));
					// A row gets an extraValues entry only when it has a third field. The msg row
					// never gets one.
					if(finalbranchObj.length()>2){
						extraValues.add(finalbranchObj.getString(2));
					}
				}
		}

		ArrayAdapter<SetKeyValue> spinnerArrayAdapter = new SetKeyValueListAdapter(
				context, android.R.layout.simple_spinner_item, branchList);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		branchSpinner.setAdapter(spinnerArrayAdapter);

		branchSpinner.setSelection(selectedIndex);
		branchSpinner.setSelected(false);

	}
	
	

	public static void populateAllSpinner(Spinner genderSpinner,
			Context context, JSONArray genderArray, String msg)
			throws JSONException {
		allOptionList = new ArrayList<SetKeyValue>();
		JSONObject resJson;
		int listIter = 0, totCnt = 0;
		totCnt = genderArray.length();

		if (msg != null) {
			// The prompt row here uses the key "all", not "NA".
			allOptionList.add(0, new SetKeyValue(msg, "all"));
			listIter = 0;
		} else {
			listIter = -1;
		}
		for (int i = 0; i < totCnt; i++) {
			resJson = genderArray.getJSONObject(i);
			JSONArray finalGenderObj = resJson.getJSONArray("data");
			if (!"".equals(finalGenderObj.getString(1))
					&& !"".equals(finalGenderObj.getString(0)))
				allOptionList.add(++listIter, new SetKeyValue(finalGenderObj
						.getString(1), finalGenderObj.getString(0)));
		}

		ArrayAdapter<SetKeyValue> spinnerArrayAdapter = new ArrayAdapter<SetKeyValue>(
				context, android.R.layout.simple_spinner_item, allOptionList);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(spinnerArrayAdapter);

		genderSpinner.setSelection(0);
	}
	public static void populateActivitySpinner(Spinner activitySpinner,
			Context context, JSONArray activityArray, String msg)
			throws JSONException {
		activityList = new ArrayList<SetKeyValue>();
		JSONObject resJson;
		int listIter = 0, totCnt = 0;
		totCnt = activityArray.length();

		if (msg != null) {
			activityList.add(0, new SetKeyValue(msg, "NA"));
			listIter = 0;
		} else {
			listIter = -1;
		}
		for (int i = 0; i < totCnt; i++) {
			listIter++;
			resJson = activityArray.getJSONObject(i);
				// Unlike the other spinners, rows are not filtered for empty fields and no
				// selection is set. A missing "actName" or "actId" throws JSONException.
				activityList.add(listIter, new SetKeyValue(resJson
						.getString("actName"), resJson.getString("actId")));
		}

		ArrayAdapter<SetKeyValue> spinnerArrayAdapter = new ArrayAdapter<SetKeyValue>(
				context, android.R.layout.simple_spinner_item, activityList);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activitySpinner.setAdapter(spinnerArrayAdapter);
	}

	/**
	 * Populates Code Spinner
	 * 
	 * @param codeSpinner
	 * @param context
	 * @param codeArray
	 * @param msg
	 * @throws JSONException
	 */
	public static void populateCodeSpinner(Spinner codeSpinner,
			Context context, JSONArray codeArray, String msg)
			throws JSONException {
		codeList = new ArrayList<SetKeyValue>();
		JSONObject resJson;
		int listIter = 0, totCnt = 0;
		totCnt = codeArray.length();
		if (msg != null) {
			codeList.add(0, new SetKeyValue(msg, "NA"));
			listIter = 0;
		} else {
			listIter = -1;
		}
		for (int i = 0; i < totCnt; i++) {
			resJson = codeArray.getJSONObject(i);
			JSONArray finalBranchObj = resJson.getJSONArray("data");
			if (!"".equals(finalBranchObj.getString(1))
					&& !"".equals(finalBranchObj.getString(0)))
				codeList.add(++listIter, new SetKeyValue(finalBranchObj
						.getString(1), finalBranchObj.getString(0)));
		}

		ArrayAdapter<SetKeyValue> spinnerArrayAdapter = new ArrayAdapter<SetKeyValue>(
				context, android.R.layout.simple_spinner_item, codeList);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		codeSpinner.setAdapter(spinnerArrayAdapter);

		codeSpinner.setSelection(0);
		codeSpinner.setSelected(false);

	}

	/**
	 * Populates the investor spinner from "data" rows; the same as populateCodeSpinner, so
	 * getInvestorCode/getInvestorName read its entries.
	 */
	public static void fillInvestorSpinner(Spinner spinner,
			Context context, JSONArray rows, String msg)
			throws JSONException {
		populateCodeSpinner(spinner, context, rows, msg);
	}

	/**
	 * Populates Code Spinner and selects the given code
	 * 
	 * @param codeSpinner
	 * @param context
	 * @param codeArray
	 * @param msg
	 * @param sel
	 * @throws JSONException
	 */
	public static void populateCodeSpinnerSelected(Spinner codeSpinner,
			Context context, JSONArray codeArray, String msg, String sel)
			throws JSONException {
		codeList = new ArrayList<SetKeyValue>();
		JSONObject resJson;
		int listIter = -1, totCnt = 0;
		int selIndex = 0;
		totCnt = codeArray.length();

		if (msg != null) {
			codeList.add(0, new SetKeyValue(msg, "NA"));
			listIter = 0;
		} else {
			listIter = -1;
		}
		for (int i = 0; i < totCnt; i++) {
			resJson = codeArray.getJSONObject(i);
			JSONArray finalBranchObj = resJson.getJSONArray("data");
			if ("".equals(finalBranchObj.getString(1))
					|| "".equals(finalBranchObj.getString(0)))
				continue;
			listIter++;
			// selIndex stays 0 when no row matches sel. That is the msg row if msg is given,
			// otherwise the first entry.
			if (sel.equals(finalBranchObj.getString(0)))
				selIndex = listIter;
			codeList.add(listIter, new SetKeyValue(finalBranchObj.getString(1),
					finalBranchObj.getString(0)));
		}

		ArrayAdapter<SetKeyValue> spinnerArrayAdapter = new ArrayAdapter<SetKeyValue>(
				context, android.R.layout.simple_spinner_item, codeList);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		codeSpinner.setAdapter(spinnerArrayAdapter);

		codeSpinner.setSelection(selIndex);
		codeSpinner.setSelected(false);

	}

	/**
	 * Parses an amount with thousands separators, giving 0 for empty or "-" values
	 *
	 * @param amount
	 * @return
	 */
	public static double parseAmount(String amount) {
		// A null amount throws here, because this call is outside the try. Text that does not
		// parse yields 0.0. For example, "1,250.75" gives 1250.75.
		String cleaned = amount.replace(",", "");
		double value = 0.0;
		try {
			if (!TextUtils.isEmpty(cleaned) && !"-".equals(cleaned)) {
				value = Double.parseDouble(cleaned);
			}
		} catch (Exception e) {
		}
		return value;
	}

	//calculate percentage
	public static String calculatePercent(String achieved, String target) {
		  String target1=target.replace(",","");
		  String achieved1=achieved.replace(",","");
		  // Non-numeric input throws NumberFormatException, because it is not caught here.
		  double targetInt = Double.parseDouble(target1); 
		  double  achievedInt = Double.parseDouble(achieved1); 
		  
		
		
		  // A zero or negative target or achieved value gives "0.00", which also prevents division
		  // by zero. For example, "500" of "2,000" gives "25.00". The decimal separator follows
		  // the default locale.
		  if(targetInt>0 && achievedInt>0){
		
		return String.format(Locale.getDefault(),"%.2f",(achievedInt/targetInt)*100);
		} else {
		return String.format(Locale.getDefault(),"%.2f",0.0);
		} 
		}

	public static String formatAmount(String amnt, int flag){
		amnt = amnt.replace(",","").trim();
		amnt = amnt.replace("\u20B9","").trim();
		amnt = amnt.replace("/-","").trim();
		double amount = Double.parseDouble(amnt);
		String retAmount=amnt;
				
			String lenAmount = amnt.replace("-","").trim();

				 // Java's DecimalFormat uses only the last grouping interval, so this pattern
				 // groups by three. For example, 1234567.5 formats as "1,234,567.50".
				 DecimalFormat df = new DecimalFormat("##,##,##0.00");
				 // Flag 0 scales by 10,000,000 to give "Cr", so 25000000 becomes "2.50 Cr". Flag 1
				 // scales by 100,000 to give "Lac", so 250000 becomes "2.50 Lac". Both round half
				 // up to two decimals.
				 if(flag==0){
					 df.setRoundingMode(RoundingMode.HALF_UP);
					 retAmount =df.format(amount/10000000)+" Cr";
				 } else if(flag==1){
					df.setRoundingMode(RoundingMode.HALF_UP);
					 retAmount =df.format(amount/100000)+" Lac";
				 } else{
					 // Any other flag prints the unscaled amount with at most two fraction digits
					 // and no trailing zeros, so 1234.5 becomes "1,234.5". Rounding uses
					 // DecimalFormat's default half-even mode.
					 df = new DecimalFormat("##,##,###.##");
					 retAmount=df.format(amount);
				 }
		return retAmount;
	
	}
	
	public static String formatCurrency(String amnt){
		
				// The placeholders "-", "NA" and "N/A" come back unchanged. Any other text that
				// does not parse after the commas, rupee sign and "/-" are removed throws
				// NumberFormatException.
				if(!("-".equals(amnt) || "NA".equals(amnt) || "N/A".equals(amnt))){
				amnt = amnt.replace(",","").trim();
				amnt = amnt.replace("\u20B9","").trim();
				amnt = amnt.replace("/-","").trim();
			double amount = Double.parseDouble(amnt);
			String lenAmount = amnt.replace("-","").trim();
			if(lenAmount.indexOf('.') >= 0) lenAmount = lenAmount.substring(0, lenAmount.indexOf('.'));
				String retAmount=amnt;

				 DecimalFormat df = new DecimalFormat("##,##,##0.00");
				 
								 if(lenAmount.length() >= 8){
									 // lenAmount is the text with '-' removed, up to any
									 // decimal point, so its length counts only the whole
									 // digits. So "12345678" has 8 characters and gives
									 // Cr: 1.2345678 * 100 rounds to 123, which prints "₹ 1.23
									 // Cr", while "250000" has 6 characters and gives "₹ 2.50
									 // Lac".
									 double roundOff = Math.round((amount/10000000)* 100.0);
									  
									 retAmount =df.format((roundOff / 100.0))+" Cr";
								 }else if(lenAmount.length() >= 6){
									 double roundOff = Math.round((amount/100000)* 100.0);
									  
									 retAmount =df.format((roundOff / 100.0))+" Lac";
								 }else{
									 df = new DecimalFormat("##,##,###.##");
									 retAmount=df.format(amount);
								 }
				 
				 amnt ="\u20B9 "+retAmount;
		}
				
	
	return amnt;
	
	
	}

	/**
	 * Open the specified url.
	 *
	 * @param context the context
	 * @param url     the url
	 */
	public static void openUrl(Context context, String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}

		Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(openUrlIntent);
	}

	public static void logError(String TAG, String MSG) {
		try {
			// A null message is replaced because Log rejects null messages. If Log itself throws,
			// the message goes to standard output.
			if(MSG == null) MSG = "NULL";
			Log.e(TAG, MSG);
		} catch (Exception ex) {
			System.out.println(TAG + "  " + MSG);
			ex.printStackTrace();
		}
	}

	public static void hideKeyboard(Context context, View view){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@SuppressWarnings("static-access")
	public static HashMap<String, String> populateMapSpinner(String[] keys, String[] values, Spinner spinner, Context context) {
		// Insertion order is kept, so spinner position n maps to the n-th distinct key. A repeated
		// key keeps its first position but takes the later value. values must be at least as long
		// as keys.
		keyValueMap = new LinkedHashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			keyValueMap.put(keys[i], values[i]);
		}

		Iterator<Map.Entry<String, String>> iterator = keyValueMap.entrySet().iterator();
		ArrayList<String>listOfValues = new ArrayList<String>();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			listOfValues.add(entry.getValue());
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, listOfValues);
		spinnerArrayAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
		// The returned map is the shared static map, and the next call replaces it.
		return keyValueMap;
	
	}
}
