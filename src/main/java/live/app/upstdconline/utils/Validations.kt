package live.app.upstdconline.utils

import android.util.Patterns

/**
 * Both checks answer true when the input is NOT valid; every caller shows its error on true.
 */
object Validations {

    /**
     * True unless the text is exactly 10 digits.
     */
    fun isValidPhone(phone: String): Boolean {
        return !phone.matches(Regex("[0-9]{10}"))
    }

    /**
     * True unless the text is an e-mail address.
     */
    fun isValidEmail(email: String): Boolean {
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
