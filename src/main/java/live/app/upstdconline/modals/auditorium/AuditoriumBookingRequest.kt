/*
 * Carries the fields of an auditorium booking; each one, guest count included, is an immutable
 * String.
 */
package live.app.upstdconline.modals.auditorium

data class AuditoriumBookingRequest(
    val Bookingdate: String,
    val Emailid: String,
    val Functiontype: String,
    val Messages: String,
    val Mobileno: String,
    val Name: String,
    val NoOfGuests: String
)
