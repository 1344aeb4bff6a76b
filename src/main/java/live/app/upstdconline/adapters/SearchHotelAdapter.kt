/*
 * Shows one row per hotel in the search response. Each holder gets its hotel together with the
 * whole response and the original request, so the row can build its own details request; the row
 * count follows the HotelList size.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import live.app.upstdconline.modals.SearchHotelResponseModel
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel

class SearchHotelAdapter(private val response: SearchHotelResponseModel,private val request: SearchHotelRequestModel) :
    RecyclerView.Adapter<SearchHotelViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHotelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SearchHotelViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SearchHotelViewHolder, position: Int) {
        holder.bind(response.HotelList[position],response,request)
    }

    override fun getItemCount(): Int {
        return response.HotelList.size
    }
}
