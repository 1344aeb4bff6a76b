/*
 * Holds the views of one top-hotel row, looked up once when the holder is built so that
 * TopHotelsAdapter can fill them on each bind without searching the view tree again.
 */
package live.app.upstdconline.adapters

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import live.app.upstdconline.R

class TopHotelViewHolder2(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    var title: TextView = itemView.findViewById(R.id.title)

    var place: TextView = itemView.findViewById(R.id.place)
    var image: ImageView = itemView.findViewById(R.id.image)
    var rating: RatingBar = itemView.findViewById(R.id.rating)
    var price: TextView = itemView.findViewById(R.id.price)
    var ratingWords: TextView = itemView.findViewById(R.id.rating_words)

}
