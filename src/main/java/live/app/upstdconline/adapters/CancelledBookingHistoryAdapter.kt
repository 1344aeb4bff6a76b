/*
 * Shows cancelled bookings in a RecyclerView. It makes one CancelledBookingViewHolder per visible
 * row and binds each CancellationHistory by position. The list is given at construction. If the
 * caller changes it, the caller must notify the adapter for the rows to update.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.modals.bookinghistory.CancellationHistory

class CancelledBookingHistoryAdapter(
    private var modelList: ArrayList<CancellationHistory>
) :
    RecyclerView.Adapter<CancelledBookingViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CancelledBookingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CancelledBookingViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CancelledBookingViewHolder, position: Int) {
        // modelList[position] relies on RecyclerView only asking for positions below getItemCount.
        holder.bind(modelList[position])
    }

    override fun getItemCount(): Int {
        // returns the size of the list
        return modelList.size
    }
}
