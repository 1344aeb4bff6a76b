/*
 * Holds one hotel booking's data as immutable values: guest contacts, stay dates, payment and bank
 * details, GST billing fields, coupon and wallet redemption, charge totals, and lists of room and
 * other-charge entries.
 */
package live.app.upstdconline.modals.bookhotel

/**
 * No property is nullable and none has a default, so every value must be supplied when an instance
 * is built. Amounts and dates are Strings, while GstEligible and iscouponapplied are Ints.
 */
data class BookHotelRequestModel(
    val BankName: String,
    val CheckNo: String,
    val Comments: String,
    val CompanyGstno: String,
    val Companyname: String,
    val DiscountAmount: String,
    val DueAmount: String,
    val EndDate: String,
    val EntryBy: String,
    val GstEligible: Int,
    val GuestEmailId: String,
    val GuestMobileNo: String,
    val GuestName: String,
    val PaymentMobile: String,
    val PaymentMode: String,
    val Referencenumber: String,
    val StartDate: String,
    val couponamount: String,
    val couponcode: String,
    val flag: String,
    val gstCompanyName: String,
    val gstNo: String,
    val gstaddress: String,
    val gstcity: String,
    val gstcontactno: String,
    val gstemailid: String,
    val gstpincode: String,
    val hotalid: String,
    val hotelcharges: String,
    val iscouponapplied: Int,
    val lstOtherCharges: List<LstOtherCharge>,
    val lstRoomDetails: List<LstRoomDetail>,
    val netpayableamount: String,
    val noOfGuest: String,
    val subtotal: String,
    val totalothercharges: String,
    val DueWalletAmount: String,
    val DueWalletPoint: String,
    val RedeemWalletAmount: String,
    val StayPersonMobileNo: String,
    val RedeemWalletPoint: String

)
