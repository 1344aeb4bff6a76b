package live.app.upstdconline.utils

object PrefsConstants {
    /**
     * Same key as the literal EditProfile writes, so both set the one logged-in flag.
     */
    const val KEY_ISLOGGED_IN = "isLoggedIn"
}
