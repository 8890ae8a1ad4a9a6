/*
 * Shows a server web page for one project inside a WebView, with pull-to-refresh. onCreateView
 * reads the project id and name from the fragment arguments, inflates the layout once, and
 * initWebView builds the query URL from those values and stored user codes before loading it. The
 * nested client opens a progress dialog when a page starts and closes it when the page finishes or
 * the main page fails. The static webView is shared with WebRefreshListener, which reloads it, and
 * onDestroy clears it only when it still belongs to this instance.
 */
package com.fennevex.mpartnerdesk.crm.alert;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

public class ProjectWebFragment extends BaseAppFragment {

	/**
	 * Static so WebRefreshListener can reach it; each new instance's initWebView overwrites it.
	 */
	public static WebView webView;
	/**
	 * Package-visible because WebRefreshListener stops its refresh indicator.
	 */
	SwipeRefreshLayout swipeRefresh;
	private View rootView;
	ProjectWebFragment projectWebFragment;
	private String projectName;
	private String projectId;

	/**
	 * onCreateView reads both project values from the arguments, so a caller using this
	 * constructor must set those arguments itself.
	 */
	public ProjectWebFragment() {
		projectWebFragment = this;
	}

	// The project values are also kept in the arguments for a re-created instance.
	public ProjectWebFragment(String projectId, String projectName) {
		projectWebFragment = this;
		this.projectId = projectId;
		this.projectName = projectName;
		Bundle args = new Bundle();
		args.putString("projectId", projectId);
		args.putString("projectName", projectName);
		setArguments(args);
	}

	@SuppressLint("NewApi")
	private void initWebView(View rootView) {
		webView = (WebView) rootView
				.findViewById(R.id.notification_webView);

		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipeContainer);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Mixed-content settings exist only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setWebViewClient(new ProgressWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());


		// The participant code is the stored brCode unless the login type is "PE", in which case
		// the stored meCode is sent instead.
		String brCode = AppUtils2.getDefaultString("brCode", getActivity());
		String lf = AppUtils2.getDefaultString("loginfor", getActivity());
		if(lf.equals("PE")){
			brCode = AppUtils2
					.getDefaultString("meCode", getActivity());
		}

		String userName = AppUtils2.getDefaultString("userName",
				getActivity());

		// Values are URL encoded with spaces as %20, so a projectName of "New Site" becomes
		// "New%20Site".
		String url = AppUtils2.notificationUrl
				+ "cmdAction=viewMobileApplication&projectId=" + encodeParam(projectId)
				+ "&projectName=" + encodeParam(projectName)
				+ "&participantCode=" + encodeParam(brCode)
				+ "&participantName=" + encodeParam(userName)
				+ "&callFrom=" + "mobile";

		// After encodeParam the parameter values contain no spaces, so this only affects spaces in
		// the base notificationUrl.
		url = url.replace(" ", "%20");

		webView.loadUrl(url);

		swipeRefresh.setOnRefreshListener(new WebRefreshListener(projectWebFragment));
	}

	/**
	 * URLEncoder uses form encoding, where a space becomes "+"; this changes it to "%20". A
	 * literal "+" is already encoded as "%2B", so it is not affected. A null value becomes the
	 * text "null" through String.valueOf.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Holds at most one dialog at a time in its own field.
	 */
	private class ProgressWebViewClient extends WebViewClient {

		ProgressDialog progressDialog;

		/**
		 * Every link is loaded inside this same WebView; returning true tells the WebView the app
		 * has handled the navigation.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// When offline, a message dialog is shown instead and no progress dialog is opened.
			if (new NetworkChecker(getActivity()).isConnected()) {
				super.onPageStarted(view, url, favicon);

				// A redirect starts another page before the first one finishes, so the earlier
				// dialog is closed to avoid stacking dialogs.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage("Please wait...");

				// Not cancelable, so only onPageFinished or an error callback can close it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			} else {
				AppUtils2.showMessageDialog(getActivity(),
						getActivity().getString(R.string.someProblem_Title),
						getActivity().getString(R.string.checkInternet),
						ContextCompat.getDrawable(getActivity(),
								R.drawable.some_problem));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

		}

		/**
		 * Older-API overload, which reports only failures of the main page, so it always clears
		 * the page.
		 */
		@Override
		@Deprecated
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!new NetworkChecker(getActivity()).isConnected()) {
				AppUtils2.showMessageDialog(getActivity(),
						getActivity().getString(R.string.someProblem_Title),
						getActivity().getString(R.string.checkInternet),
						ContextCompat.getDrawable(getActivity(),
								R.drawable.some_problem));
			}
			// Replaces the WebView's built-in error page with an empty page.
			view.loadUrl("about:blank");
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		/**
		 * This overload is called for every failed resource, not only the main page. Only a
		 * main page failure dismisses the dialog and loads a blank page.
		 */
		@Override
		@SuppressLint("NewApi")
		public void onReceivedError(WebView view, WebResourceRequest req,
				WebResourceError rerr) {

			super.onReceivedError(view, req, rerr);

			if (!req.isForMainFrame()) {
				return;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!new NetworkChecker(getActivity()).isConnected()) {
				AppUtils2.showMessageDialog(getActivity(),
						getActivity().getString(R.string.someProblem_Title),
						getActivity().getString(R.string.checkInternet),
						ContextCompat.getDrawable(getActivity(),
								R.drawable.some_problem));
			}
			view.loadUrl("about:blank");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Read on every call, including when the cached root view is reused.
		projectId = getArguments().getString("projectId");
		projectName = getArguments().getString("projectName");
		AppUtils2.setCurrentLabel("AlertScreenView");
		CrmUtils.currentScreenTag = "AlertScreenView";

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_notifications,
					container, false);
			initWebView(rootView);
		} else {
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	@Override
	public void onResult(String result, String type) throws Exception {
	}

	@Override
	public void onStatus(int status) {
	}

	@Override
	public void onDestroy() {
		// Clears the static field only if it still holds this fragment's view, so a web view from
		// a newer instance is left in place.
		if (rootView != null && webView == rootView.findViewById(R.id.notification_webView)) {
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// For projectId "30" only, the host is cast to NavigationActivity, so this fragment must
		// be hosted by that activity in that case.
		if(projectId.equals("30")){
			((NavigationActivity) getActivity()).showDashboardHeader(false);
		}
	}

}
