/*
 * Static helpers that build, parse, shift and reformat date strings, mostly day/month/year with
 * slashes or dashes. Each call creates its own SimpleDateFormat or Calendar in the default time
 * zone and locale, so month names, weekday names and AM/PM markers follow the device language. The
 * parsers are lenient and read only a leading match, so trailing text such as a time is ignored.
 * Parsing methods either throw ParseException or catch any failure and return an empty string.
 */
package com.fennevex.mpartnerdesk.common;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Used only for its isLeapYear check in isDiffExceedingYear; its own date is never read or
     * changed here.
     */
    private static final GregorianCalendar calendar = new GregorianCalendar();

    public static String currentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    public static int currentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
        return c.get(Calendar.MONTH);
    }

    public static String tomorrowAtTenAm() {
        final Calendar cal = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
        // The day is added before the hour is set, so the result is always the next day at 10:00
        // whatever the current time.
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        return sdf.format(cal.getTime());
    }

    public static String elevenAmTime() {
        final Calendar cal = Calendar.getInstance();
        // hh is the 12-hour clock followed by the AM/PM marker, giving for example "11:00 AM" in
        // English.
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        cal.set(Calendar.HOUR_OF_DAY, 11);
        cal.set(Calendar.MINUTE, 0);
        return sdf.format(cal.getTime());
    }

    public static String dayOfMonth(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Returns the day with a leading zero, e.g. "05" for the fifth day of the month.
        return (String) DateFormat.format("dd", format.parse(date));
    }

    public static String toDashDate(String date) {
        // The input needs a time after the date; a date-only string fails to parse and yields "",
        // and the time is dropped from the output.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date temp = null;
        try {
            temp = inputFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        return outputFormat.format(temp);
    }

    public static String timeOf(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date temp = null;
        try {
            temp = inputFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // A stored time of 14:05:00 gives "02:05 PM" in English.
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
        return outputFormat.format(temp);
    }

    public static String monthYear(String date) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date temp = inputFormat.parse(date);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
        return outputFormat.format(temp);
    }

    public static String shortMonthYear(String date) throws ParseException {
        // The abbreviated month name must match the default locale's short names to parse; the
        // output year has two digits.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy");
        Date temp = inputFormat.parse(date);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM yy");
        return outputFormat.format(temp);
    }

    public static int yearOf(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return Integer.valueOf((String) DateFormat.format("yyyy", format.parse(date)));
    }

    public static String dateAfterYears(int numberOfYears) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // Calendar.add clamps a day that does not exist in the target year, so the 29th of
        // February moves to the 28th.
        c.add(Calendar.YEAR, numberOfYears);
        return df.format(c.getTime());
    }

    public static String dateAfterDays(int numberOfDays) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        c.add(Calendar.DATE, numberOfDays);
        return df.format(c.getTime());
    }

    public static String weekdayName(String date) {
        SimpleDateFormat format;
        // Stays empty if parsing fails, so callers get "" instead of an exception; otherwise it
        // becomes the full weekday name.
        String day = "";
        try {
            format = new SimpleDateFormat("dd/MM/yyyy");
            Date d = format.parse(date);
            format = new SimpleDateFormat("EEEE");
            day = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    public static String toDashDateFromSlash(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date temp = null;
        try {
            temp = inputFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        return outputFormat.format(temp);
    }

    public static Date parseSlashDate(String date) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        return df.parse(date);
    }

    /**
     * unitCalendarField must be a Calendar field constant such as Calendar.MONTH; unitNumber may
     * be negative to move backwards.
     */
    public static String dateAfterUnit(int unitNumber, int unitCalendarField) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        c.add(unitCalendarField, unitNumber);
        return df.format(c.getTime());
    }

    /**
     * Both patterns come from the caller; an invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException outside the try block.
     */
    public static String reformatDate(String date, String sourceFormat, String destFormat) {
        final SimpleDateFormat inputFormat = new SimpleDateFormat(sourceFormat);
        Date temp = null;
        try {
            temp = inputFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        final SimpleDateFormat outputFormat = new SimpleDateFormat(destFormat);
        return outputFormat.format(temp);
    }

    /**
     * Parses day/month/year and renders it with destFormat, returning "" when the input does not
     * parse.
     */
    public static String formatSlashDate(String date, String destFormat) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date temp = null;
        try {
            temp = inputFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat(destFormat);
        return outputFormat.format(temp);
    }

    public static String addDaysToSlashDate(String date, int days) throws ParseException {
        // One formatter both parses and formats, so input and output share the pattern; adding 3
        // days to the 30th of a 31-day month gives the 2nd of the next month.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        final Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(date));
        cal.add(Calendar.DATE, days);
        return sdf.format(cal.getTime());
    }

    public static String reformatDateWithPattern(String date, String sourceFormat, String destFormat) {
        final SimpleDateFormat inputFormat = new SimpleDateFormat(sourceFormat);
        Date temp = null;
        try {
            temp = inputFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        final SimpleDateFormat outputFormat = new SimpleDateFormat(destFormat);
        return outputFormat.format(temp);
    }

    public static Calendar parseDashCalendar(String date) throws ParseException {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        final Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(date));
        return cal;
    }

    public static String addMonthsToDashDate(String date, int months) throws ParseException {
        return addMonthsWithPattern(date, months, "dd-MM-yyyy");
    }

    public static Calendar parseCalendar(String date, String pattern) throws ParseException {
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(date));
        return cal;
    }

    public static String addMonthsWithPattern(String date, int months, String pattern) throws ParseException {
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(date));
        // Month addition clamps to the target month's length: adding 1 month to the 31st of a
        // month followed by a 30-day month gives the 30th.
        cal.add(Calendar.MONTH, months);
        return sdf.format(cal.getTime());
    }

    /**
     * Returns true when the two instants are at least a year apart in whole days, in either order.
     * The threshold is 366 if fromDate precedes toDate and fromDate's year is a leap year, or
     * otherwise if toDate's year is a leap year, and 365 in every other case. For example, 365
     * days from a non-leap year into a leap year gives 365 < 366, so false.
     */
    public static boolean isDiffExceedingYear(final Calendar fromDate, final Calendar toDate) {
        int dayYear = 365;
        if (fromDate.before(toDate) && calendar.isLeapYear(fromDate.get(Calendar.YEAR))) {
            dayYear = 366;
        } else if (calendar.isLeapYear(toDate.get(Calendar.YEAR))) {
            dayYear = 366;
        }
        Log.e("Time", "Start Date is:" + fromDate.getTimeInMillis());
        Log.e("Time", "To Date is:" + toDate.getTimeInMillis());
        Log.e("Time", "DAys diff is:" + Math.abs(toDate.getTimeInMillis() - fromDate.getTimeInMillis()));
        Log.e("Time", "DAys diff is:" + TimeUnit.MILLISECONDS.toDays(Math.abs(toDate.getTimeInMillis() - fromDate.getTimeInMillis())));
        // toDays truncates, so a gap of 365 days and 23 hours counts as 365 days.
        return TimeUnit.MILLISECONDS.toDays(Math.abs(toDate.getTimeInMillis() - fromDate.getTimeInMillis())) >= dayYear;
    }

}
