/*
 * Runs the logout or exit exchange with the server from a fragment with no view of its own.
 * onCreateView sends one request tagged "logout" with the branch code, the device's Android ID,
 * the session id and an autologin flag, and registers this fragment as its listener. A "true"
 * answer to a logout clears both preference stores and, when the fragment was started from
 * NavigationActivity, opens the login screen. Any other answer, an exit, or a status callback
 * finishes the activity and exits the app.
 */
package com.fennevex.mpartnerdesk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

/**
 * Sends the logout request and acts on the answer. The action is kept in the arguments, so a
 * restored instance acts the same.
 */
public class LogoutFragment extends BaseAppFragment {
	private ArrayList<NameValuePair> params;
	private HttpRequestTask logoutTask;
	private String action;
	/**
	 * Set to this before the request is built and used as its listener.
	 */
	BaseAppFragment fragment;
	/**
	 * The context given to the constructor, or the host activity for a restored instance; onResult
	 * checks it to decide whether to open the login screen.
	 */
	Context context;
	
	/**
	 * The action goes both into the field and into the arguments; onCreateView reads it back from
	 * the arguments.
	 */
	public LogoutFragment(String action, Context context) {
		this.action = action;
		this.context = context;
		Bundle args = new Bundle();
		args.putString("action", action);
		setArguments(args);
	}

	/**
	 * The framework uses this empty constructor to recreate the fragment, and the action then
	 * comes only from the arguments.
	 */
	public LogoutFragment() { }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		action = getArguments().getString("action");
		// A restored instance has no context given; it takes its host.
		if (context == null) context = getActivity();
		// The instance is kept over a rotation, so the answer to the request sent below still
		// reaches it; the kept instance does not send the request again.
		setRetainInstance(true);
		// logoutTask stays set on the retained instance, which is how a second onCreateView is
		// recognised.
		if (logoutTask != null) return super.onCreateView(inflater, container, savedInstanceState);
		// Only the exact, case-sensitive "Logout" clears the login flags here; AutoLoginStatus
		// becomes "N" before it is read for the autologin parameter below.
		if(action.equals("Logout")) {
			AppUtils2.putDefaultString("isLogin", "false", getActivity());
			AppUtils2.putDefaultString("AutoLogin", "false", getActivity());
			AppUtils2.putDefaultString("AutoLoginStatus", "N", getActivity());
		}
			fragment = this;
			logoutTask = new HttpRequestTask();
			logoutTask.setUrl(AppUtils2.mobApp4Url);
			logoutTask.setContext(getActivity());
			logoutTask.setType("logout");
			logoutTask.setListener(fragment);
			
			params = new ArrayList<>();
			params.add(new BasicNameValuePair("cmdAction", "logout"));
			params.add(new BasicNameValuePair("userId", AppUtils2.getDefaultString("brCode", getActivity())));
			// ANDROID_ID is sent as deviceid alongside the branch code taken from brCode.
			params.add(new BasicNameValuePair("deviceid", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID)));
			params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
		
		// If isAppSecured is "Y", autologin is sent as "Y"; otherwise the saved AutoLoginStatus is
		// sent, which is "N" after a Logout cleared it above.
		if("Y".equals(AppUtils2.getDefaultString("isAppSecured",hostActivity))){
			params.add(new BasicNameValuePair("autologin", "Y"));
		} else{
			params.add(new BasicNameValuePair("autologin", AppUtils2.getDefaultString("AutoLoginStatus", getActivity())));
		}
			logoutTask.setShowProgress(true);
			logoutTask.setParams(params);
			logoutTask.execute("");
		
		// No view of its own is inflated; the base class's result is returned.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResult(String result, String action) throws Exception {
		// The action parameter here is the response tag; this.action is the logout or exit the
		// user chose.
		if (result.equals("true")) {
			if (this.action.equalsIgnoreCase("logout")) {
				AppUtils2.putDefaultString("flgforlogout", "true",getActivity());
				getActivity().finish();
				if(context instanceof NavigationActivity){
					ExitActivity.exitApp(getActivity());
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// The flags start the login screen in a new task and clear any activities
					// above an existing instance of it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);
				}
				// Both the CRM store and the default preference store are cleared after the login
				// screen has been started.
				CrmPreferences.clearPreferences(getActivity());
				AppUtils2.clearDefaultPreferences(getActivity());
			}
			else if (this.action.equalsIgnoreCase("exit")) {
				getActivity().finish();
				ExitActivity.exitApp(getActivity());
			}
		} else {
			// Any answer other than the exact string "true" ends the app without clearing
			// preferences.
			getActivity().finish();
			ExitActivity.exitApp(getActivity());
		}
	}

	@Override
	public void onStatus(int status) {
		// Any status report from the request task closes the app the same way, whatever the status
		// value.
		getActivity().finish();
		ExitActivity.exitApp(getActivity());
	}

}
