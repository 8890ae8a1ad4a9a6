/*
 * Opens the system share chooser with an event's link as plain text. The event is fixed when the
 * listener is built, and the adapter supplies the activity the chooser starts from.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.bean.eventcalendar.EventListObject;

class EventShareClickListener implements View.OnClickListener {

   final EventAdapter adapter;
   final EventListObject event;

   EventShareClickListener(EventAdapter adapter, EventListObject event) {
      this.adapter = adapter;
      this.event = event;
   }

   @Override
   public void onClick(View v) {
      // builds a plain-text share intent carrying the event link
      androidx.core.app.ShareCompat.IntentBuilder builder = androidx.core.app.ShareCompat.IntentBuilder.from(adapter.activity);
      builder.setType("text/plain");
      builder.setChooserTitle((CharSequence) "Share Link");
      builder.setText(event.getLINK());
      // The user picks the target app from a chooser titled "Share Link".
      builder.startChooser();
   }
}
