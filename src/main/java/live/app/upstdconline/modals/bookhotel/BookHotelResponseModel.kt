/*
 * Holds a hotel booking result: guest, hotel, stay dates, amount and messages. Every field is a
 * non-null String except Status, which is a Boolean.
 */
package live.app.upstdconline.modals.bookhotel

data class BookHotelResponseModel(
    val BookingID: String,
    val CheckInDate: String,
    val CheckOutDate: String,
    val EmailID: String,
    val FinalAmount: String,
    val GStNo: String,
    val GuestName: String,
    val HotelAddress: String,
    val HotelContactNo: String,
    val HotelName: String,
    val MSG: String,
    val MSGS: String,
    val Message: String,
    val Mobile: String,
    val Product: String,
    val Role: String,
    val Status: Boolean,
    val UserId: String,
    val hotelid: String,
    val id: String,
    val surl: String
)
