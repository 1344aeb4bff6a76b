/*
 * Immutable search result with the hotel list, amenities, status and message, plus the stay range
 * both as full date strings and as separate day, month and year strings.
 */
package live.app.upstdconline.modals

import java.io.Serializable

data class SearchHotelResponseModel (
    val Amenities: List<Amenity>,
    val EndDate: String,
    val HotelList: List<Hotel>,
    val Message: String,
    val StartDate: String,
    val Status: Boolean,
    val TotalNights: String,
    val eDay: String,
    val eMonth: String,
    val eYear: String,
    val sDaye: String,
    val sMonth: String,
    val syear: String
):Serializable
