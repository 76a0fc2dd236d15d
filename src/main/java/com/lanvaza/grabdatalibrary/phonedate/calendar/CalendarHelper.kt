package com.lanvaza.grabdatalibrary.phonedate.calendar

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.text.format.DateUtils
import java.util.Calendar
import java.util.TimeZone

/** A calendar reminder: title, text, and how many days before it alerts. */
class CalendarEvent {
    var eventTitle: String = ""
    var description: String = ""
    var dayCount: Int = 0
}

/** Adds reminders to the phone's calendar (the app's own local calendar account). */
class CalendarHelper(private val context: Context) {
    private var accountName = ""
    private var accountType = ""

    fun initAccount(name: String, type: String) {
        accountName = name
        accountType = type
    }

    private fun calendarId(resolver: ContentResolver): Long? {
        resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, accountName)
            put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
        }
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build()
        return resolver.insert(uri, values)?.lastPathSegment?.toLongOrNull()
    }

    /** True when the event (with its reminder) was added. */
    fun addEvent(resolver: ContentResolver, start: Calendar, event: CalendarEvent): Boolean = try {
        val id = calendarId(resolver)
        val eventUri = id?.let {
            resolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, it)
                put(CalendarContract.Events.TITLE, event.eventTitle)
                put(CalendarContract.Events.DESCRIPTION, event.description)
                put(CalendarContract.Events.DTSTART, start.timeInMillis)
                put(CalendarContract.Events.DTEND, start.timeInMillis + DateUtils.HOUR_IN_MILLIS)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            })
        }
        eventUri?.lastPathSegment?.toLongOrNull()?.let { eventId ->
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, event.dayCount * 24 * 60)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            })
        } != null
    } catch (e: Exception) {
        false
    }
}
