package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.bean.eventcalendar.EventListObject;

/**
 * Captures the event at bind time, so the shared link belongs to the row as it was bound.
 */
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
      androidx.core.app.p builder = androidx.core.app.p.a(adapter.context);
      builder.a("text/plain");
      builder.a((CharSequence) "Share Link");
      builder.b(event.getLINK());
      builder.c();
   }
}
