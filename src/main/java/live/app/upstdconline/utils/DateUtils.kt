package live.app.upstdconline.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    /**
     * Epoch millis of midnight (device time zone) of the date in the text. Text with "/" is read
     * month first (MM/dd/yyyy, which also takes M/d/yyyy); text with "-" is read day first
     * (dd-MM-yyyy, the form openDateChooserDdMmYyyy writes). Text that does not parse gives 0.
     */
    fun getLongFromString(date: String): Long {
        // Any "-" picks the day-first pattern, whatever else the text holds.
        val pattern = if (date.contains("-")) "dd-MM-yyyy" else "MM/dd/yyyy"
        return try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe. It is
            // lenient by default, so a month 13 rolls over instead of failing.
            SimpleDateFormat(pattern, Locale.US).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
