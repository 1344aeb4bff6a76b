/*
 * Inflates one hotel row, looks up its child views once when the holder is created, and on each
 * bind copies title, place, price, image and rating from the model into them. Tapping the row
 * starts the hotel details screen with no extras attached.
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
import live.app.upstdconline.modals.HotelinUpModel
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity
import live.app.upstdconline.utils.setImageFromUrl

class HotelsInUpViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.hotels_in_up_list_item, parent, false)) {

    /**
     * Each lookup is nullable, so if the layout lacks an id the field stays null and bind skips it
     * through the safe calls.
     */
    private val title: TextView? = itemView.findViewById(R.id.title)
    private val place: TextView? = itemView.findViewById(R.id.place)
    private val image: ImageView? = itemView.findViewById(R.id.image)
    private val rating: RatingBar? = itemView.findViewById(R.id.rating)
    private val price: TextView? = itemView.findViewById(R.id.price)
    private val ratingWords: TextView? = itemView.findViewById(R.id.rating_words)

    fun bind(hotelsinupmodel: HotelinUpModel) {

        title?.text = hotelsinupmodel.title
        place?.text = hotelsinupmodel.place
        // The price reads as rupee sign, space, value, then "/Night"; a price of 1200 shows as "₹
        // 1200/Night".
        price?.text = "\u20B9 " + hotelsinupmodel.price + "/Night"
        image?.setImageFromUrl(hotelsinupmodel.image)
        rating?.rating = hotelsinupmodel.rating
        itemView.setOnClickListener {
            val intent = Intent(itemView.context, HotelDetailsActivity::class.java)
            itemView.context.startActivity(intent)

        }
    }
}
