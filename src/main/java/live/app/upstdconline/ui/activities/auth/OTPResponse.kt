/*
 * OTP reply holding a nullable status, referral code and message.
 */
package live.app.upstdconline.ui.activities.auth

data class OTPResponse(
    val Status: Boolean?,
    val ReffralCode :String?,
    val Message: String?
)
