/*
 * Formats dates as text in a fixed GMT+1 zone, whatever the device's zone, with a choice of
 * patterns and locales. Each call builds its own formatter, so no formatter is shared between
 * calls.
 */
package com.lanvaza.vn.commonres.utils;

import app.currency.RegionFormatterFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {
    public static String formatDate(long dateMillis) {
        Date date = new Date(dateMillis);
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // The fixed offset shifts times near midnight: 23:30 UTC is 00:30 the next day in GMT+1,
        // so it prints the following day's date.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        return dateFormat.format(date);
    }

    public static String formatDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        return dateFormat.format(date);
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        calendar.setTime(date);
        return calendar;
    }

    public static String formatDateWithLocale(long dateMillis, String format) {
        Date date = new Date(dateMillis);
        // The locale comes from the region formatter and changes only text fields such as month or
        // weekday names.
        DateFormat dateFormat = new SimpleDateFormat(format, RegionFormatterFactory.create().getLocale());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        return dateFormat.format(date);
    }

    public static String formatDateWithPattern(Date date, String format) {
        // Locale.CHINA affects only text fields such as month names; numeric patterns print as
        // they would in other locales.
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        return dateFormat.format(date);
    }

    public static String formatDateFromFields(int year, int month, int day) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+1:00"), Locale.CHINA);
        // Calendar months start at 0, so month 0 prints as 01 and month 1 as 02. Out-of-range
        // values roll over; for example, day 0 gives the last day of the previous month. The time
        // of day is left as the current time.
        calendar.set(year, month, day);
        return dateFormat.format(calendar.getTimeInMillis());
    }

    public static String getTodayDate() {
        // Gives the same yyyy/MM/dd shape as formatDateFromFields, for the current moment.
        return formatDateWithPattern(new Date(), "yyyy/MM/dd");
    }
}
