// Stand-in for com.aminography.primecalendar.common.CalendarFactory (library com.aminography:primecalendar),
// which no registry here serves. Makes a calendar set to now.
package com.aminography.primecalendar.common;

import com.aminography.primecalendar.PrimeCalendar;

import java.util.Locale;

public final class CalendarFactory {

    private CalendarFactory() {
    }

    public static PrimeCalendar newInstance(CalendarType type) {
        return newInstance(type, Locale.getDefault());
    }

    /** CIVIL is the only type: a Gregorian calendar in the given locale. */
    public static PrimeCalendar newInstance(CalendarType type, Locale locale) {
        return new PrimeCalendar(locale);
    }
}
