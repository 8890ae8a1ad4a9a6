/*
 * Runs one form-encoded or multipart POST in the background and sends the outcome to a
 * BaseAppActivity or, if none is set, a BaseAppFragment. The caller sets context, url, params,
 * type and the optional flags, then executes the task. onPreExecute checks connectivity and may
 * show a progress dialog, doInBackground calls doRequest, and onPostExecute turns the returned
 * string into a dialog, a screen change or a result callback. doRequest returns the trimmed body
 * on HTTP 200, the marker "Exception" or "UNSAFE", or null when offline. The HTTP client, session
 * cookie and device session id are static, so all tasks share them, along with the cookie store
 * and certificate flag held in AppUtils2.
 */
package com.fennevex.mpartnerdesk.httpcall;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.LoginActivity;
import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppActivity;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.utils.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.apache.http.util.TextUtils;

public class HttpRequestTask extends AsyncTask<String, String, String> {

    /**
     * Holds the last cookie in the shared store after each successful response. Its name and value
     * are also saved as the "getname" and "sid" preferences.
     */
    public static Cookie sessionCookie;

    static String deviceSessionId;

    String responseBody;

    String url;

    ArrayList<NameValuePair> params;

    Context context;

    String type;

    String tag = "";

    HttpEntity responseEntity;

    /**
     * A null value skips the requestCounter decrement in onPostExecute. TRUE also shows the
     * progress dialog in onPreExecute.
     */
    Boolean showProgress;

    /**
     * Shared by every task once created.
     */
    static DefaultHttpClient httpClient;

    NetworkChecker networkMonitor;

    /**
     * Used as both the connect timeout and the socket timeout, in milliseconds; 60000 is one
     * minute.
     */
    private int timeout = 60000;

    /**
     * When true, no UI is shown for the intercepted outcomes. "Exception" is then dropped with no
     * callback, and markers such as "SesExp" or "ERROR" reach onResult as ordinary text.
     */
    Boolean silent = false;

    /**
     * Every status and result path tries callback first and uses listener only when callback is
     * null, so one of the two must be set.
     */
    BaseAppActivity callback;

    BaseAppFragment listener;

    /**
     * Builds a client on a ThreadSafeClientConnManager that reuses the default scheme registry and
     * params, so the one static client can serve several task threads.
     */
    public static DefaultHttpClient createHttpClient() {
        DefaultHttpClient ret = null;
        AbstractHttpClient client = new DefaultHttpClient();
        ClientConnectionManager mgr = client.getConnectionManager();
        HttpParams params = client.getParams();
        ret = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
        return ret;
    }

    private ArrayList<NameValuePair> getParams() {
        return params;
    }

    private String getType() {
        return type;
    }

    private String getUrl() {
        return url;
    }

    public BaseAppActivity getCallback() {
        return callback;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        try {
            networkMonitor = new NetworkChecker(context);
            // Offline and not silent: reports status 0 and shows an alert instead of a progress
            // dialog. The task still runs, doRequest returns null, and onPostExecute then takes
            // the empty-result branch, which reports status 0 again with a server-busy dialog.
            if (!networkMonitor.isConnected() && !silent) {
                if (getCallback() != null) {
                    callback.onStatus(0);
                } else {
                    listener.onStatus(0);
                }
                AppUtils2.showAlert(context.getString(R.string.internet_error), context);
            } else if (Boolean.TRUE.equals(showProgress)) AppUtils2.showProgressDialog(context);
            super.onPreExecute();
        } catch (Exception e) {
            AppUtils2.logError("HttpReqResp", "Exception in onPreExecute");
        }
    }

    private Context getContext() {
        return context;
    }


    public void setCallback(BaseAppActivity callback) {
        this.callback = callback;
    }


