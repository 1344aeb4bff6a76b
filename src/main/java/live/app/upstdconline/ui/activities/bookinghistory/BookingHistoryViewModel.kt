/*
 * Fetches booking history through the repository inside Coroutines.main and reports to one
 * optional listener. Started is reported first. Then comes success, carrying the response's
 * Message and Status, or an error for ApiException and NoInternetException.
 */
package live.app.upstdconline.ui.activities.bookinghistory

import androidx.lifecycle.ViewModel

import live.app.upstdconline.modals.bookinghistory.BookingHistoryRequest
import live.app.upstdconline.retrofitnetwork.ApiException
import live.app.upstdconline.retrofitnetwork.NoInternetException
import live.app.upstdconline.utils.Coroutines

import timber.log.Timber

class BookingHistoryViewModel(val bookingHistoryRepository: BookingHistoryRepository):ViewModel() {
    var bookingHistoryListners: BookingHistoryListners? = null

    fun getBookingHistory(model: BookingHistoryRequest){
        // Started is called before the request is launched, so the listener can show progress
        // before any result arrives.
        bookingHistoryListners?.onBookingHistoryListnersStarted()
        Coroutines.main{
            try {
                val response=bookingHistoryRepository.getBookingHistoryData(model)
                // A response whose Status is false still comes through the success callback, so
                // the listener has to check status itself.
                bookingHistoryListners?.onBookingHistoryListnersSuccess(response.Message,response.Status,response)
            }
            catch (e: ApiException) {
                bookingHistoryListners?.onBookingHistoryListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
            catch (e: NoInternetException) {
                bookingHistoryListners?.onBookingHistoryListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }
    }

}
