/*
 * Shows one thumbnail row for a HotelImageListModel. bind loads the image into the row's own view,
 * then sets a tap handler that loads the same URL into the shared view passed in by
 * HotelImageListAdapter.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.R
import live.app.upstdconline.modals.HotelImageListModel
import live.app.upstdconline.utils.setImageFromUrl

class HotelListViewHolder(inflater: LayoutInflater,parent: ViewGroup) :
    RecyclerView.ViewHolder(

        inflater.inflate(

            R.layout.hotel_image_list_item,

            parent,

            false

        )

    ) {

    private val image = itemView.findViewById<ImageView?>(R.id.image)

    fun bind(hotelListModel: HotelImageListModel, imagee : ImageView){

        image?.setImageFromUrl(hotelListModel.image)

        // tapping a thumbnail shows it in the large image view
        itemView.setOnClickListener {

            // The shared view is a non-null parameter, so it must already exist when rows are
            // bound. Only the tap, not the bind, changes what it shows.
            imagee.setImageFromUrl(hotelListModel.image)

        }

    }

}
