/*
 * Pairs a text label and image string with an integer id.
 */
package live.app.upstdconline.modals

data class HotelByLoacationModel(
    val text:String,
    val image:String,
    val id:Int
)
