/*
 * Shows the web page named by the browseUrl intent extra in a WebView with JavaScript enabled, and
 * lets the page download files, open outside links and pick files. Links on the start page's host
 * stay in the WebView and other links go to the outside browser. A progress dialog runs from page
 * start to page finish unless the network check fails. The page calls the webApp bridge to
 * download a file, which needs a storage permission and passes the file to DownloadManager under a
 * name taken from the server. File picks come back through onActivityResult, which hands the
 * chosen or camera-captured URIs to the pending filePathCallback.
 */
package com.fennevex.mpartnerdesk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.utils.web.WebHelper;

public class BrowseActivity extends AppCompatActivity {


    WebView webView;
    private View contentView;
    /**
     * Holds the URIs returned to the page's file picker. A result with no new pick can resend the
     * previous entry.
     */
    Uri[] fileUris = new Uri[1];
    /**
     * Path of a camera image, which may start with file:, checked in onActivityResult to see
     * whether a photo was written.
     */
    String cameraFilePath = null;
    /**
     * Callback waiting for a file-picker result, set to null after each result is handled.
     */
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Size of the camera file from the last result. A nonzero value means a photo was captured,
     * and it then takes priority over picked files.
     */
    private long fileLength = 0;
    WebHelper webHelper;


    /**
     * Either storage permission is enough for downloads.
     */
    final boolean hasStoragePermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled, and other results are ignored here.
        if (requestCode == 1) {
            try {
                // The file: prefix is removed so File can read the path. Any failure is logged and
                // leaves fileLength unchanged.
                String path = this.cameraFilePath.replace("file:", "");
                File f = new File(path);
                fileLength = f.length();
            } catch (Exception e) {
                Log.e("Error!", "Error while opening image file"
                        + e.getLocalizedMessage());
            }

            if ((data != null || cameraFilePath != null)) {
                ClipData clipData = null;
                try {
                    clipData = data.getClipData();
                } catch (Exception e) {
                    Log.e("Error!", e.getLocalizedMessage());
                }
                // On success, a nonzero camera file wins, then the single data URI when there is
                // no ClipData, then the first ClipData item. For example, picking three documents
                // returns ClipData with three items, but only the first goes into fileUris.
                if (resultCode == RESULT_OK) {
                    if (fileLength != 0) {
                        if (cameraFilePath != null) {
                            fileUris = new Uri[]{Uri.parse(cameraFilePath)};
                        }
                    } else if (data.getClipData() == null) {
                        fileUris = new Uri[]{Uri.parse(data.getDataString())};
                    } else {
                        if (clipData != null) {
                            fileUris[0] = clipData.getItemAt(0).getUri();
                        }
                    }

                    if (fileUris[0] != null) {
                        filePathCallback.onReceiveValue(fileUris);
                    }
                    filePathCallback = null;

                } else {
                    // On cancel, the last stored URIs are sent again if there are any, otherwise
                    // an empty array, so the page's picker still gets an answer.
                    if (fileUris[0] != null)
                        filePathCallback.onReceiveValue(fileUris);
                    else
                        filePathCallback.onReceiveValue(new Uri[]{});
                    filePathCallback = null;

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        // Without a non-empty browseUrl extra, the WebView is never configured or loaded.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("browseUrl"))) {
            initWebView();
        }
    }

    private void initWebView() {
        webView = findViewById(R.id.browseWebView);
        contentView = findViewById(android.R.id.content);
        webHelper = new WebHelper(BrowseActivity.this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, even though the app cache flag is set.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(getIntent().getStringExtra("browseUrl"));
        // Page scripts see this object as webApp, and its annotated methods run on a WebView
        // background thread, not the UI thread.
        webView.addJavascriptInterface(new WebAppInterface(BrowseActivity.this),
                "webApp");
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new FileChooserChromeClient(this));
    }


    private void downloadUrl(String url) throws IOException {
        // Spaces become %20 before the link is used, both for the download request and for the
        // header check.
        String correctedUrl = url.replace(" ", "%20");
        DownloadManager downloadManager = (DownloadManager) BrowseActivity.this
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(correctedUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        URL mUrl = new URL(correctedUrl);
        HttpURLConnection connection = (HttpURLConnection) mUrl
                .openConnection();
        // A separate connection is opened only to read the response headers, and it is
        // disconnected once the header has been read.
        connection.connect();


        // File name comes from the server's Content-Disposition header, if any; only its last
        // path segment is kept, and without one the name is guessed from the link
        String serverContentDisposition = connection
                .getHeaderField("Content-Disposition");
        connection.disconnect();
        String serverFileName = "";
        if ((serverContentDisposition != null)
                && (serverContentDisposition.contains("="))) {
            // Example: Content-Disposition attachment; filename="report.pdf" is split at = to give
            // "report.pdf", then the quotes and semicolons are removed, and getName drops any
            // directory part to leave report.pdf. Only the text between the first and second = is
            // used.
            serverFileName = new File(serverContentDisposition.split("=")[1]
                    .replace("\"", "").replace(";", "")).getName();
        }
        if (serverFileName.isEmpty()) {
            // guessFileName builds a name from the URL path when the header gives none.
            serverFileName = URLUtil.guessFileName(correctedUrl, null, null);
        }

        request.setTitle(serverFileName);
        request.setDescription("");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the public Downloads folder under the resolved name, and a
        // notification appears when it completes.
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, serverFileName);
        request.setMimeType("*/*");
        downloadManager.enqueue(request);
    }

    public class WebAppInterface {
        Context context;

        WebAppInterface(Context browserActivity) {
            context = browserActivity;
        }

        @JavascriptInterface
        public void downloadFile(String url) {

            if (hasStoragePermission()) {
                try {
                    // An IOException from the header check or the URL is only printed, so the page
                    // calling this method gets no failure signal.
                    downloadUrl(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ActivityCompat.requestPermissions(BrowseActivity.this,
                        new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                        101);
            }
        }

        @JavascriptInterface
        public void openInBrowser(String url) {
            AppUtils2.openUrl(context, url);
        }
    }


    private class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // Closes the progress dialog opened in onPageStarted.
            AppUtils2.dismissProgressDialog();
            // Runs a script that passes the page body's innerHTML to window.android.showHTML.
            webView.loadUrl("javascript:window.android.showHTML(document.getElementsByTagName('body')[0].innerHTML);");

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            NetworkChecker networkChecker = new NetworkChecker(
                    BrowseActivity.this);
            // When offline, an alert is shown and both the base onPageStarted and the progress
            // dialog are skipped. The load itself is not cancelled here.
            if (networkChecker.isConnected()) {
                super.onPageStarted(view, url, favicon);
                AppUtils2.showProgressDialog(BrowseActivity.this);
            } else {
                AppUtils2
                        .showAlert(
                                getString(R.string.internet_error),
                                BrowseActivity.this);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the opened page's host stay in the WebView, which carries the webApp
            // bridge; any other link opens in the outside browser.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("browseUrl")).getHost())) {
                view.loadUrl(url);
            } else {
                AppUtils2.openUrl(BrowseActivity.this, url);
            }
            // Returning true means the WebView never handles navigation by itself, so same-host
            // links are loaded again explicitly through loadUrl.
            return true;
        }

    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external cache directory. The name is
     * img_ plus a timestamp and an underscore, then random digits added by createTempFile. The
     * timestamp uses the default locale and time zone.
     */
    final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = getExternalCacheDir();
        return File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
    }

}
