/*
 * Opens a meeting attachment when its name is tapped. It builds a download URL from the meeting
 * JSON's "dataOrigin" value and the view's text, then hands it to the system through the owning
 * fragment. A missing "dataOrigin" key only prints the JSONException, so nothing opens.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class FileLinkClickListener implements View.OnClickListener {
	 final JSONObject json;
     final TextView file;
     final MeetingDetailFragment mdf;

     FileLinkClickListener(
             MeetingDetailFragment mdf, JSONObject json, TextView file) {
    	 this.mdf = mdf;
         this.json = json;
         this.file = file;
     }

     @Override
     public void onClick(View v) {
    	 try{

    		 // Uri.encode escapes the file name so that spaces or ampersands in it stay part of
    		 // the "file" parameter.
    		 final Uri target = Uri.parse(AppUtils2.crmMeetingUrl+"?cmdAction=getFileDownloaLink&dataOrigin="+json.getString("dataOrigin")+"&file="+Uri.encode(file.getText().toString()));
    		 final Intent intent = new Intent(Intent.ACTION_VIEW, target);
    		 mdf.startActivity(intent);
    	 }catch(JSONException jsonException){
    		 jsonException.printStackTrace();
    	 }
    	 

     }
}
