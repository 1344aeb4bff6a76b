// Stand-in for com.aminography.primedatepicker.picker.callback.RangeDaysPickCallback
// (library com.aminography:primedatepicker), which no registry here serves.
package com.aminography.primedatepicker.picker.callback;

import com.aminography.primecalendar.PrimeCalendar;

public interface RangeDaysPickCallback {

    /** Called with the first and the last day the user picked. */
    void onRangeDaysPicked(PrimeCalendar startDay, PrimeCalendar endDay);
}
