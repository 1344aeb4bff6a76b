/*
 * Groups room prices, room, adult and child counts, extra bed rate and GST rate, the only Double
 * field, as charge inputs.
 */
package live.app.upstdconline.modals.hotelcharges

data class HotelChargesInput(
    val singlePrice: Float,
    val doublePrice: Float,
    val numRoom: Int,
    val numPerson: Int,
    val roomName: String,
    val roomId: String,
    val numChildren: Int,
    val extraBedRate: Float,
    val gstRate: Double
)
