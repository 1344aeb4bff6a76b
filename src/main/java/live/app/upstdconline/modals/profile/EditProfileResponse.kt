/*
 * Holds a Boolean status and two separate message strings, Message and msg.
 */
package live.app.upstdconline.modals.profile

data class EditProfileResponse(
    val Message: String,
    val Status: Boolean,
    val msg: String
)
