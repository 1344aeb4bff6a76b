/*
 * Holds a logout outcome as a Boolean status plus one message string.
 */
package live.app.upstdconline.modals.logout

data class LogoutResponse(
    val Message: String,
    val Status: Boolean
)
