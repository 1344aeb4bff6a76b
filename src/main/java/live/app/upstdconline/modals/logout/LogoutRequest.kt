/*
 * Wraps one non-null user identifier string as an immutable logout request value.
 */
package live.app.upstdconline.modals.logout

data class LogoutRequest(
    val Userid: String
)
