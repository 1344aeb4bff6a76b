package live.app.upstdconline.utils

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// The receiver forms of toast, snackbar, setImageFromUrl and openDateChooserString are in
// Extensions.kt: in this file they would have the same JVM signatures as these.

fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun snackbar(view: View, message: String): Snackbar {
    // Returned after show() so the caller can still add an action to it or dismiss it early.
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    snackbar.show()
    return snackbar
}

fun setImageFromUrl(imageView: ImageView, url: String) {
    // Glide.with(view) ties the request to the view's host lifecycle, so a load still running when
    // the screen goes away is cancelled.
    Glide.with(imageView).load(url).into(imageView)
}

fun hideKeyboard(view: View) {
    hideKeyboard(view.context, view)
}

fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun isNetworkConnected(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    // Null when there is no default network. isConnected says a link is up, not that the internet
    // answers.
    return networkInfo != null && networkInfo.isConnected
}

/**
 * Writes the picked date as dd/MM/yyyy, the day-first form the app shows dates in.
 */
fun openDateChooserString(textView: TextView, minDate: Long) {
    openDateChooser(textView, minDate, "dd/MM/yyyy")
}

/**
 * Writes the picked date as MM/dd/yyyy, the form DateUtils.getLongFromString reads from text
 * with "/", and hands the same text to onPicked.
 */
fun openDateChooserMmDdYyyy(textView: TextView, minDate: Long, onPicked: (String) -> Unit = {}) {
    openDateChooser(textView, minDate, "MM/dd/yyyy", onPicked)
}

/**
 * Writes the picked date day first as dd-MM-yyyy: the "-" tells DateUtils.getLongFromString to
 * read it day first, which it could not tell from a dd/MM/yyyy text.
 */
fun openDateChooserDdMmYyyy(textView: TextView, minDate: Long) {
    openDateChooser(textView, minDate, "dd-MM-yyyy")
}

/**
 * Opens on today (or on minDate when that is later); a minDate above 0 is the earliest date that
 * can be picked.
 */
private fun openDateChooser(textView: TextView, minDate: Long, pattern: String, onPicked: (String) -> Unit = {}) {
    // One calendar serves as the dialog's starting date and is reused in the callback. DatePicker
    // months are 0-based like Calendar's, so no +1 is needed.
    val calendar = Calendar.getInstance()
    val dialog = DatePickerDialog(
        textView.context,
        { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            // Locale.US keeps the digits 0-9 and the pattern's order whatever the device locale.
            textView.setText(SimpleDateFormat(pattern, Locale.US).format(calendar.time))
            // The text is read back from the view, so onPicked gets exactly what is shown.
            onPicked(textView.text.toString())
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )
    // minDate is in epoch milliseconds. Zero or below leaves the earliest date open.
    if (minDate > 0) dialog.datePicker.minDate = minDate
    dialog.show()
}
