package com.fennevex.mpartnerdesk.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for the HTML message dialog shown during login; links open in the same WebView.
 */
class LoginWebViewClient extends WebViewClient {

    private final LoginResponseHandler owner;

    LoginWebViewClient(final LoginResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The link target replaces the dialog's content in this WebView rather than opening
        // another app.
        view.loadUrl(url);
        return true;
    }
}
