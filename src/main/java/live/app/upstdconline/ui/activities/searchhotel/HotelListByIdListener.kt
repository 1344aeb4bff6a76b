/*
 * Callbacks for a hotel list request: one call when it starts, then either a response with status,
 * message and a HotelListReq model, or an error message.
 */
package live.app.upstdconline.ui.activities.searchhotel

import live.app.upstdconline.modals.hotelListById.HotelListByIdRes
import live.app.upstdconline.modals.hotelListById.req.HotelListReq

interface HotelListByIdListener
{
    fun onStarted()
    fun onSuccess(response: HotelListByIdRes, status : Boolean, message : String , model: HotelListReq)
    fun onError(message : String)
}
