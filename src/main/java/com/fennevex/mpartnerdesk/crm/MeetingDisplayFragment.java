/*
 * Fills a meeting screen entirely from string arguments: the Status value picks the heading,
 * summary and note, and the meetMode value decides whether the video conference note shows. The
 * inflated view is cached in rootView, so later onCreateView calls reuse it instead of rebuilding
 * it. A single onClick handles every button. Share and save capture the meetinginvite view as a
 * bitmap trimmed by the button bar. Email turns the on-screen text into HTML, adds attachment
 * links from the attachmentBean JSON array and addresses it to the Participants list.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.crm.common.MediaStoreImageSaver;

/**
 * Shows one meeting's details from string values read through getArguments(). Share and save export the
 * rendered invite as an image, and the email button builds an HTML body from what is on screen.
 */
public class MeetingDisplayFragment extends BaseAppFragment implements View.OnClickListener{
	/**
	 * These views are filled once in onCreateView, and their text is read again in onClick when
	 * the email body is built.
	 */
	private TextView purposeView,dateTimeView,locationView,scheduledByView,mobileView,emailView,meetingByView,headingView,meetNoteView,modeView,videoNoteView;
	/**
	 * The "date" argument with every "/" replaced by "-", so a value like "a/b/c" becomes "a-b-c".
	 * It goes into the status heading.
	 */
	private String dateText;

