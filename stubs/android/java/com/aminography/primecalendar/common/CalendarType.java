// Stand-in for com.aminography.primecalendar.common.CalendarType (library com.aminography:primecalendar),
// which no registry here serves. Only the civil (Gregorian) type the app uses.
package com.aminography.primecalendar.common;

public enum CalendarType {
    CIVIL
}
