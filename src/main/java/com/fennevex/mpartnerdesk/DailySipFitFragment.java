/*
 * Shows the page at AppUtils2.sipContestUrl in a WebView and carries over the app's HTTP session
 * by copying the cookies of AppUtils2.cookieStore into the WebView's CookieManager before the
 * first load. When there is no cookie store, nothing is loaded and the app restarts
 * NavigationActivity or LoginActivity in a fresh task, depending on the AutoLoginStatus
 * preference. The inner WebViewClient shows a blocking progress dialog on each page start and
 * closes it on finish or on a main-frame error. It also restarts NavigationActivity when a page
 * title signals an expired session.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;

public class DailySipFitFragment extends BaseAppFragment{
    /**
     * Inflated on the first onCreateView and returned again on later calls, so the WebView and the
     * page it has loaded survive view recreation.
     */
    View rootView;
    BaseAppFragment host;
    /**
     * Static, so other classes can reach it without an instance. It points at the WebView of the
     * most recently built instance until that instance is destroyed.
     */
    public static WebView sipFitWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            AppUtils2.setCurrentLabel("Daily Sip Fit");
            rootView = inflater.inflate(R.layout.fragment_daily_sip_fit, container, false);
            sipFitWebView = rootView.findViewById(R.id.webviewDailySipFit);
            final WebSettings webSettings = sipFitWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            sipFitWebView.setWebViewClient(new SipFitWebViewClient());
            sipFitWebView.setWebChromeClient(new SipFitChromeClient());
            host = this;
            final androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getHostActivity()).getSupportActionBar();
            actionBar.show();
            NavigationActivity.unlockDrawer();
            actionBar.setDisplayHomeAsUpEnabled(true);
            final String sipUrl = AppUtils2.sipContestUrl;
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.acceptCookie();
            CookieStore cookieStore = AppUtils2.cookieStore;
            // Without a cookie store there is no session to hand over, so the page is not loaded
            // and the whole task is replaced instead.
            if(cookieStore == null){
                final String autoLoginStatus = AppUtils2.getDefaultString("AutoLoginStatus", getHostActivity());
                // An AutoLoginStatus ending in "Y" restarts NavigationActivity after a
                // "Refreshing.." toast; any other value goes to LoginActivity. Both paths clear
                // the current task.
                if(autoLoginStatus.endsWith("Y")) {
                    Toast.makeText(getHostActivity(), "Refreshing..", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(getHostActivity(), NavigationActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(getHostActivity(), LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            }
            else{
                // Each cookie goes to the WebView as a bare name=value pair set against sipUrl, so
                // only the name and value carry over.
                List<Cookie> cookieList = cookieStore.getCookies();
                // A null cookie list skips the load and leaves the WebView blank.
                if (cookieList != null) {
                    for (Cookie cookie : cookieList) {
                        cookieManager.setCookie(sipUrl, cookie.getName() + "=" + cookie.getValue());
                    }
                    // From Lollipop on, third-party cookies are blocked by default for each
                    // WebView and must be enabled here; older versions only need the global accept
                    // flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        cookieManager.setAcceptThirdPartyCookies(sipFitWebView, true);
                    else
                        cookieManager.setAcceptCookie(true);
                    sipFitWebView.loadUrl(sipUrl);
                }
            }
        }
        else{
            // A reused rootView is detached from its old parent first, because a view that still
            // has a parent cannot be added to a new container. A null parent throws here, and the
            // catch absorbs it.
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Holds one progress dialog across callbacks. A new page start dismisses any dialog still
     * showing before it makes its own, and the finish and error paths dismiss and null it.
     */
    private class SipFitWebViewClient extends WebViewClient {
        ProgressDialog loadingDialog;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // The title is stripped of spaces and lowercased, so "Session Expired" becomes
            // "sessionexpired". That contains "sessionexpire" and triggers the restart.
            final String message = view.getTitle().replace(" ", "").toLowerCase();
            if(message.contains("sessionexpire")){
                Toast.makeText(getHostActivity(), "Refreshing..", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getHostActivity(), NavigationActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            NetworkChecker nc = new NetworkChecker(getHostActivity());
            // When offline, only the message dialog is shown and super is not called, so no
            // progress dialog appears for this page start.
            if (!nc.isConnected()) {
                AppUtils2.showMessageDialog(getHostActivity(), getHostActivity().getString(R.string.someProblem_Title),
                        getHostActivity().getString(R.string.checkInternet), androidx.core.content.ContextCompat.getDrawable(getHostActivity(), R.drawable.some_problem));
            } else {
                super.onPageStarted(view, url, favicon);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new ProgressDialog(getHostActivity());
                loadingDialog.setMessage("Please wait...");
                // Not cancelable, so it stays up until onPageFinished or an error callback closes
                // it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }

        @Override
        @Deprecated
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            NetworkChecker nc = new NetworkChecker(getHostActivity());
            if (!nc.isConnected()) {
                AppUtils2.showMessageDialog(getHostActivity(), getHostActivity().getString(R.string.someProblem_Title),
                        getHostActivity().getString(R.string.checkInternet), androidx.core.content.ContextCompat.getDrawable(getHostActivity(), R.drawable.some_problem));
            }
            // Loading about:blank replaces the WebView's built-in error page with an empty page.
            view.loadUrl("about:blank");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * The URL is loaded in this same WebView and true is returned, so link navigation stays
         * inside the fragment.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * API 23+ error callback. It also fires for failed subresources, which are ignored here.
         */
        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            NetworkChecker nc = new NetworkChecker(getHostActivity());
            if (!nc.isConnected()) {
                AppUtils2.showMessageDialog(getHostActivity(), getHostActivity().getString(R.string.someProblem_Title),
                        getHostActivity().getString(R.string.checkInternet), androidx.core.content.ContextCompat.getDrawable(getHostActivity(), R.drawable.some_problem));
            }
            view.loadUrl("about:blank");
        }
    }

    /**
     * Installed as the WebView's chrome client. It shows JavaScript alerts from the page as an app
     * dialog titled with the app name.
     */
    class SipFitChromeClient extends dialogs.DialogHolder {
        private SipFitChromeClient() {}

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                    view.getContext());
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DismissClickListener2(this));
            builder.show();
            // The JsResult must be resolved or the page's script keeps waiting on the alert;
            // cancel resolves it at once, before the user taps OK.
            result.cancel();
            // Returning true tells the WebView the alert was handled here, so its default dialog
            // is not shown.
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points at this instance's WebView. A newer
        // instance may have replaced it, and that reference must stay.
        if (rootView != null && sipFitWebView == rootView.findViewById(R.id.webviewDailySipFit)) {
            sipFitWebView = null;
        }
    }

    @Override
    public void onResult(String res, String type) throws Exception {
        switch (type) {
            case "Basic Traing Videos":{
            }
            break;
        }
    }

    @Override
    public void onStatus(int status) {
    }
}
