/*
 * Interprets a login reply whose parts are separated by "----". If the second part holds HTML
 * instead of "NA", it shows that HTML in a non-cancelable WebView dialog and returns an empty
 * string. Otherwise it reads the status row from the JSON first part, writes session, certificate
 * and code values through AppUtils2.putDefaultString, and returns a routing string: "dashboard",
 * "CERTIFICATE_EXPIRED", or the status text itself. Callers read getLoginFlag after a "fail"
 * reply, which is the only path in parseLoginResponse that sets it.
 */
package com.fennevex.mpartnerdesk.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler {
    Context context;
    String loginFlag;
    /**
     * These keep the parse results from the latest parseLoginResponse call that reached the JSON
     * branch.
     */
    JSONArray rows;
    JSONObject rootObject;
    JSONObject rowObject;
    JSONArray dataArray;
    /**
     * Set from the stored "meCode" and "brCode" during a success reply, then replaced by the
     * reply's own codes when they differ.
     */
    String meCode;
    String brCode;
    String loginFor;


    public LoginResponseHandler(Context context, String loginFor) {
        this.context = context;
        this.loginFor = loginFor;
    }

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public String parseLoginResponse(String data, boolean check, boolean deskCheck) throws JSONException {
        String msg = "";

        // Response parts: JSON payload, HTML message (or "NA"), optional e-TADA visibility flag
        String[] strArr = data.split("----");

        // data needs at least one "----"; with none, strArr has a single element and this index
        // throws ArrayIndexOutOfBoundsException. When a message is present, the JSON part is never
        // read and nothing is stored.
        if (!strArr[1].equals("NA")) {
            AlertDialog.Builder mhtml24Dialog = new AlertDialog.Builder(context);
            mhtml24Dialog.setCancelable(false);
            mhtml24Dialog.setTitle(R.string.app_title);
            WebView mWebview = new WebView(context);
            mWebview.getSettings().setJavaScriptEnabled(true);
            // Relative references in the HTML resolve against the "app:htmlPage24" base, and
            // LoginWebViewClient reloads clicked links inside this same WebView.
            mWebview.loadDataWithBaseURL("app:htmlPage24", strArr[1], "text/html", "utf-8", null);
            mWebview.setWebViewClient(new LoginWebViewClient(this));
            mhtml24Dialog.setView(mWebview);
            mhtml24Dialog.setNegativeButton("Close", new DismissClickListener(this));
            // show() does not block, so the method returns "" while the dialog is still open.
            mhtml24Dialog.show();

            msg = "";
        } else {
            rootObject = new JSONObject(strArr[0].toString());

            rows = rootObject.optJSONArray("rows");
            // If "rows" is missing, optJSONArray returns null and this call throws
            // NullPointerException. An empty array makes getJSONObject throw JSONException
            // instead. A missing "data" array fails the same way at the status check.
            rowObject = rows.getJSONObject(0);
            dataArray = rowObject.optJSONArray("data");

            // Success data layout: 0 status, 1 user name or the placeholder "NAME", 2 ME code, 3
            // BR code, 4 session id, 6 partner name, 7 password-changed flag. Later indices depend
            // on deskCheck.
            if (dataArray.getString(0).trim().equalsIgnoreCase("success")) {

                AppUtils2.putDefaultString("loginBRCode", dataArray.getString(3), context);
                AppUtils2.putDefaultString("loginMECode", dataArray.getString(2), context);

                // The placeholder is overwritten in place with the stored userName, so the
                // userName write below stores the old name again.
                if (dataArray.getString(1).trim().equalsIgnoreCase("NAME")) {
                    dataArray.put(1, AppUtils2.getDefaultString("userName", context));
                }
                AppUtils2.putDefaultString("defaultbrCode", dataArray.getString(3), context);
                AppUtils2.putDefaultString("defaultmeCode", dataArray.getString(2), context);
                AppUtils2.putDefaultString("userName", dataArray.getString(1), context);
                AppUtils2.putDefaultString("loginFor", loginFor, context);
                AppUtils2.putDefaultString("sessionId", dataArray.getString(4), context);
                AppUtils2.putDefaultString("partnerName",dataArray.getString(6), context);
                AppUtils2.putDefaultString("pwd_changed",dataArray.getString(7), context);
                // With no third part, the earlier isETadaVisible value stays stored.
                if (strArr.length > 2) {
                    AppUtils2.putDefaultString("isETadaVisible",strArr[2], context);
                }

                // Desk replies put the certificate fields one index later: the flag is at 9
                // instead of 8, and so on up to the message at 12 instead of 11. Both layouts use
                // 13 to 15 for the callback, encrypted BR code and menu flags. Only the non-desk
                // layout reads NJBRCODE at 12.
                if (deskCheck) {
                    AppUtils2.putDefaultString("certficateFlagKey", dataArray.getString(9), context);
                    AppUtils2.putDefaultString("isCloseUpdate", dataArray.getString(10), context);
                    AppUtils2.putDefaultString("certificateDateKey", dataArray.getString(11), context);
                    AppUtils2.putDefaultString("certificateMsgKey", dataArray.getString(12), context);

                    // A certificate counts as expired when its flag is "true" and close-update is
                    // "false". The early return leaves the keys at 13 to 15 and the AutoLogin keys
                    // unchanged, although the session and certificate values above are already
                    // stored.
                    if ("true".equalsIgnoreCase(dataArray.getString(9))
                            && "false".equalsIgnoreCase(dataArray.getString(10))) {
                        return "CERTIFICATE_EXPIRED";
                    }

                    AppUtils2.putDefaultString(AppConstants.REQUEST_CALLBACK_KEY, dataArray.getString(13), context);
                    AppUtils2.putDefaultString(AppConstants.ENCRYPTED_BRCODE_KEY, dataArray.getString(14), context);
                    AppUtils2.putDefaultString(AppConstants.DISPLAY_BIZMALL_MENU_KEY, dataArray.getString(15), context);


                } else {
                    AppUtils2.putDefaultString("certficateFlagKey", dataArray.getString(8), context);
                    AppUtils2.putDefaultString("isCloseUpdate", dataArray.getString(9), context);
                    AppUtils2.putDefaultString("certificateDateKey", dataArray.getString(10), context);
                    AppUtils2.putDefaultString("certificateMsgKey", dataArray.getString(11), context);

                    if ("true".equalsIgnoreCase(dataArray.getString(8))
                            && "false".equalsIgnoreCase(dataArray.getString(9))) {
                        return "CERTIFICATE_EXPIRED";
                    }

                    AppUtils2.putDefaultString("NJBRCODE", dataArray.getString(12), context);

                    AppUtils2.putDefaultString(AppConstants.REQUEST_CALLBACK_KEY, dataArray.getString(13), context);
                    AppUtils2.putDefaultString(AppConstants.ENCRYPTED_BRCODE_KEY, dataArray.getString(14), context);
                    AppUtils2.putDefaultString(AppConstants.DISPLAY_BIZMALL_MENU_KEY, dataArray.getString(15), context);
                }

                // Compares the codes remembered from an earlier login with this reply's codes at
                // indices 2 and 3.
                brCode = AppUtils2.getDefaultString("brCode", context);
                meCode = AppUtils2.getDefaultString("meCode", context);

                if (meCode.equals(dataArray.getString(2)) && brCode.equals(dataArray.getString(3))) {

                    if (check) {
                        // With check set, AutoLogin becomes true when it already is, when it is
                        // empty, or when this is not a desk login. For example, a desk login with
                        // stored "false" leaves both AutoLogin keys untouched.
                        if (Boolean.parseBoolean(AppUtils2.getDefaultString("AutoLogin", context))||AppUtils2.getDefaultString("AutoLogin", context).isEmpty() || !deskCheck) {
                            AppUtils2.putDefaultString("AutoLogin", "true", context);
                            AppUtils2.putDefaultString("AutoLoginStatus", "Y", context);
                        }
                    } else {
                        AppUtils2.putDefaultString("AutoLogin", "false", context);
                        AppUtils2.putDefaultString("AutoLoginStatus", "N", context);
                    }
                    return "dashboard";
                } else {
                    // New or changed codes are remembered, so the next login with the same codes
                    // returns "dashboard". This call returns the status text as sent and does not
                    // touch the AutoLogin keys.
                    AppUtils2.putDefaultString("meCode", dataArray.getString(2), context);
                    AppUtils2.putDefaultString("brCode", dataArray.getString(3), context);
                    meCode = dataArray.getString(2);
                    brCode = dataArray.getString(3);
                    return dataArray.getString(0);
                }
            } else if ("reality".equalsIgnoreCase(dataArray.getString(0))) {
                return dataArray.getString(0);
            } else if ("fail".equalsIgnoreCase(dataArray.getString(0))) {
                // Failure turns auto login off and returns the status text; index 8 becomes the
                // login flag.
                AppUtils2.putDefaultString("AutoLogin", "false", context);
                msg = dataArray.getString(0);

                setLoginFlag(dataArray.getString(8));
            } else {
                return dataArray.getString(0);
            }
        }
        return msg;
    }
}
