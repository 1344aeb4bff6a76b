/*
 * Bundles the hotel list and hotel detail entries with a status flag and message.
 */
package live.app.upstdconline.modals.hotellist

data class HotelListModel(
    val HotelDet: List<HotelDet>,
    val Hotels: List<Hotel>,
    val Message: String,
    val Status: Boolean
)
