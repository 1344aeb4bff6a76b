/*
 * Turns a list of BookingData records into RecyclerView rows. Each new row gets a
 * ConfirmedBookingViewHolder inflated from the parent's context, and each bind hands it the record
 * at that position. The row count is always the list size.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.modals.bookinghistory.BookingData

class ComfirmedBookingAdapter(private var modelList : ArrayList<BookingData>):
    RecyclerView.Adapter<ConfirmedBookingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmedBookingViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return ConfirmedBookingViewHolder(inflater,parent)

    }

    override fun onBindViewHolder(holder: ConfirmedBookingViewHolder, position: Int) {

        val data = modelList[position]

        holder.bind(data)

    }

    override fun getItemCount(): Int = modelList.size

}
