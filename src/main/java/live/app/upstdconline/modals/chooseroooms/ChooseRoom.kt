/*
 * Describes one room option for selection, with prices, GST and bed counts kept as strings.
 * RoomImg is a var, so its list can be replaced after construction.
 */
package live.app.upstdconline.modals.chooseroooms

import java.util.ArrayList

data class ChooseRoom(
        val Address: String,
        val BedName: String,
        val Category: String,
        val CategoryId: String,
        val ExtraBedAmount: String,
        val GST: String,
        val HotelName: String,
        val ImageURL: String,
        val NoofRooms: String,
        val PriceDifference: String,
        val PricePerDay: String,
        val RoomDescription: String,
        val RoomStatus: String,
        val noofBed: String,
        val roomBookingStatus: String,
        var RoomImg: ArrayList<RoomImg>
)
