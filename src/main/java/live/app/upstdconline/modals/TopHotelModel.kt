/*
 * Immutable data for one hotel: title, place, image, integer price and float rating.
 */
package live.app.upstdconline.modals

data class TopHotelModel(val title:String, val place:String, val image:String, val price:Int, val rating:Float)
