/*
 * Holds one facility entry: an integer id, image string and name.
 */
package live.app.upstdconline.modals

data class HotelFacilitiesModel(
    val id : Int,
    val image : String,
    val name : String
)
