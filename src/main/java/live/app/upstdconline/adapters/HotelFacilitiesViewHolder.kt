/*
 * Shows one hotel facility as an icon and shows its name in a toast when tapped. The model's id is
 * used directly as a drawable resource id, so it must name an existing drawable. Otherwise
 * ContextCompat.getDrawable throws Resources.NotFoundException while the row binds.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.R
import live.app.upstdconline.modals.HotelFacilitiesModel
import live.app.upstdconline.utils.toast

class HotelFacilitiesViewHolder(inflater: LayoutInflater,parent:ViewGroup) :
    RecyclerView.ViewHolder(

        inflater.inflate(

            R.layout.hotel_facilities_list_item,

            parent,

            false

        )

    ) {

    private val image = itemView.findViewById<ImageView?>(R.id.image)

    fun bind(hotelFacilitiesModel: HotelFacilitiesModel){

        itemView.setOnClickListener {

            itemView.context.toast(hotelFacilitiesModel.name)

        }

        image?.setImageDrawable(ContextCompat.getDrawable(itemView.context,hotelFacilitiesModel.id))

    }

}
