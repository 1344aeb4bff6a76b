/*
 * Callback contract that a screen implements to learn when a hotel search starts, returns a
 * response with its request, or fails.
 */
package live.app.upstdconline.ui.activities.searchhotel

import live.app.upstdconline.modals.SearchHotelResponseModel
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel

interface SearchHotelListeners {
    fun onSearchHotelStarted()
    fun onSearchHotelSuccess(response: SearchHotelResponseModel?, status: Boolean, message: String?, request: SearchHotelRequestModel)
    fun onSearchHotelError(message: String?)
}
