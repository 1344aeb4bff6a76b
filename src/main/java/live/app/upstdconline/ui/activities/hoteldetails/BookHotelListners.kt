/*
 * Callbacks for a hotel booking request: start, success with the response, status and message, or
 * an error text.
 */
package live.app.upstdconline.ui.activities.hoteldetails

import live.app.upstdconline.modals.bookhotel.BookHotelResponseModel

interface BookHotelListners {
    fun onBookHotelSuccess(response: BookHotelResponseModel, status: Boolean, message: String)
    fun onBookHotelError(msg: String)
    fun onBookHotelStarted()
}
