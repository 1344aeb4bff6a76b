/*
 * Wraps the user id used to request booking history and parcels it as a single string.
 */
package live.app.upstdconline.modals.bookinghistory

import android.os.Parcel
import android.os.Parcelable

data class BookingHistoryRequest(val UserId:String): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(UserId)
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingHistoryRequest> {
        override fun createFromParcel(parcel: Parcel) = BookingHistoryRequest(parcel)

        override fun newArray(size: Int) = arrayOfNulls<BookingHistoryRequest>(size)
    }

    /**
     * The !! throws if the parcelled id is null, so the id can never be null after unparcelling.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )
}
