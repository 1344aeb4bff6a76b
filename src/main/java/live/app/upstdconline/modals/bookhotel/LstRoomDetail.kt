/*
 * One booked room line: category, stay dates, guest and room counts and charges, all as strings.
 */
package live.app.upstdconline.modals.bookhotel

data class LstRoomDetail(
    val CategoryId: String,
    val CheckInDate: String,
    val CheckOutDate: String,
    val ExtraBedCount: String,
    val ExtraBedamount: String,
    val GStAmount: String,
    val NoOfAdults: String,
    val NoofChilds: String,
    val NoofRooms: String,
    val Subtotal: String
)
