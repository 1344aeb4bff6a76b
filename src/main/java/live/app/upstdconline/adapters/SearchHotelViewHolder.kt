/*
 * Fills one search result card with a hotel's name, address, price, image and HTML description,
 * and sets up two horizontal lists inside it, one for amenities and one for image thumbnails.
 * Tapping the address opens the location in the Google Maps app, and the choose button starts the
 * hotel details screen. That button builds a new request that carries the search's city and dates
 * with this hotel's id, and sends it along with the hotel's display fields as extras.
 */
package live.app.upstdconline.adapters

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import live.app.upstdconline.AppController
import live.app.upstdconline.R
import live.app.upstdconline.modals.Hotel
import live.app.upstdconline.modals.SearchHotelResponseModel
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity
import live.app.upstdconline.utils.setImageFromUrl

class SearchHotelViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.search_hotel_list_item, parent, false)) {

    private val title: TextView? = itemView.findViewById(R.id.title)
    private val place: TextView? = itemView.findViewById(R.id.place)
    private val image: ImageView? = itemView.findViewById(R.id.image)
    private val rating_num: RatingBar? = itemView.findViewById(R.id.rating_num)
    private val price: TextView? = itemView.findViewById(R.id.price)
    private val rating_words: TextView? = itemView.findViewById(R.id.rating_words)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerViewAminity)
    private val recyclerViewImage: RecyclerView? = itemView.findViewById(R.id.recyclerViewImage)
    private val description: TextView? = itemView.findViewById(R.id.description)
    private val choose: Button? = itemView.findViewById(R.id.choose)
    fun bind(
        model: Hotel,
        responseModel: SearchHotelResponseModel,
        request: SearchHotelRequestModel
    ) {

        title?.text = model.HotelName
        place?.text = model.Address
        // A price of 1500 shows as "₹ 1500/Per Night".
        price?.text = "\u20B9 " + model.PricePerDay + "/Per Night"
        image?.setImageFromUrl(AppController.web_side_url + model.ImageUrl)
        // The rating widgets are hidden on every bind, so search results never show a rating.
        rating_num?.visibility = View.GONE
        rating_words?.visibility = View.GONE
        // The description is parsed as HTML, so markup in the hotel record renders as styled text,
        // not as raw tags.
        description?.text = Html.fromHtml(model.Description)
        // A new layout manager and adapter are set on each bind, because a recycled holder may
        // still hold the previous hotel's lists.
        recyclerView?.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL,false)
        recyclerView?.adapter = AmenitiesAdapter(model.HotelId, model.Amenities)
        place?.setOnClickListener {
            // The address is encoded into the query; for "Hazratganj Lucknow" the URL ends in
            // "loc:Hazratganj%20Lucknow".
            val map = "http://maps.google.com/maps?q=loc:" + Uri.encode(model.Address)
            val navigation = Intent(Intent.ACTION_VIEW, Uri.parse(map))
            // Naming the Maps activity by class means the intent only resolves when that app is
            // installed; otherwise startActivity throws ActivityNotFoundException.
            navigation.setClassName(
                "com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity"
            )
            itemView.context.startActivity(navigation)
        }
        recyclerViewImage?.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL,false)
        recyclerViewImage?.adapter = SearchHotelImageListAdapter(model.HotelId, model.HotelImg)
        choose?.setOnClickListener {

            // This local shadows the bind parameter, but its own initializer still reads the outer
            // request's city and dates.
            val request = SearchHotelRequestModel(
                request.CityId,
                request.EndDate,
                request.StartDate,
                model.HotelId
            )
            val intent = Intent(itemView.context, HotelDetailsActivity::class.java)
            // Keys are plain string literals, so the receiving screen must use these exact
            // spellings, including "HotelImgg" for the main image and "Ameneties".
            intent.putExtra("request_data", request)
            intent.putExtra("HotelName", model.HotelName)
            intent.putExtra("HotelImgg",model.ImageUrl)
            intent.putExtra("Address", model.Address)
            intent.putExtra("Description", model.Description)
            intent.putExtra("PricePerDay", model.PricePerDay)
            intent.putExtra("Ameneties", model.Amenities)
            intent.putExtra("HotelImg", model.HotelImg)
            itemView.context.startActivity(intent)
        }
    }
}
