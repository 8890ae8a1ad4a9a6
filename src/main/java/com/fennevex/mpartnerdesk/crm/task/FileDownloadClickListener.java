/*
 * Opens an attachment by building a download URL from the file name shown in a row and handing it
 * to whatever app handles ACTION_VIEW.
 */
package com.fennevex.mpartnerdesk.crm.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class FileDownloadClickListener implements View.OnClickListener {
    final TaskDetailFragment owner;
    final TextView fileNameView;


    FileDownloadClickListener(TaskDetailFragment owner,TextView fileNameView) {
        this.owner = owner;
        this.fileNameView = fileNameView;
    }

    public void onClick(View view) {
        // The name is read at click time and percent-encoded, so "q 1.pdf" is sent as "q%201.pdf".
        String url = AppUtils2.crmTaskUrl+"?cmdAction=getFileDownloaLink&file="+ Uri.encode(this.fileNameView.getText().toString());

        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.owner.startActivity(myIntent);
    }
}
