/*
 * Shows a fixed list of Hotel items as top-hotel rows and, on a tap, hands that hotel's details to
 * the OnItemClickListener supplied by the caller instead of acting on them itself.
 * onCreateViewHolder inflates top_hotels_list_item into a TopHotelViewHolder2, and
 * onBindViewHolder fills it the same way TopHotelViewHolder.bind does. The name comes from Hname,
 * the city and image are set, and price and ratings are hidden.
 */
package live.app.upstdconline.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.customdialogs.CheckInCheckOutDialog
import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.modals.HotelImg
import live.app.upstdconline.modals.hotellist.Hotel
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.utils.setImageFromUrl

import timber.log.Timber

class TopHotelsAdapter(
    private val list: List<Hotel>,
    private val context: Context,
    var listener: OnItemClickListener

) : androidx.recyclerview.widget.RecyclerView.Adapter<TopHotelViewHolder2>() {
    /**
     * viewType is ignored because every row uses the same layout; attaching the row is left to the
     * RecyclerView, since attachToParent is false.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopHotelViewHolder2 =
        TopHotelViewHolder2(
            LayoutInflater.from(parent.context).inflate(
                R.layout.top_hotels_list_item,
                parent,
                false
            )
        )

    private fun onItemClick(
        cityId: Int,
        hotelName: String,
        hotelId: String,
        address: String,
        description: String,
        imageURL: String,
        amenities: java.util.ArrayList<Amenity>,
        hotelImg: java.util.ArrayList<HotelImg>, pricePerDay: String,
    ) {
        // listener is a var that is read when the tap happens, so replacing it after binding sends
        // later taps to the new listener without rebinding.
        listener.onItemClick(
            cityId,
            hotelName,
            hotelId,
            address,
            description,
            imageURL,
            amenities,
            hotelImg, pricePerDay
        )
    }

    override fun onBindViewHolder(holder: TopHotelViewHolder2, position: Int) {
        val model = list[position]
        holder.title?.text = model.Hname

        holder.place?.text = model.CityName

        holder.price?.visibility = View.GONE


        // The URL is web_side_url with the relative ImageURL appended directly, with no separator
        // inserted.
        if (holder.image !=null ) holder.image.setImageFromUrl(AppController.web_side_url + model.ImageURL)

        Timber.d("IMAGE URL: " + AppController.web_side_url + model.ImageURL)

        holder.rating?.visibility = View.GONE
        holder.ratingWords?.visibility = View.GONE


        // The lambda captures the model for this position at bind time. CityId is converted with
        // toInt inside the lambda, so that conversion runs on every tap rather than at bind.
        holder.itemView.setOnClickListener {
            onItemClick(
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

    override fun getItemCount() = list.size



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
        val transaction = (context as BaseActivity).getSupportFragmentManager().beginTransaction()

        newFragment.show(transaction, "dialog")
    }
    /**
     * Implemented by the screen that owns the list. Its parameters follow the same order as
     * CheckInCheckOutDialog.newInstance, so an implementation can pass them straight through to
     * open the dialog.
     */
    interface OnItemClickListener {
        fun onItemClick(
            cityId: Int,
            hotelName: String,
            hotelId: String,
            address: String,
            description: String,
            imageURL: String,
            amenities: java.util.ArrayList<Amenity>,
            hotelImg: java.util.ArrayList<HotelImg>, pricePerDay: String
        )
    }
}
