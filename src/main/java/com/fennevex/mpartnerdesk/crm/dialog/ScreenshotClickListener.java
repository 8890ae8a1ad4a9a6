/*
 * On a click, takes the owner fragment's screenshot bitmap, inserts it into the media store with a
 * time-stamped description, and shows a confirmation toast.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.common.MediaStoreImageSaver;

import java.util.Date;

class ScreenshotClickListener implements View.OnClickListener {
    final SavedTaskNotifyFragment owner;

    ScreenshotClickListener(SavedTaskNotifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Date date = new Date();
        AppUtils2.logError("screen shot date", date.toLocaleString());
        Bitmap bitmap = owner.getScreenshot();
        // The description uses the same click-time Date in GMT form, while the log call records it
        // in local form.
        MediaStoreImageSaver.insertImage(owner.getActivity().getContentResolver(), bitmap, "PDesk", "Time : " + date.toGMTString());
        Toast.makeText(owner.getActivity(), "Image saved in Gallery", Toast.LENGTH_SHORT).show();
    }
}