	/**
	 * Sends the subject and HTML body through an ACTION_SEND intent aimed at the Gmail compose
	 * activity. If no activity can handle it, a toast is shown instead.
	 */
	private void sendEmail(String emailTitle, String emailBody){

		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		String theString = getArguments().getString("Participants");
		String[] arr=theString.split(",");
		emailIntent.setType("message/rfc822");
		emailIntent.setClassName ("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,arr);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailTitle);
		// Html.fromHtml turns the markup into styled text, so the mail app receives formatting
		// rather than raw tags.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
		try {
			//start the email client
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), getString(R.string.email_client_validation), Toast.LENGTH_SHORT).show();
		}
	}

	 /**
	  * No-op overrides: nothing on this screen reacts to these callbacks.
	  */
	 @Override
		public void onResult(String taskName, String urlTobeHit) throws Exception {
		}
	 @Override
		public void onStatus(int requestCode) {
		}
	 
	/**
	 * Stays non-null after the first creation, which marks that all views are already found and
	 * filled.
	 */
	View rootView=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// All setup happens only on the first call. Later calls return the same view with its
		// earlier content.
		if(rootView==null){
			CrmUtils.currentScreenTag="DisplayMeetingView";
			String temp = getArguments().getString("Status");
			dateText = getArguments().getString("date").replace("/", "-");

			rootView = inflater.inflate(R.layout.activity_display, container, false);
			AppUtils2.syncing = true;

			meetNoteView = rootView.findViewById(R.id.meetNote);
			headingView = rootView.findViewById(R.id.heading);
			purposeView = rootView.findViewById(R.id.purpose);
			dateTimeView = rootView.findViewById(R.id.datetime);
			locationView = rootView.findViewById(R.id.location);
			scheduledByView = rootView.findViewById(R.id.scheduledby);
			meetingByView = rootView.findViewById(R.id.meetinby);
			TextView displayView = rootView.findViewById(R.id.display);
			mobileView = rootView.findViewById(R.id.mobile);
			emailView = rootView.findViewById(R.id.email);
			modeView = rootView.findViewById(R.id.mode);
			videoNoteView = rootView.findViewById(R.id.vcNote);
			Button shareBtn = rootView.findViewById(R.id.sharbutton);
			Button sendEmailBtn = rootView.findViewById(R.id.sendEmailBtn);
			Button saveBtn = rootView.findViewById(R.id.savebutton);
			LinearLayout scheduleLayout=rootView.findViewById(R.id.scheduleLayout);
			LinearLayout locationLayout=rootView.findViewById(R.id.locationLayout);
			// Both sections start visible because only the Completed branch below hides them.
			scheduleLayout.setVisibility(View.VISIBLE);
			locationLayout.setVisibility(View.VISIBLE);
			
			// The match is case-sensitive, unlike the status checks. Exactly "MyEmail" shows the
			// email button in place of share.
			if(getArguments().getString("emailType").equals("MyEmail")) {
				sendEmailBtn.setVisibility(View.VISIBLE);
				shareBtn.setVisibility(View.GONE);
			} else {
				sendEmailBtn.setVisibility(View.GONE);
				shareBtn.setVisibility(View.VISIBLE);
			}
			final Resources res = getResources();

			String header ="";
			String meetingNote = "";
			String display = "";

			// Status is matched case-insensitively. A value matching none of the four branches
			// leaves the header, summary and note as empty strings.
			if(temp.equalsIgnoreCase("Scheduled")) {
				header = String.format(res.getString(R.string.heading_display_Scheduled),dateText);
				display = res.getString(R.string.display_meet_Scheduled);
				meetingNote = res.getString(R.string.meeting_note_scheduled);
				meetNoteView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			} 

			else if(temp.equalsIgnoreCase("Re-Scheduled")) {
				header = String.format(res.getString(R.string.heading_display_Rescheduled),dateText);
				display = res.getString(R.string.display_meet_Rescheduled);
				meetingNote = res.getString(R.string.meeting_note_re_scheduled);
				meetNoteView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			} 

			else if(temp.equalsIgnoreCase("Canceled")) {

				header = String.format(res.getString(R.string.heading_display_Cancel),dateText);
				display = res.getString(R.string.display_meet_Cancel);
				meetingNote = res.getString(R.string.meeting_note_cancel);
				meetNoteView.setGravity(Gravity.CENTER);
				// This stays hidden even for Video Conference meetings, because the mode branch
				// below sets only text and gravity and never makes the view visible again.
				videoNoteView.setVisibility(View.GONE);
			} 

			else if(temp.equalsIgnoreCase("Completed")) {

				header = String.format(res.getString(R.string.heading_display_Complete),dateText);
				display = res.getString(R.string.display_meet_Complete);
				meetingNote = res.getString(R.string.meeting_note_complete);
				// Completed meetings hide the schedule and location sections. buildEmailBody
				// leaves out the matching rows for the same status.
				scheduleLayout.setVisibility(View.GONE);
				locationLayout.setVisibility(View.GONE);
				meetNoteView.setGravity(Gravity.CENTER);
				videoNoteView.setVisibility(View.GONE);
			} 

			meetNoteView.setText(meetingNote);
			headingView.setText(header);
			displayView.setText(display);
			purposeView.setText(getArguments().getString("purpose"));
			dateTimeView.setText(getArguments().getString("dateTime").replace("/", "-"));

			// An empty location is shown as "-", so the row never appears blank.
			if(getArguments().getString("location").equals("")) {
				locationView.setText("-");				
			} else {
				locationView.setText(getArguments().getString("location"));
			}

			modeView.setText(getArguments().getString("meetMode"));

			// The note appears only for the mode "Video Conference", compared case-insensitively.
			if(getArguments().getString("meetMode").equalsIgnoreCase("Video Conference")) {
				videoNoteView.setText(R.string.disp_meeting_vcNote);
				videoNoteView.setGravity(Gravity.START);
			} else {
				videoNoteView.setVisibility(View.GONE);
			}

			scheduledByView.setText(getArguments().getString("scheduledBy"));
			// Both views show the same scheduledBy argument.
			meetingByView.setText(getArguments().getString("scheduledBy"));
			mobileView.setText(getArguments().getString("mobileNo"));
			emailView.setText(getArguments().getString("EmailId"));

			shareBtn.setOnClickListener(this);
			saveBtn.setOnClickListener(this);
			sendEmailBtn.setOnClickListener(this);
			
			// The listener is registered once, on first creation, and runs on each global layout
			// pass of the root view.
			rootView.getViewTreeObserver()
			.addOnGlobalLayoutListener(
					new EqualWidthLayoutListener(
							this, saveBtn, shareBtn));
		}
		else{
			// A cached view still attached to its old container must be removed first. Adding a
			// view that already has a parent throws IllegalStateException.
			if(rootView.getParent()!=null) {
				((ViewGroup)rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}
	/**
	 * Returns a bitmap of holder minus the button bar height plus 10 dp. At density 2.0 with a 100
	 * px bar, it is 120 px shorter than holder. If the result is zero or negative, createBitmap
	 * throws, and onClick's catch shows a toast.
	 */
	public Bitmap captureView(View holder) {
		View btnLayout = getActivity().findViewById(R.id.btnLayout);
		int tempInt = 10;
		int height10 = dpToPx(tempInt, getResources().getDisplayMetrics());
		int uxHeight = btnLayout.getHeight()+height10;
		Bitmap bitmap = Bitmap.createBitmap(holder.getWidth(), holder.getHeight()-(uxHeight), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// draw paints from the top, so the rows cut off are the bottom ones, where the button bar
		// sits.
		holder.draw(canvas);
		return bitmap;
	}
	@Override
	public void onClick(View v) {
		try {
			switch(v.getId()) {
			case R.id.sharbutton:
				final Bitmap icon = captureMeetingInvite();

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();

				// Quality 100 is the highest JPEG setting.
				icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

				// mkdir also returns false when the folder already exists, so the "not created"
				// message appears on repeat shares. The write below goes ahead either way.
				boolean success = (new File(Environment.getExternalStorageDirectory() + "/.njpdesk")).mkdir();
				if (success) {
					System.out.println("Directory created");
				} else {
					System.out.println("Directory is not created");
				}

				// The file name is fixed, so each share overwrites the previous image.
				File f=new File(Environment.getExternalStorageDirectory()+"/.njpdesk/" +"njpdesk.jpg");					

				f.createNewFile();
				// FileOutputStream truncates an existing file, so createNewFile returning false
				// does not stop the write.
				FileOutputStream fo = new FileOutputStream(f);
				try {
					fo.write(bytes.toByteArray());
				} finally {
					fo.close();
				}

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				// The authority must match a FileProvider declared for the package name plus
				// ".provider", or getUriForFile throws.
				Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", f);

				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
				startActivity(Intent.createChooser(shareIntent, "Share Image"));
				break;

			case R.id.savebutton:
				AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_crm_save_meeting_image));
				Date currentDate = new Date() ;
				Bitmap bitmap = captureMeetingInvite();
				String headerName = "PDesk";
				// The image is stored with the title "PDesk" and a description holding the save
				// time in GMT form.
				MediaStoreImageSaver.insertImage(getActivity().getContentResolver(), bitmap, headerName,
						"Time : "+currentDate.toGMTString());
				Toast.makeText(getActivity(), "Image saved in Gallery", Toast.LENGTH_SHORT).show();
				break;

			case R.id.sendEmailBtn:

				// The heading text serves as both the mail subject and the first paragraph of the
				// body.
				String title = headingView.getText().toString();
				String emailBody = buildEmailBody(getActivity(), title, dateTimeView.getText().toString(), purposeView.getText().toString(), 
						locationView.getText().toString(), scheduledByView.getText().toString(), mobileView.getText().toString(), 
						emailView.getText().toString(), meetNoteView.getText().toString(), modeView.getText().toString(), videoNoteView.getText().toString());
				sendEmail(title, emailBody);
				break;
			}

		}catch(Exception exception) {
			exception.printStackTrace();
			Toast.makeText(getActivity(), "Unable to complete the action", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The invite container is looked up in the activity, so this works only while the fragment is
	 * attached.
	 */
	public Bitmap captureMeetingInvite() throws FileNotFoundException {
		View holder = getActivity().findViewById(R.id.meetinginvite);
		Bitmap bitmap = captureView(holder);
		return bitmap;
	}
	/**
	 * Builds the mail HTML from the given texts plus the Status, meetMode and attachmentBean
	 * arguments it reads itself. The dateText parameter hides the field of the same name and holds
	 * the date-time text.
	 */
	private String buildEmailBody(Context context, String header, String dateText, String purpose, String location, String schBy, String mNo, String email, String meetNote, String mode, String vcNote) throws JSONException {

		String emailStr="";
		emailStr =  "<!DOCTYPE html>" +
				"<html>" +
				"<head>" +
				"<meta name='viewport' content='width=device-width, initial-scale=1'>" +
				"</head>" +
				"<body>" +
				"<p><b>Dear Recipient,</b></p>" +
				"<p>"+header+"</p>" +
				"<table>" +
				"<tr>" +
				"<td width=\"200\">" +
				"<font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Purpose</font>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				"</td>" +
				"<td> : "+purpose+"</td>" +
				"</tr>" +
				"<tr>" +
				"<br><td>" +
				"<font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Date & Time</font>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				"</td>" +
				"<td> : "+dateText+"</td>" +
				"</tr>";

		// Location, scheduled-by and mode rows are added only for statuses other than Completed,
		// matching the sections hidden on screen.
		if(!getArguments().getString("Status").equalsIgnoreCase("Completed")) {
			emailStr = emailStr+ "<tr>" +
					"<br><td>" +
					"<font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Location</font>" +
					"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
					"</td>" +
					"<td> : "+location+"</td>" +
					"</tr>" +
					"<tr>" +
					"<br><td>" +
					"<font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Scheduled By</font>" +
					"&nbsp;&nbsp;&nbsp;" +
					"</td>" +
					"<td> : "+schBy+"</td>" +
					"</tr>";
			
			// Both branches add the same Mode row. Only Video Conference appends the note
			// paragraph after the table.
			if(getArguments().getString("meetMode").equalsIgnoreCase("Video Conference")) {

				emailStr = emailStr + "<tr>" +
						"<br><td>" +
						"<font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Mode</font>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"</td>" +
						"<td> : "+mode+"</td>" +
						"<br>" +
						"</tr>" +
						"</table>";
				emailStr = emailStr + "<br><br><p>"+vcNote+"</p>";
			} else {

				emailStr = emailStr +"<tr>" +
						"<br><td>" +
						"<font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Mode</font>" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
						"</td>" +
						"<td> : "+mode+"</td>" +
						"<br>" +
						"</tr>" +
						"</table>";
			}
		}

		emailStr = emailStr + "<p>"+meetNote+"</p>" +
				"<p>With Regards,"+"<br>"+schBy+"</p>" +
				"<table style=\"width:40%\">" +
				"<tr>" +
				"<td><font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Mobile</font>" +
				"&nbsp;&nbsp;</td>" +
				"<td> : "+mNo+"</td>" +
				"</tr>" +
				"<tr>" +
				"<br>" +
				"<td><font color="+ContextCompat.getColor(context, R.color.bluecolor)+">Email</font>" +
				"&nbsp;&nbsp;&nbsp;&nbsp;</td>" +
				"<td> : "+email+"</td>" +
				"<br>" +
				"</tr>" +
				"</table>";

		// attachmentBean must be a JSON array of file-name strings. Invalid JSON throws
		// JSONException up to onClick.
		final JSONArray array = new JSONArray(getArguments().getString("attachmentBean"));
		int size = array.length();
		if(size > 0){
			emailStr = emailStr + "<br><pre><b>Attachments</b></pre><br>";
		}
		// Here dataOrigin is always "CRM", whereas FileLinkClickListener reads it from the meeting
		// JSON.
		String link = AppUtils2.crmMeetingUrl+"?cmdAction=getFileDownloaLink&dataOrigin=CRM&file=";
		for(int i = 0;i<size;i++)
		{
			// Each link is the base URL followed by the encoded file name, so "a.pdf" ends with
			// "&file=a.pdf".
			String url = link+Uri.encode(array.getString(i));
			emailStr = emailStr + "<br><a href="+url+">"+array.getString(i)+"</a><br>";

		}
		emailStr = emailStr + "</body></html>";

		return emailStr;

	}
	/**
	 * applyDimension multiplies by the display density, and the cast truncates, so 10 dp at
	 * density 2.625 gives 26.25 and returns 26.
	 */
	public static int dpToPx(int unit, DisplayMetrics metrics) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, metrics);
	}

}
