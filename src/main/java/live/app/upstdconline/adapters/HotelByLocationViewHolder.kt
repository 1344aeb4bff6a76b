/*
 * Fills one location tile with its name and either a remote image or the bundled place drawable.
 * The choice is an exact string match against the marker value, so every other image value,
 * whatever its form, goes to setImageFromUrl.
 */
package live.app.upstdconline.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.R
import live.app.upstdconline.modals.HotelByLoacationModel
import live.app.upstdconline.utils.setImageFromUrl

class HotelByLocationViewHolder (inflater: LayoutInflater,parent:ViewGroup):
    RecyclerView.ViewHolder(

        inflater.inflate(

            R.layout.list_item_hotel_by_location,

            parent,

            false

        )

    ) {

    private val text = itemView.findViewById<TextView?>(R.id.text)

    private val imagee = itemView.findViewById<ImageView?>(R.id.image)

    fun bind(hotelByLoacationModel: HotelByLoacationModel){

        text?.text = hotelByLoacationModel.text

        // "aa" marks a location without an image of its own
        if(hotelByLoacationModel.image!="aa"){

            imagee?.setImageFromUrl(hotelByLoacationModel.image)

        }else{

            // ContextCompat.getDrawable resolves the bundled drawable against the row's context
            // and also works on older API levels.
            imagee?.setImageDrawable(ContextCompat.getDrawable(itemView.context,R.drawable.place))

        }
    }


}
