/*
 * Shows a horizontal strip of a hotel's images and gives each thumbnail the full list of image
 * URLs, so a tap can open a viewer over all of them.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import live.app.upstdconline.modals.HotelImg

class SearchHotelImageListAdapter(
    val hotelId: String,
    private var modelList: List<HotelImg>
) :
    RecyclerView.Adapter<SearchHotelImageListViewHolder>() {
    var list: ArrayList<String>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHotelImageListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The URL list is rebuilt whenever a holder is created; binding only happens after at
        // least one creation, so list is set by the time it is read.
        list =ArrayList()
        for (img in modelList)
        {
            list?.add(img.ImageURL)
        }
        return SearchHotelImageListViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SearchHotelImageListViewHolder, position: Int) {
        val model = modelList[position]
        holder.bind(model,list!!)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }
}
