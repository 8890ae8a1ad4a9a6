/*
 * Handles file-input requests from a WebView in BrowseActivity. It offers a camera capture next to
 * any openable file through a single chooser started with request code 1. The pending
 * filePathCallback and the camera photo path are stored on the activity for use when the result
 * comes back. Returning true tells the WebView that the callback will be answered later.
 */
package com.fennevex.mpartnerdesk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.IOException;

class FileChooserChromeClient extends WebChromeClient {
   final BrowseActivity activity;

   FileChooserChromeClient(BrowseActivity browseActivity) {
       this.activity = browseActivity;
   }

   @Override
   public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                    FileChooserParams fileChooserParams) {
       File photoFile;
       // The permission request is asynchronous, so the chooser below opens without waiting for
       // the user's answer.
       if (!activity.hasStoragePermission()) {
           ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 120);
       }
       // A callback still pending from an earlier request is answered with an empty array before
       // it is replaced, so that earlier request does not stay open.
       if (activity.filePathCallback != null) {
           activity.filePathCallback.onReceiveValue(new Uri[0]);
       }
       activity.filePathCallback = filePathCallback;
       Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
       // The camera is offered only when some activity can take pictures. If the image file cannot
       // be created, the camera option is dropped.
       if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
           photoFile = null;
           try {
               photoFile = activity.createImageFile();
           } catch (IOException e) {
               e.printStackTrace();
               Log.e("BrowseActivity", "Unable to create Image File", e);
           }
           if (photoFile != null) {
               // The path is stored with a "file:" prefix, and the "output" extra tells the camera
               // app which file to write.
               activity.cameraFilePath = "file:" + photoFile.getAbsolutePath();
               takePictureIntent.putExtra("PhotoPath", activity.cameraFilePath);
               takePictureIntent.putExtra("output", Uri.fromFile(photoFile));
           } else {
               takePictureIntent = null;
           }
       }
       Intent intent = new Intent("android.intent.action.GET_CONTENT");
       intent.addCategory("android.intent.category.OPENABLE");
       intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
       intent.setType("*/*");
       Intent[] intentArray = new Intent[0];
       if (takePictureIntent != null) {
           intentArray = new Intent[]{takePictureIntent};
       }
       Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
       chooserIntent.putExtra("android.intent.extra.INTENT", intent);
       chooserIntent.putExtra("android.intent.extra.TITLE", "File Chooser");
       chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intentArray);
       // The camera intent, when present, is added to the file chooser as an initial intent, and
       // the whole chooser is wrapped once more by createChooser.
       activity.startActivityForResult(Intent.createChooser(chooserIntent, "Select file"), 1);
       return true;
   }
}
