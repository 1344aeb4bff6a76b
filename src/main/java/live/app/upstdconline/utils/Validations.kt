package live.app.upstdconline.utils

import android.util.Patterns

object Validations {

    /**
     * True unless the text is exactly 10 digits.
     */
    fun isInvalidPhone(phone: String): Boolean {
        // matches() needs the whole text to fit: "+91…", spaces or an empty string are invalid.
        return !phone.matches(Regex("[0-9]{10}"))
    }

    /**
     * True unless the text is an e-mail address.
     */
    fun isInvalidEmail(email: String): Boolean {
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
