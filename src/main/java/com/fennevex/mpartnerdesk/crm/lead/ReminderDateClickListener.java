/*
 * Click listener that opens a date picker for the follow-up field, with the lead's date as the
 * earliest choice and the date now in the follow-up field as the latest.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;

import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ReminderDateClickListener implements View.OnClickListener {
    final AddLeadFragment owner;

    ReminderDateClickListener(AddLeadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            Calendar calMax = Calendar.getInstance();
            String dateTime = this.owner.followUpDateText.getText().toString();
            // The field text must be day-month-year followed by 12-hour time and an AM/PM marker;
            // text that can't be parsed throws ParseException and no picker opens.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            Date newMaxDate = new Date();
            newMaxDate = sdf.parse(dateTime);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            calMax.setTime(newMaxDate);
            Calendar calMin = Calendar.getInstance();
            // The lead date must be in slash-separated day/month/year form; it becomes the
            // minimum, while the parsed follow-up value is the maximum.
            Date newMinDate = sdf1.parse(this.owner.lead.getLeadDate());
            calMin.setTime(newMinDate);
            CrmUtils.showDatePicker("AddTask", this.owner.followUpDateText, this.owner.getFragmentManager(), null, calMin, calMax);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
