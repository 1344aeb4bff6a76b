/*
 * Sends the user's id as a JSON body to the booking-history endpoint and returns the parsed
 * BookingHistoryResponse.
 */
package live.app.upstdconline.ui.activities.bookinghistory

import live.app.upstdconline.modals.bookinghistory.BookingHistoryRequest
import live.app.upstdconline.modals.bookinghistory.BookingHistoryResponse
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.SafeApiRequest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class BookingHistoryRepository(private val api: MyApi) : SafeApiRequest() {
    suspend fun getBookingHistoryData(model: BookingHistoryRequest): BookingHistoryResponse {
        val obj = JSONObject()
        obj.put("UserId",model.UserId)
        // Only UserId is sent, as an object like {"UserId":"42"}, with an application/json media
        // type. The call runs inside SafeApiRequest's apiRequest wrapper.
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            obj.toString())
        return apiRequest { api.getMyBooking(body) }
    }
}
