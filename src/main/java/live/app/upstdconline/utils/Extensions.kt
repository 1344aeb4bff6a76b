package live.app.upstdconline.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

// Receiver forms of the functions in Utils.kt; each does what its two-argument form does.

fun Context.toast(message: String) {
    // With two arguments this resolves to the top-level toast in Utils.kt, not back to this
    // extension.
    toast(this, message)
}

fun View.snackbar(message: String): Snackbar {
    // Resolves to the two-argument snackbar in Utils.kt and returns the Snackbar it gives.
    return snackbar(this, message)
}

fun ImageView.setImageFromUrl(url: String) {
    setImageFromUrl(this, url)
}

fun TextView.openDateChooserString(minDate: Long) {
    openDateChooserString(this, minDate)
}
