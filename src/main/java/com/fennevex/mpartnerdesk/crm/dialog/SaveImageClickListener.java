/*
 * Captures the edit-task notice with captureDisplay and stores it through MediaStoreImageSaver
 * with the title "PDesk" and the current time in GMT form as its description, then confirms with a
 * toast.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.crm.common.MediaStoreImageSaver;

import java.io.FileNotFoundException;
import java.util.Date;

class SaveImageClickListener implements View.OnClickListener {
    private final EditTaskNotifyFragment editFragment;

    SaveImageClickListener(EditTaskNotifyFragment editFragment) {
        this.editFragment = editFragment;
    }

    public void onClick(View v) {
        try {
            Date ts = new Date();
            Bitmap bitmap = editFragment.captureDisplay();
            MediaStoreImageSaver.insertImage(editFragment.getActivity().getContentResolver(), bitmap, "PDesk", "Time : " + ts.toGMTString());
            Toast.makeText(editFragment.getActivity(), "Image saved in Gallery", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
