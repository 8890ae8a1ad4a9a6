package com.fennevex.mpartnerdesk.crm.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves a bitmap (a capture of a CRM screen) as a JPEG image in the device's pictures through the
 * MediaStore, so it shows in the gallery.
 */
public class MediaStoreImageSaver {

	/**
	 * Saves the bitmap under the given title and description; the new image's URI as text, or null
	 * (leaving no image behind) when it could not be saved.
	 */
	public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
		if (source == null)
			return null;
		long now = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, title + "_" + now + ".jpg");
		values.put(MediaStore.Images.Media.DESCRIPTION, description);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
			values.put(MediaStore.Images.Media.IS_PENDING, 1);
		}
		Uri uri = null;
		try {
			uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			boolean written = false;
			if (uri != null) {
				try (OutputStream out = cr.openOutputStream(uri)) {
					written = out != null && source.compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
			}
			if (!written) {
				throw new IllegalStateException("the image " + title + " could not be written");
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ContentValues done = new ContentValues();
				done.put(MediaStore.Images.Media.IS_PENDING, 0);
				cr.update(uri, done, null, null);
			}
			return uri.toString();
		} catch (Exception e) {
			e.printStackTrace();
			if (uri != null) {
				cr.delete(uri, null, null);
			}
			return null;
		}
	}
}
