/*
 * Holds one cancelled booking's details as ten strings and lets it pass between Android components
 * inside a Parcel. writeToParcel writes the fields in declaration order and the Parcel constructor
 * reads them back in that same order, so the two must change together. CREATOR is what the
 * framework calls to rebuild single instances and arrays.
 */
package live.app.upstdconline.modals.bookinghistory

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CancellationHistory(
        val BookingId: String,
        val CancelDate: String,
        val CheckInDate: String,
        val CheckOutDate: String,
        val CityName: String,
        val Gustrefundableamtcal: String,
        val HotelName: String,
        val NetPayableAmount: String,
        val RefundablePer: String,
        val Refundableamt: String): Parcelable {

        /**
         * Each read is non-null asserted, so a null string at any position throws
         * NullPointerException; the non-null String fields mean writeToParcel never writes one.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        /**
         * This order is the wire format: because every field is a String, swapping two lines
         * silently swaps their values on read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(BookingId)
                parcel.writeString(CancelDate)
                parcel.writeString(CheckInDate)
                parcel.writeString(CheckOutDate)
                parcel.writeString(CityName)
                parcel.writeString(Gustrefundableamtcal)
                parcel.writeString(HotelName)
                parcel.writeString(NetPayableAmount)
                parcel.writeString(RefundablePer)
                parcel.writeString(Refundableamt)
        }

        /**
         * Zero means no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<CancellationHistory> {
                override fun createFromParcel(parcel: Parcel): CancellationHistory {
                        return CancellationHistory(parcel)
                }

                override fun newArray(size: Int): Array<CancellationHistory?> {
                        return arrayOfNulls(size)
                }
        }
}
