/*
 * Immutable record with three text fields, an Int price and a Float rating.
 */
package live.app.upstdconline.modals

data class FeaturedHotelModel(
    val title: String,
    val place: String,
    val image: String,
    val price: Int,
    val rating: Float
)
