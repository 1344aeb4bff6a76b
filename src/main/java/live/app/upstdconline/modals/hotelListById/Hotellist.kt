/*
 * Holds one hotel's name, description, address, phone numbers, email and image URL.
 */
package live.app.upstdconline.modals.hotelListById

data class Hotellist(
    val Address: String,
    val ContactNo: String,
    val Description: String,
    val EmailId: String,
    val HotelName: String,
    val ImageURL: String,
    val Landline: String
)
