/*
 * Binds one Hotel into a top-hotel row that this holder inflates itself from top_hotels_list_item,
 * and opens a CheckInCheckOutDialog when the row is tapped. bind must run before any tap, because
 * it installs the click listener that captures the hotel and the Context. That Context is later
 * cast to BaseActivity to reach its fragment manager. Price, rating and rating text are always
 * hidden, so the row shows only the name, city and image.
 */
package live.app.upstdconline.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.customdialogs.CheckInCheckOutDialog
import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.modals.HotelImg
import live.app.upstdconline.modals.hotellist.Hotel
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.utils.setImageFromUrl

import timber.log.Timber

class TopHotelViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : androidx.recyclerview.widget.RecyclerView.ViewHolder(inflater.inflate(R.layout.top_hotels_list_item, parent, false)){

    /**
     * Each view is nullable and every use goes through a null check, so a layout missing one of
     * these ids leaves that part of the row unset instead of failing.
     */
    private val title: TextView? = itemView.findViewById(R.id.title)

    private val place: TextView? = itemView.findViewById(R.id.place)
    private val image: ImageView? = itemView.findViewById(R.id.image)
    private val rating: RatingBar? = itemView.findViewById(R.id.rating)
    private val price: TextView? = itemView.findViewById(R.id.price)
    private val ratingWords: TextView? = itemView.findViewById(R.id.rating_words)

    fun bind(model: Hotel, context: Context) {

        title?.text = model.Hname

        place?.text = model.CityName

        price?.visibility = View.GONE


        // The full URL is AppController.web_side_url with the hotel's ImageURL appended as is,
        // with no separator added; the same string is logged below.
        if (image !=null ) image.setImageFromUrl(AppController.web_side_url + model.ImageURL)

        Timber.d("IMAGE URL: " + AppController.web_side_url + model.ImageURL)

        rating?.visibility = View.GONE
        ratingWords?.visibility = View.GONE


        // Setting the listener on each bind replaces the one from the row's previous hotel, so a
        // recycled row opens the dialog for the hotel it now shows. The dialog receives HotelName,
        // while the row's title shows Hname.
        itemView.setOnClickListener {
            showCheckInCheckOutDialog(
                context,
                model.CityId.toInt(),
                model.HotelName,
                model.HotelId,
                model.Address,
                model.Description,
                model.ImageURL,
                model.Amenities,
                model.HotelImg, model.PricePerDay

            )
        }
    }

    private  fun showCheckInCheckOutDialog(
        context: Context, cityID: Int,
        hotelName: String,
        hotelId: String,
        address: String,
        description: String,
        imageURL: String,
        amenities: java.util.ArrayList<Amenity>,
        hotelImg: java.util.ArrayList<HotelImg>, pricePerDay: String
    ) {
        val newFragment = CheckInCheckOutDialog.newInstance(
            cityID,
            hotelName,
            hotelId,
            address,
            description,
            imageURL,
            amenities,
            hotelImg, pricePerDay

        )
        // context must be a BaseActivity; any other Context throws ClassCastException here.
        val transaction = (context as BaseActivity).getSupportFragmentManager().beginTransaction()

        newFragment.show(transaction, "dialog")
    }


}
