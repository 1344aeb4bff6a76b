/*
 * Login reply with a nullable status, message, user id and referral code.
 */
package live.app.upstdconline.ui.activities.auth

data class LoginResponse(
    val Status: Boolean?,
    val Message: String?,
    val UserId :String?,
    val ReffralCode: String?
)
