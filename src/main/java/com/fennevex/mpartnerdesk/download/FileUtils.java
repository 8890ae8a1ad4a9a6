/*
 * Helpers for files kept under an MCS folder on external storage, plus text and file sharing and
 * two diagnostic readings. openFile, fileExists and deleteFile each build the path external
 * storage/MCS/folderName/fileName and create the folder if it is absent, even when they only check
 * for or delete a file. Opening and sharing use a FileProvider content URI, with a MIME type that
 * getMimeType guesses from the file extension. getStorageInfo and getMemoryUsage each return three
 * comma-separated numbers with two decimals, formatted in the US locale.
 */
package com.fennevex.mpartnerdesk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.fennevex.mpartnerdesk.R;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static void openFile(Context context, String fileName, String folderName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File savedFile;
        path = path+"/MCS/" + folderName; 
        File directory = new File(path);
        if (!directory.exists()) {
            // mkdirs creates the MCS parent too. The result is not checked.
            directory.mkdirs();
        }
        savedFile = new File(directory,fileName);

        // A missing file is ignored silently and nothing is shown to the user.
        if (savedFile.exists()) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority here is a fixed string, while shareFile derives its authority from the
            // package name. Either one must match a FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(context, "com.fennevex.mpartnerdesk.provider", savedFile);
            // getMimeType can return null for an unknown extension, which leaves the intent
            // without a type.
            intent.setDataAndType(photoURI, getMimeType(savedFile.getAbsolutePath()));
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // Throws ActivityNotFoundException if no app can handle the intent; this method does
            // not catch it.
            context.startActivity(intent);
        }
    }

    public static boolean fileExists(String fileName, String folderName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File savedFile;
        path = path +"/MCS/" + folderName;
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        savedFile = new File(directory, fileName);
        return savedFile.exists();
    }

    public static String getMimeType(String url) {
        String fileExtension = "";
        String extension = "";
        String type = null;
        // Takes the text after the last dot, so "a/b/report.pdf" gives "pdf". A path with no dot
        // yields the whole path, which normally maps to no type and returns null.
        String[] split = url.split("\\.");
        extension = split[split.length - 1];
        if (extension != null) {
            fileExtension = extension;
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(fileExtension);
        }
        return type;
    }

    public static void shareText(Context context, String body, String subject) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The chooser, titled with the mcs_share string, makes the user pick the target app each
        // time.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.mcs_share)));
    }

    /**
     * Synchronized on the FileUtils class, so calls to this method run one at a time. Returns true
     * only when the file existed and its delete succeeded.
     */
    public synchronized static boolean deleteFile(String fileName, String folderName){
        String path = Environment.getExternalStorageDirectory().toString();
        path = path+"/MCS/" + folderName;
        File savedFile;
        savedFile = new File(path);
        // Creates the folder if it is absent, so deleting a file from a missing folder leaves an
        // empty folder and returns false.
        if (!savedFile.exists()) {
            savedFile.mkdirs();
        }
        savedFile = new File(savedFile, fileName);
        if (savedFile.exists()) {
            return savedFile.delete();
        }
        return false;
    }

    public static String getFileName(String path)
    {
        String fileName = "";
        // Returns the last segment after '/', so "x/y/z.txt" gives "z.txt". A path ending in '/'
        // returns the segment before that slash, because split drops trailing empty strings.
        String[] split = path.split("/");
        fileName = split[split.length - 1];
        if (fileName == null) {
            fileName = "NA";
        }
        return fileName;
    }

    public static void shareFile(Context context, File savedFile, String subject) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        String packageName = context.getApplicationContext().getPackageName();
        // The authority is the package name plus ".provider", and that provider must cover
        // savedFile's location, or getUriForFile throws IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(context, packageName + ".provider", savedFile);
        intent.setType(getMimeType(savedFile.getAbsolutePath()));
        // The subject argument is sent as the message text, not as EXTRA_SUBJECT.
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, photoURI);

        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.mcs_share)));
    }

    /**
     * Returns the free share of external storage in percent, then the free and total space in MB,
     * comma-separated: 2 GB free of 8 GB gives "25.00,2048.00,8192.00". Storage that cannot be
     * read reports "0.00,0.00,0.00".
     */
    public static String getStorageInfo() {
        double freePercent = 0, freeMb = 0, totalMb = 0;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Casting to double before multiplying keeps a large block count times block size from
            // overflowing.
            double total = (double) stat.getBlockCountLong() * stat.getBlockSizeLong();
            double free = (double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            // Guarding against a zero total avoids a 0/0 NaN percentage; the percentage then stays
            // 0.
            if (total > 0) {
                freePercent = free * 100.0 / total;
            }
            freeMb = free / (1024.0 * 1024.0);
            totalMb = total / (1024.0 * 1024.0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return String.format(Locale.US, "%.2f,%.2f,%.2f", freePercent, freeMb, totalMb);
    }

    public static String getMemoryUsage() {

        // Fills MemoryInfo for the current process. Its totals are in KB, so dividing by 1024.0
        // gives MB. The order is PSS, private dirty, then shared dirty; for example, 51200 KB of
        // PSS comes out first as "50.00".
        final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        String result = String.format(Locale.US, "%.2f,%.2f,%.2f",
                memoryInfo.getTotalPss() / 1024.0,
                memoryInfo.getTotalPrivateDirty() / 1024.0,
                memoryInfo.getTotalSharedDirty() / 1024.0);

        return result;
    }
}
