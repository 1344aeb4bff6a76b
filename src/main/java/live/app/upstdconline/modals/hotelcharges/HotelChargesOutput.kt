/*
 * Holds a room charge, an extra charge and a total charge, each as Float.
 */
package live.app.upstdconline.modals.hotelcharges

data class HotelChargesOutput(
    val roomCharge: Float,
    val extraCharge: Float,
    val totalCharge: Float
)
