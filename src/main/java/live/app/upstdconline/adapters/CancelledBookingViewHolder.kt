/*
 * Fills one row of a cancelled-booking list from a CancellationHistory record. The views are
 * looked up once, when the holder is created, and kept in fields. After that, bind only copies
 * model values into them each time RecyclerView reuses the row. Any view missing from the layout
 * comes back null, and the safe calls skip its line.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.R
import live.app.upstdconline.modals.bookinghistory.CancellationHistory

class CancelledBookingViewHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(

        inflater.inflate(

            R.layout.booking_cancelled_item,

            parent,

            false

        )

    ) {

    private val hotelName = itemView.findViewById<TextView?>(R.id.hotel_name)

    private val city = itemView.findViewById<TextView?>(R.id.city)

    private val bookingId = itemView.findViewById<TextView?>(R.id.booking_id)

    private val checkInDate = itemView.findViewById<TextView?>(R.id.checkInDate)

    private val checkOutDate = itemView.findViewById<TextView?>(R.id.checkOutDate)

    private val price = itemView.findViewById<TextView?>(R.id.price)

    private val cancelledDate = itemView.findViewById<TextView?>(R.id.cencelled_date)

    private val refundrate = itemView.findViewById<TextView?>(R.id.refundrate)
    private val refundPrice = itemView.findViewById<TextView?>(R.id.refund_price)


    fun bind(model: CancellationHistory) {

        hotelName?.text = model?.HotelName

        city?.text = model?.CityName

        bookingId?.text = "Booking No. : " + model?.BookingId

        checkInDate?.text = model?.CheckInDate

        checkOutDate?.text = model?.CheckOutDate

        cancelledDate?.text = model?.CancelDate

        // The unit signs are added here rather than taken from the model, so a RefundablePer of 25
        // shows as "25%" and a Refundableamt of 500 shows as "₹ 500".
        refundrate?.text = model?.RefundablePer +"%"

        refundPrice?.text ="₹ "+model?.Refundableamt

        price?.text = "₹ " + model?.NetPayableAmount

    }

}
