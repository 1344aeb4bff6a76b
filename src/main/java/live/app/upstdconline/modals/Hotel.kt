/*
 * Holds one hotel's details, its image and amenity lists, and a nested HotelList of further Hotel
 * values; being Serializable, all list elements must serialize too.
 */
package live.app.upstdconline.modals

import java.io.Serializable
import java.util.ArrayList

/**
 * Price, discount and booking status are strings, so arithmetic requires parsing first.
 */
data class Hotel (
    val Address: String,
    val Category: String,
    val CityId: String,
    val CityName: String,
    val Description: String,
    val DiscountAmount:String,
    val HName: String,
    val HotelId: String,
    var HotelImg: ArrayList<HotelImg>,
    val HotelName: String,
    val ImageUrl: String,
    val PricePerDay: String,
    val roomBookingStatus: String,

    var Amenities: ArrayList<Amenity>,
    var HotelList: ArrayList<Hotel>): Serializable
