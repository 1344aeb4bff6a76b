/*
 * Pairs a Message text with a Boolean Status flag in a data class.
 */
package live.app.upstdconline.modals.taxi

data class BusBookingResponse(
    val Message: String,
    val Status: Boolean
)
