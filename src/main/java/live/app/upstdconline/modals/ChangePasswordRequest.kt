/*
 * Immutable request that carries a username with its old and new passwords.
 */
package live.app.upstdconline.modals

data class ChangePasswordRequest(
    val NewPassword: String,
    val OldPassword: String,
    val Username: String
)
