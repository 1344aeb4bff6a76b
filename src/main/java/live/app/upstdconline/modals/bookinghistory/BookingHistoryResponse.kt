/*
 * Carries the booking-history reply: booking records, cancellation records, a message and a status
 * flag. Each list is written as its size followed by its elements, each element written through
 * its own writeToParcel. The private constructor reads a count, then rebuilds that many elements
 * with the element type's createFromParcel. The four parts must be read in the same order they are
 * written.
 */
package live.app.upstdconline.modals.bookinghistory

import android.os.Parcel
import android.os.Parcelable

data class BookingHistoryResponse(
    val BookingData: List<BookingData>,
    val CancellationHistory: List<CancellationHistory>,
    val Message: String,
    val Status: Boolean
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count comes first so the reader knows how many records to consume. With two
            // bookings, the parcel holds 2, then both records' fifteen strings, then the
            // cancellation count.
            writeInt(BookingData.size)
            BookingData.forEach { bookingData ->
                bookingData.writeToParcel(this, flags)
            }
            writeInt(CancellationHistory.size)
            CancellationHistory.forEach { cancellationHistory ->
                cancellationHistory.writeToParcel(this, flags)
            }
            writeString(Message)
            // Parcel is given the flag as an int, 1 for true and 0 for false. The constructor maps
            // any nonzero value back to true.
            writeInt(if (Status) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingHistoryResponse> {
        override fun createFromParcel(parcel: Parcel) = BookingHistoryResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<BookingHistoryResponse>(size)
    }

    // Class names are fully qualified here because the properties share them.
    private constructor(parcel: Parcel) : this(
        mutableListOf<live.app.upstdconline.modals.bookinghistory.BookingData>().apply {
            (0 until parcel.readInt()).forEach { _ ->
                add(live.app.upstdconline.modals.bookinghistory.BookingData.createFromParcel(parcel))
            }
        },
        mutableListOf<live.app.upstdconline.modals.bookinghistory.CancellationHistory>().apply {
            (0 until parcel.readInt()).forEach { _ ->
                add(live.app.upstdconline.modals.bookinghistory.CancellationHistory.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        (parcel.readInt() != 0)
    )
}