    public void setShowProgress(Boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Must come after setContext, because the first call reads the app signature from context.
     * Only that first call in the process adds deviceSessionId, and it adds it to the caller's own
     * list.
     */
    public void setParams(ArrayList<NameValuePair> params) {
        if (deviceSessionId == null) {
            deviceSessionId = AppUtils.getAppSignature(context);
            params.add(new BasicNameValuePair("deviceSessionId", deviceSessionId));
        }
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setListener(BaseAppFragment listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {

        // Reads the fields set before execute; the varargs passed to execute are ignored.
        String url = getUrl();
        List<NameValuePair> params1 = getParams();

        tag = getType();

        context = getContext();

        String response = doRequest(url, params1);
        return response;
    }

    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    protected void onPostExecute(String result) {

        try {

            // Notification 101 is cancelled for every result before the result is inspected.
            if (NavigationActivity.notificationManager != null)
                NavigationActivity.notificationManager.cancel(101);

            // The checks run in order and the first match wins. doRequest returns "Exception" for
            // network failures, non-200 status codes and certificate I/O errors.
            if ("Exception".equals(result)) {

                if (!silent) {
                    if (getCallback() != null) {
                        callback.onStatus(0);
                    } else {
                        listener.onStatus(0);
                    }
                    AppUtils2.showMessageDialog(getContext(), getContext().getString(R.string.someProblem_Title), getContext().getString(R.string.checkInternet), ContextCompat.getDrawable(getContext(), R.drawable.some_problem));
                }
            } else if ("SesExp".equals(result) && !silent) {
                // Session expired. If AutoLoginStatus ends in Y, NavigationActivity restarts on a
                // cleared task. Otherwise a no-access dialog is shown, LoginActivity is started
                // and the current activity is finished, which requires context to be an
                // AppCompatActivity; any other context ends in the catch block below.
                if (AppUtils2.getDefaultString("AutoLoginStatus", context).endsWith("Y")) {
                    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(1);
                    Toast.makeText(context, "Refreshing..", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, NavigationActivity.class);
                    // Closing all the Activities
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starting Navigation Activity
                    context.startActivity(intent);
                } else {
                    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(1);
                    MessageDialog errorMessageDialog_Obj = new MessageDialog(getContext(), 3);
                    errorMessageDialog_Obj.setTitle(getContext().getResources().getString(R.string.noAccess_Tilte));
                    errorMessageDialog_Obj.setMessage(getContext().getResources().getString(R.string.noAccess));
                    errorMessageDialog_Obj.setIcon(R.drawable.session_expire_time);
                    errorMessageDialog_Obj.show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ((AppCompatActivity) context).finish();
                }

                AppUtils2.dismissProgressDialog();
                if (getCallback() != null) {
                    callback.onStatus(0);
                } else {
                    listener.onStatus(0);
                }
            } else if ("ERROR".equals(result) && !silent) {
                AppUtils2.showMessageDialog(getContext(), getContext().getString(R.string.someProblem_Title), getContext().getString(R.string.serverBusy), ContextCompat.getDrawable(getContext(), R.drawable.error_icon));
                if (NavigationActivity.notificationManager != null)
                    NavigationActivity.notificationManager.cancel(102);
                AppUtils2.dismissProgressDialog();
                if (getCallback() != null) {
                    callback.onStatus(0);
                } else {
                    listener.onStatus(0);
                }
            } else if (TextUtils.isEmpty(result) && !silent) {
                AppUtils2.showMessageDialog(getContext(), getContext().getString(R.string.someProblem_Title), getContext().getString(R.string.serverBusy), ContextCompat.getDrawable(getContext(), R.drawable.error_icon));
                if (NavigationActivity.notificationManager != null)
                    NavigationActivity.notificationManager.cancel(102);
                AppUtils2.dismissProgressDialog();
                if (getCallback() != null) {
                    callback.onStatus(0);
                } else {
                    listener.onStatus(0);
                }
            } else if (result.contains("OFF@---") && !silent) {
                AppUtils2.showAlert(result.split("OFF@---")[1], context);
                AppUtils2.dismissProgressDialog();
                if (getCallback() != null) {
                    callback.onStatus(0);
                } else {
                    listener.onStatus(0);
                }
            } else if (result.contains("<head><title>Blocked</title></head>") && !silent) {
                AppUtils2.showAlert(result.split("<h3 style='text-align:center;'>")[1].split("</h3>")[0], context);
                AppUtils2.dismissProgressDialog();
                if (getCallback() != null) {
                    callback.onStatus(0);
                } else {
                    listener.onStatus(0);
                }
            } else if ("UNSAFE".equals(result) && !silent) {
                AppUtils2.showMessageDialog(getContext(), getContext().getString(R.string.someProblem_Title),
                        getContext().getString(R.string.insecure_connection),
                        ContextCompat.getDrawable(getContext(), R.drawable.error_icon));
                AppUtils2.dismissProgressDialog();
                if (getCallback() != null) {
                    callback.onStatus(0);
                } else {
                    listener.onStatus(0);
                }
            } else {
                if (getCallback() != null) {
                    callback.onResult(result, tag);
                } else {
                    listener.onResult(result, tag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils2.dismissProgressDialog();
            AppUtils2.logError("HttpReqResp", "onPostExecute Exception occured");
            if (getCallback() != null) {
                callback.onStatus(0);
            } else {
                listener.onStatus(0);
            }
        } finally {
            // Counted tasks decrement the shared counter. At zero or below, the counter is
            // replaced with a fresh zero counter and the dialog is dismissed, so the dialog stays
            // up until the last counted task finishes.
            if (showProgress != null) {
                int tasksLeft = AppUtils2.requestCounter.decrementAndGet();
                AppUtils2.logError("tasksLeft", tasksLeft + "");
                if (tasksLeft <= 0) {
                    AppUtils2.requestCounter = new AtomicInteger();
                    AppUtils2.dismissProgressDialog();
                }
            }
        }
    }


    @SuppressWarnings("deprecation")
    protected String doRequest(String url, List<NameValuePair> nameValuePairs) {

        // Returns null without sending anything when offline and not silent.
        if (!networkMonitor.isConnected() && !silent) return null;

        // These timeouts reach the client through the setParams call below.
        BasicHttpParams params = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        int timeoutConnection = timeout;
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = timeout;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        if (httpClient == null) {
            httpClient = createHttpClient();
        }

        // The certificate check runs only while no check has succeeded since the flag was last
        // cleared, and only when baseUrl contains "www". It verifies baseUrl, not the request url.
        // An IOException maps to "Exception"; a mismatch and the other checked failures map to
        // "UNSAFE".
        if(!AppUtils2.cachedFlag && AppUtils2.baseUrl.contains("www")){
            try {
                if(!CertificateChecker.verifyCertificate(AppUtils2.baseUrl)) return "UNSAFE";
            } catch (IOException e) {
                e.printStackTrace();
                return "Exception";
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
                return "UNSAFE";
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "UNSAFE";
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
                return "UNSAFE";
            }
        }
        HttpPost httpPost = new HttpPost(url);
        try {

            httpPost.addHeader("User-Agent", System.getProperty("http.agent"));

            // Installs the fresh timeout params on the shared client, replacing its params for
            // every task that uses it.
            httpClient.setParams(params);
            // When an earlier response saved a cookie store, that store is reattached. The saved
            // cookie is also sent explicitly as a Cookie header built from the getname and sid
            // preferences.
            if (AppUtils2.getCookieStore() != null) {
                httpClient.setCookieStore(AppUtils2.cookieStore);
                httpPost.addHeader("Cookie", AppUtils2.getDefaultString("getname", context) +
                        "=" + AppUtils2.getDefaultString("sid", context));
            }

            // Form-encoded body by default. For the "upload" type it is replaced below by a
            // multipart body.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            if ("upload".equals(getType())) {
                // For uploads, the first parameter's value is the file path, and the part is named
                // after its last segment: "/sdcard/a/b.jpg" gives the part "b.jpg". No other
                // parameters are sent.
                String path = nameValuePairs.get(0).getValue();
                File file = new File(path);
                MultipartEntity entity = new MultipartEntity();
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                entity.addPart(fileName, new FileBody(file));
                httpPost.setEntity(entity);
            }

            HttpResponse response = httpClient.execute(httpPost);

            // Only status 200 counts as success. Any other status releases the entity and returns
            // "Exception".
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                if (response != null) {
                    responseEntity = response.getEntity();
                    responseBody = EntityUtils.toString(responseEntity);
                    responseBody = responseBody.trim();
                    // The loop keeps the last cookie in the store, so sessionCookie is that
                    // cookie, or null when the store is empty.
                    List<Cookie> cookies = httpClient.getCookieStore().getCookies();
                    Cookie cook = null;
                    for (int i = 0; i < cookies.size(); i++) {
                        cook = cookies.get(i);
                    }
                    sessionCookie = cook;

                    // A null cookie leaves the previously saved sid and getname preferences
                    // unchanged.
                    if (sessionCookie != null) {
                        AppUtils2.putDefaultString("sid", sessionCookie.getValue(), context);
                        AppUtils2.putDefaultString("getname", sessionCookie.getName(), context);
                    }
                    AppUtils2.setCookieStore(httpClient.getCookieStore());

                }
                // The body was trimmed, so a body made only of whitespace arrives empty and takes
                // the empty-result branch in onPostExecute.
                return responseBody;

            } else {
                AppUtils2.dismissProgressDialog();
                if (response.getEntity() != null) response.getEntity().consumeContent();
                return "Exception";
            }
        } catch (Exception e) {
            // Any failure while building or sending the request, such as a timeout, returns
            // "Exception". The dialog is dismissed here only for tasks that showed it.
            AppUtils2.logError("response", showProgress + "");
            AppUtils2.logError("url", url + "");
            if (Boolean.TRUE.equals(showProgress)) {
                AppUtils2.dismissProgressDialog();
            }
            e.printStackTrace();
            return "Exception";
        }
    }
}
