/*
 * A clickable text span for ChangePasswordFragment that opens a chooser of mail apps with a fixed
 * recipient and the subject "Query". The span draws its text underlined in the bluecolor resource.
 */
package com.fennevex.mpartnerdesk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

class EmailClickableSpan extends ClickableSpan {
   final ChangePasswordFragment activity;

   EmailClickableSpan(ChangePasswordFragment changePasswordFragment) {
       super();
       this.activity = changePasswordFragment;
   }

   @Override
   public void onClick(View view) {
       // ACTION_SEND with the message/rfc822 type limits the choices to apps that handle email
       // messages.
       Intent intent = new Intent("android.intent.action.SEND");
       intent.setData(Uri.parse("mailto:"));
       intent.setType("message/rfc822");
       intent.putExtra("android.intent.extra.EMAIL", new String[]{"query@support.example"});
       intent.putExtra("android.intent.extra.SUBJECT", "Query");
       try {
           // The chooser is started through the fragment. If no app can handle the intent, a toast
           // with noemailClientMsg is shown instead.
           this.activity.startActivity(Intent.createChooser(intent, "Send mail..."));
       } catch (ActivityNotFoundException e) {
           Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.noemailClientMsg), Toast.LENGTH_SHORT).show();
       }
   }

   @Override
   public void updateDrawState(TextPaint textPaint) {
       super.updateDrawState(textPaint);
       textPaint.setUnderlineText(true);
       // The colour is read through the fragment's activity, so the span has to be drawn while the
       // fragment is attached.
       textPaint.setColor(ContextCompat.getColor(this.activity.getActivity(), R.color.bluecolor));
   }
}
