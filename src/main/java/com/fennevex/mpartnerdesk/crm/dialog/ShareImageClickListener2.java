/*
 * Shares the edit-task notice: captures it as a bitmap, encodes it as JPEG at quality 100, writes
 * it to njpdesk.jpg in a .njpdesk folder on external storage, and opens the share chooser with a
 * FileProvider URI for that file. Any exception along the way is printed and reported with a
 * toast.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class ShareImageClickListener2 implements View.OnClickListener {
    private final EditTaskNotifyFragment editFragment;

    ShareImageClickListener2(EditTaskNotifyFragment editFragment) {
        this.editFragment = editFragment;
    }

    public void onClick(View v) {
        try {
            Bitmap b = editFragment.captureDisplay();
            String provider;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            String extr = Environment.getExternalStorageDirectory() + "/.njpdesk";
            File mFolder = new File(extr);
            // mkdir also returns false when the folder already exists, so the second message does
            // not mean the write will fail.
            if (mFolder.mkdir()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
            // The file name is fixed, so each share overwrites the previous image.
            File f = new File(extr + "/" + "njpdesk.jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(stream.toByteArray());
            } finally {
                fo.close();
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            // The authority is the package name plus ".provider" and must match a FileProvider the
            // app declares with a path covering this folder, or getUriForFile throws.
            provider = editFragment.getActivity().getApplicationContext().getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(editFragment.getActivity(), provider, f);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            editFragment.startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(editFragment.getActivity(), "Could not share the image", Toast.LENGTH_SHORT).show();
        }
    }
}
