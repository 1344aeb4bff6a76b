// Stand-in for com.aminography.primedatepicker.picker.PrimeDatePicker (library com.aminography:primedatepicker),
// which no registry here serves. A dialog that picks a range of days on one android.widget.DatePicker,
// picked twice: first day ("Next"), then last day ("OK"), then calls back with both.
package com.aminography.primedatepicker.picker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aminography.primecalendar.PrimeCalendar;
import com.aminography.primecalendar.common.CalendarFactory;
import com.aminography.primecalendar.common.CalendarType;
import com.aminography.primedatepicker.picker.callback.RangeDaysPickCallback;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * In this stub, bottomSheetWith builds a plain DialogFragment that shows one platform DatePicker
 * and picks the range in two steps, first day then last day. The library instead shows a bottom
 * sheet with its own month calendar, where the range is tapped out on the days.
 */
public class PrimeDatePicker extends DialogFragment {

    private PrimeCalendar initialCalendar;
    private PrimeCalendar minPossibleDate;
    private RangeDaysPickCallback rangeDaysPickCallback;
    private DialogInterface.OnDismissListener onDismissListener;
    /** The first day, once it is picked; null while the first day is being picked. */
    private PrimeCalendar startDay;

    public static Builder bottomSheetWith(PrimeCalendar initialCalendar) {
        return new Builder(initialCalendar);
    }

    public static class Builder {
        private final PrimeCalendar initialCalendar;
        private RangeDaysPickCallback rangeDaysPickCallback;
        private PrimeCalendar minPossibleDate;

        Builder(PrimeCalendar initialCalendar) {
            this.initialCalendar = initialCalendar;
        }

        public Builder pickRangeDays(RangeDaysPickCallback callback) {
            this.rangeDaysPickCallback = callback;
            return this;
        }

        public Builder minPossibleDate(PrimeCalendar minPossibleDate) {
            this.minPossibleDate = minPossibleDate;
            return this;
        }

        public PrimeDatePicker build() {
            PrimeDatePicker picker = new PrimeDatePicker();
            picker.initialCalendar = initialCalendar;
            picker.minPossibleDate = minPossibleDate;
            picker.rangeDaysPickCallback = rangeDaysPickCallback;
            return picker;
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        final TextView title = new TextView(inflater.getContext());
        title.setText("First day");
        layout.addView(title);

        final DatePicker datePicker = new DatePicker(inflater.getContext());
        Calendar shown = calendarOf(initialCalendar.getTimeInMillis());
        if (minPossibleDate != null && dayKey(shown) < dayKey(calendarOf(minPossibleDate.getTimeInMillis()))) {
            shown = calendarOf(minPossibleDate.getTimeInMillis());
        }
        datePicker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (minPossibleDate != null) {
            datePicker.setMinDate(startOfDay(minPossibleDate.getTimeInMillis()));
        }
        layout.addView(datePicker);

        final Button button = new Button(inflater.getContext());
        button.setText("Next");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimeCalendar lowest = startDay != null ? startDay : minPossibleDate;
                if (lowest != null) {
                    Calendar min = calendarOf(lowest.getTimeInMillis());
                    if (datePicker.getYear() * 10000 + datePicker.getMonth() * 100 + datePicker.getDayOfMonth()
                            < dayKey(min)) {
                        datePicker.updateDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH),
                                min.get(Calendar.DAY_OF_MONTH));
                        return;
                    }
                }
                PrimeCalendar picked = CalendarFactory.newInstance(CalendarType.CIVIL, initialCalendar.getLocale());
                Calendar day = calendarOf(picked.getTimeInMillis());
                day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                picked.setTimeInMillis(day.getTimeInMillis());
                if (startDay == null) {
                    startDay = picked;
                    title.setText("Last day");
                    button.setText("OK");
                    datePicker.setMinDate(startOfDay(picked.getTimeInMillis()));
                } else {
                    rangeDaysPickCallback.onRangeDaysPicked(startDay, picked);
                    dismiss();
                }
            }
        });
        layout.addView(button);

        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(layout);
        return scrollView;
    }

    private static Calendar calendarOf(long millis) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = calendarOf(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
