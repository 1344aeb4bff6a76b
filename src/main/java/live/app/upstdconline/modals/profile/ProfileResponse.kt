/*
 * Carries one guest profile result: contact details, dates, membership type, wallet amount and
 * points as text, plus a Status flag and Message.
 */
package live.app.upstdconline.modals.profile

import java.io.Serializable

/**
 * Implementing Serializable lets instances pass through Java serialization.
 */
data class ProfileResponse(
    val Anniversary: String,
    val Anniversary1: String,
    val BookingId: String,
    val DOB: String,
    val DOB1: String,
    val GuestEmailId: String,
    val GuestMobileNo: String,
    val GuestName: String,
    val MemberShipType: String,
    val Message: String,
    val ProfilePic: String,
    val Status: Boolean,
    val WalletAmount: String,
    val WalletPoint: String
) : Serializable
