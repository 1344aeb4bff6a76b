/*
 * Wraps a list of Hotellist entries with a status flag and message text.
 */
package live.app.upstdconline.modals.hotelListById

data class HotelListByIdRes(
    val Hotellist: List<Hotellist>,
    val Message: String,
    val Status: Boolean
)
