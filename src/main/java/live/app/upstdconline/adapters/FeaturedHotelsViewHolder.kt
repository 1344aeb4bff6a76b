/*
 * Fills one featured-hotel card from a FeaturedHotelModel and opens the hotel details screen when
 * the card is tapped. The same rating value drives both the star bar and the text beside it, so a
 * rating of 4.0 fills four stars and reads "(4.0)". The tap starts HotelDetailsActivity with no
 * extras, so the details screen is told nothing about which card was chosen.
 */
package live.app.upstdconline.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import live.app.upstdconline.R
import live.app.upstdconline.modals.FeaturedHotelModel
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity
import live.app.upstdconline.utils.setImageFromUrl

class FeaturedHotelsViewHolder(inflater: LayoutInflater,parent: ViewGroup):
    RecyclerView.ViewHolder(

        inflater.inflate(

            R.layout.featured_hotels_list_item,

            parent,

            false

        )

    ) {

    private val title = itemView.findViewById<TextView?>(R.id.title)

    private val place = itemView.findViewById<TextView?>(R.id.place)

    private val image = itemView.findViewById<ImageView?>(R.id.image)

    private val rating = itemView.findViewById<RatingBar?>(R.id.rating)

    private val price = itemView.findViewById<TextView?>(R.id.price)

    private val rating_words = itemView.findViewById<TextView?>(R.id.rating_words)

    fun bind(featuredHotelModel: FeaturedHotelModel){

        title?.text = featuredHotelModel.title

        place?.text = featuredHotelModel.place

        // The rupee sign and a space are prefixed to the raw price, so a price of 2500 shows as "₹
        // 2500".
        price?.text = "₹ "+featuredHotelModel.price

        image?.setImageFromUrl(featuredHotelModel.image)

        rating?.rating = featuredHotelModel.rating

        rating_words?.text = "(${featuredHotelModel.rating})"

        itemView.setOnClickListener {



            itemView.context.startActivity(Intent(itemView.context,HotelDetailsActivity::class.java))

        }

    }

}
