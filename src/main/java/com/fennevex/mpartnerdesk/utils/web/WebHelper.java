package com.fennevex.mpartnerdesk.utils.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.fennevex.mpartnerdesk.common.AppUtils2;

/**
 * JavaScript bridge for a page shown in a WebView: downloadFile hands a link to the system
 * DownloadManager, which saves it under Downloads, and openInBrowser opens a link outside the
 * app.
 */
public class WebHelper {

    private final Activity activity;

    public WebHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Spaces in the link are encoded first. The file name is guessed from the link, and the
     * download shows a notification that stays once it is done.
     */
    @JavascriptInterface
    public void downloadFile(String url) {
        String correctedUrl = url.replace(" ", "%20");
        DownloadManager downloadManager = (DownloadManager) activity
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(correctedUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        String fileName = URLUtil.guessFileName(correctedUrl, null, null);
        request.setTitle(fileName);
        request.setDescription("");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadManager.enqueue(request);
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        AppUtils2.openUrl(activity, url);
    }
}
