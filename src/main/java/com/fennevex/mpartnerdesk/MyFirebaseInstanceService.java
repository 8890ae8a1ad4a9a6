/*
 * Receives Firebase Cloud Messaging callbacks. onNewToken stores the new registration token both
 * in the "serverRegId" preference and in the static NotificationHelper.defaultValue, and
 * LoginActivity reads both when it builds serverRegID. onMessageReceived logs messages that carry
 * data and passes their "price" field to NotificationHelper.processPushPayload.
 */
package com.fennevex.mpartnerdesk;

import android.util.Log;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseInstanceService extends FirebaseMessagingService {

    /**
     * The preference keeps the token across process restarts, and the static field gives it to
     * code running in the same process.
     */
    private void saveRegistrationId(String id){
        AppUtils2.putDefaultString("serverRegId",id,this.getApplicationContext());
        NotificationHelper.defaultValue = id;
    }
    @Override
    public void onMessageReceived(RemoteMessage data) {
        // Messages with an empty data map are ignored here.
        if (data.getData().size() > 0) {
            AppUtils.logEventWithType(getApplicationContext(),"push_notification","received");
            Map<String,String> message = data.getData();
            Log.d("MyFirebaseInstance","Message Data" + message.toString());
            String payload = message.get("price");
            AppUtils2.logError("MyFirebaseInstance", payload);
            // Data messages without a "price" entry are logged but not processed further.
            if(payload != null){
                NotificationHelper.processPushPayload(getApplicationContext(),payload);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseInstance","Refreshed token: " + token);
        saveRegistrationId(token);
    }
}
