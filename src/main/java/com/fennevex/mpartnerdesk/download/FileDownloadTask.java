/*
 * Downloads a URL with HTTP GET into a named file in a given directory as soon as the object is
 * constructed. The constructor stores its arguments and starts an AsyncTask worker. onPreExecute
 * shows a progress dialog, doInBackground streams the response body into the file, and
 * onPostExecute dismisses the dialog, asks the media scanner to index the file and reports it to
 * the DownloadListener. The worker's downloadedFile field carries the result from the background
 * step to the UI step. A null value means failure, which is only logged and is not reported to the
 * listener.
 */
package com.fennevex.mpartnerdesk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask {
    private Context context;
    private File directory = null;
    private String fileName = "";
    private DownloadListener listener;
    private String url = "";
    /**
     * Chooses which listener callback reports success: onFileSaved with fileName when true,
     * onFileDownloaded with text when false.
     */
    private boolean useFileName;
    /**
     * Only passed back as the second argument of onFileDownloaded.
     */
    String text = "";

    public FileDownloadTask(Context context, DownloadListener listener, String url,
                            File directory, String fileName, String text, boolean useFileName) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.directory =directory;
        this.fileName = fileName;
        this.text = text;
        this.useFileName = useFileName;
        Log.e("Download Task",fileName);
        // The download starts inside the constructor, so the object must be created on a thread
        // where AsyncTask.execute may be called (the UI thread).
        new DownloadWorker().execute();
    }

    private class DownloadWorker extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute. It is reset to null on any failure,
         * which tells onPostExecute to skip the media scan and the listener.
         */
        File downloadedFile = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils2.showProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection c = null;
            FileOutputStream f = null;
            InputStream in = null;
            try {
                URL downloadUrl = new URL(url);
                c = (HttpURLConnection) downloadUrl.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                // Any status other than 200, for example 404, is turned into an IOException so the
                // catch block clears downloadedFile.
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("Download Task", "Server returned HTTP " + c.getResponseCode()
                            + " " + c.getResponseMessage());
                    throw new IOException("Server returned HTTP " + c.getResponseCode());
                }
                // The mkdirs result is not checked. If the directory cannot be created, the
                // FileOutputStream below throws and the download counts as failed.
                if (!directory.exists()) {
                    directory.mkdirs();
                    Log.e("Download Task", "Directory Created.");
                }
                downloadedFile = new File(directory, fileName);
                //noinspection ResultOfMethodCallIgnored
                if(!downloadedFile.exists()) {
                    downloadedFile.createNewFile();
                    Log.e("Download Task", "File Created");
                }
                f = new FileOutputStream(downloadedFile);
                in = c.getInputStream();

                // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len1;
                while ((len1 = in.read(buffer)) != -1) {
                    f.write(buffer, 0, len1);
                }
                f.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure part-way leaves the partly written file on disk, but it is not
                // reported because downloadedFile becomes null.
                downloadedFile = null;
                Log.e("Download Task", "Download Error Exception " + e.getMessage());
            } finally {
                closeQuietly(f);
                closeQuietly(in);
                if (c != null) {
                    c.disconnect();
                }
            }
            return null;
        }

        /**
         * Logs close errors instead of throwing, so cleanup in finally cannot replace the outcome
         * already decided in the try block.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("Download Task", "Close failed " + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AppUtils2.dismissProgressDialog();
            try {
                if (downloadedFile != null) {
                    // KITKAT and later get a single-file scan request; earlier versions get
                    // ACTION_MEDIA_MOUNTED with the file's URI.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(downloadedFile)));
                    } else {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                Uri.fromFile(downloadedFile)));
                    }
                    if (useFileName) {
                        listener.onFileSaved(downloadedFile, fileName);
                    } else {
                        listener.onFileDownloaded(downloadedFile, text);
                    }
                } else {
                    Log.e("Download Task", "Download Failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Download Task", "Download Failed with Exception - " + e.getLocalizedMessage());
            }
            super.onPostExecute(aVoid);
        }
    }
}
