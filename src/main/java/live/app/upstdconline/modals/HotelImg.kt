/*
 * Links an image URL to a hotel id; Serializable, so Hotel's HotelImg list can serialize.
 */
package live.app.upstdconline.modals

import java.io.Serializable

data class HotelImg(
    val HotelId : String,
    val ImageURL : String
):Serializable
