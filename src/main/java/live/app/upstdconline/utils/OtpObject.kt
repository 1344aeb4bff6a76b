package live.app.upstdconline.utils

/**
 * SendOTPCancelBooking response. The capitalised names are the JSON keys; Java reads them as
 * getStatus() and getOtp(), and Otp is null when the server sends none.
 */
data class OtpObject(
    val Status: Boolean,
    val Otp: String?
)
