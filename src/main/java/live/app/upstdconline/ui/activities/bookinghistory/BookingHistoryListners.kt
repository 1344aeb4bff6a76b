/*
 * Callbacks for a booking-history request: one when it starts, then either success with the
 * response or an error message.
 */
package live.app.upstdconline.ui.activities.bookinghistory

import live.app.upstdconline.modals.bookinghistory.BookingHistoryResponse

interface BookingHistoryListners {
    fun onBookingHistoryListnersStarted()
    fun onBookingHistoryListnersSuccess(message: String, status: Boolean, response: BookingHistoryResponse)
    fun onBookingHistoryListnersError(message: String)
}
