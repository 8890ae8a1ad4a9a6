/*
 * Base activity for screens that take request results through onResult and status codes through
 * onStatus.
 */
package com.fennevex.mpartnerdesk.common;

public abstract class BaseAppActivity extends androidx.appcompat.app.AppCompatActivity {
    public abstract void onResult(String resultRequestId, String resultValue) throws Exception;

    public abstract void onStatus(int status);

    public void onEvent(String tag, String event) {
    }
}
