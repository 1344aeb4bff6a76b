/*
 * Holds the key string "isLoggedIn" for the stored logged-in flag.
 */
package live.app.upstdconline.utils

object PrefsConstants {
    const val KEY_ISLOGGED_IN = "isLoggedIn"
}
