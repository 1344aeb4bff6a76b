/*
 * Lists hotel image thumbnails and hands one large ImageView to every row. Because each bind
 * passes that same view along, whichever thumbnail is tapped last decides what the large view
 * shows. The row count is the list size.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.modals.HotelImageListModel

class HotelImageListAdapter(

    private val list : List<HotelImageListModel>,

    private val imageView: ImageView

): RecyclerView.Adapter<HotelListViewHolder>() {

    override fun onBindViewHolder(holder: HotelListViewHolder, position: Int) {

        holder.bind(list[position],imageView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelListViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return HotelListViewHolder(inflater,parent)

    }

    override fun getItemCount(): Int = list.size

}
