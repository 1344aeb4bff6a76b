/*
 * Holds a booking enquiry as eleven non-null string fields; the guest count and booking date are
 * kept as plain text rather than as numbers or dates.
 */
package live.app.upstdconline.modals.lawnbanquest

data class LawnBanquetBookingRequest(
    val Bookingdate: String,
    val Createdby: String,
    val Destination: String,
    val Emailid: String,
    val Enquirytype: String,
    val Functiontype: String,
    val Hotelid: String,
    val Mobileno: String,
    val Name: String,
    val NoOfGuests: String,
    val Query: String
)
