/*
 * Holds a per-hotel GST amount with a title and type, all as strings.
 */
package live.app.upstdconline.modals.hotellist

data class HotelDet(
    val GstAmount: String,
    val HotelId: String,
    val Title: String,
    val Type: String
)
