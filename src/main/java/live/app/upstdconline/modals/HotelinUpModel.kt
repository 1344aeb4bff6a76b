/*
 * Describes one hotel entry with a whole-number price and a fractional rating.
 */
package live.app.upstdconline.modals

data class HotelinUpModel (
    val title: String,
    val place: String,
    val image : String,
    val price:Int,
    val rating:Float

)
