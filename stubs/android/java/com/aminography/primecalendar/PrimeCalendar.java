// Stand-in for com.aminography.primecalendar.PrimeCalendar (library com.aminography:primecalendar),
// which no registry here serves. Only the civil (Gregorian) calendar, with the members the app calls.
package com.aminography.primecalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PrimeCalendar {

    private final Calendar calendar;
    private final Locale locale;

    public PrimeCalendar(Locale locale) {
        this.locale = locale;
        this.calendar = new GregorianCalendar(locale);
    }

    /** Adds amount to the given java.util.Calendar field (e.g. Calendar.DATE). */
    public void add(int field, int amount) {
        calendar.add(field, amount);
    }

    /** The date as "EEEE, d MMMM yyyy" in this calendar's locale, e.g. "Monday, 7 March 2022". */
    public String getLongDateString() {
        SimpleDateFormat format = new SimpleDateFormat("EEEE, d MMMM yyyy", locale);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** Used by the PrimeDatePicker stand-in to read and set the day. */
    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public void setTimeInMillis(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public Locale getLocale() {
        return locale;
    }
}
