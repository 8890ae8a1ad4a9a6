/*
 * Callback contract for download outcomes: an error code, a downloaded or saved file, a raw
 * response with its type and code, or an IMAGE object.
 */
package com.fennevex.mpartnerdesk.download;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;

import java.io.File;

public interface DownloadListener {
    void onErrorCode(int code);
    void onFileDownloaded(File file, String sscode);
    void onFileSaved(File file, String fileName);//fileName - name the file was saved under
    void onDataReceived(String response, String type, String sscode, boolean isTrade);
    void onImageReceived(IMAGE imageObj);
}
