/*
 * Holds one hotel's details, with every scalar value, including the price per day, kept as a
 * String.
 */
package live.app.upstdconline.modals.hotellist

import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.modals.HotelImg

/**
 * Only Amenities and HotelImg are var, so their lists can be replaced or edited after
 * construction; the generated equals and copy still cover every field.
 */
data class Hotel(
    val Address: String,
    val Category: String,
    val CityId: String,
    val CityName: String,
    val ContactNo: String,
    val Description: String,
    val EmailId: String,
    val GSTNo: String,
    val Hname: String,
    val HotelId: String,
    val HotelName: String,
    val ImageURL: String,
    val img: String,
    val LandLine: String,
    val StateId: String,
    val PricePerDay: String,
    var Amenities: ArrayList<Amenity>,
    var HotelImg:ArrayList<HotelImg>
)
