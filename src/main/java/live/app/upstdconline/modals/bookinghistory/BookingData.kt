/*
 * Holds one booking record of fifteen strings and flattens it into an Android Parcel so it can
 * pass between components. writeToParcel writes the fields in declaration order, and the private
 * constructor reads them back in that same order. The two lists must stay aligned when a field is
 * added, removed or reordered, or values land in the wrong properties.
 */
package live.app.upstdconline.modals.bookinghistory

import android.os.Parcel
import android.os.Parcelable

data class BookingData (
    val BookingId: String,
    val CancelDate: String,
    val CheckInDate: String,
    val CheckOutDate: String,
    val CityName: String,
    val Gustrefundableamtcal: String,
    val HotelName: String,
    val NetPayableAmount: String,
    val RefundablePer: String,
    val Refundableamt: String,
    val HotelAddress: String,
    val HotelContactNo: String,
    val HotelId: String,
    val DocketNo: String,
    val BookingStatus: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(BookingId)
            writeString(CancelDate)
            writeString(CheckInDate)
            writeString(CheckOutDate)
            writeString(CityName)
            writeString(Gustrefundableamtcal)
            writeString(HotelName)
            writeString(NetPayableAmount)
            writeString(RefundablePer)
            writeString(Refundableamt)
            writeString(HotelAddress)
            writeString(HotelContactNo)
            writeString(HotelId)
            writeString(DocketNo)
            writeString(BookingStatus)
        }
    }

    /**
     * Naming the companion object CREATOR makes Kotlin emit the static CREATOR field that the
     * Parcelable contract looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<BookingData> {
        override fun createFromParcel(parcel: Parcel) = BookingData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<BookingData>(size)
    }

    /**
     * Each readString() result is forced non-null with !!, so a null string in the parcel throws
     * NullPointerException instead of producing a record with a missing field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )
}
