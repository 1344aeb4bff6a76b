/*
 * Immutable amenity record linked to a hotel by HotelId, and Serializable for Java serialization.
 */
package live.app.upstdconline.modals

import java.io.Serializable

data class Amenity (
    val AmenintiesName : String,
    val    DisplayIcon: String,
    val HotelId: String,
    val ID:String
): Serializable
