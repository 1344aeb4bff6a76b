/*
 * Callbacks for loading a hotel's rooms, where success returns the SearchHotelRequestModel
 * alongside the rooms, status and message.
 */
package live.app.upstdconline.ui.activities.hoteldetails

import live.app.upstdconline.modals.chooseroooms.ChooseRooms
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel

interface HotelDetailsListeners {

    fun onHotelDetailsSuccess(response:ChooseRooms, status: Boolean, message: String,requestModel: SearchHotelRequestModel)
    fun onHotelDetailsError(msg: String)
    fun onHotelDetailsStarted()

}
