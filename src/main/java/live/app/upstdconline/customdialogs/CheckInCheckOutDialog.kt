/*
 * newInstance packs the hotel's fields into the arguments bundle, and onCreateView shows two date
 * boxes. The proceed button checks the dates before openHotelDetails copies the arguments into an
 * Intent. The dates exist only as MM/dd/yyyy text in the TextViews. Every comparison turns that
 * text into a long through DateUtils.getLongFromString.
 */
package live.app.upstdconline.customdialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import live.app.upstdconline.R
import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.modals.HotelImg
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.ui.activities.hoteldetails.HotelDetailsActivity
import live.app.upstdconline.utils.DateUtils
import live.app.upstdconline.utils.openDateChooserMmDdYyyy
import live.app.upstdconline.utils.toast

private const val ARG_CITY_ID = "city_id"
private const val ARG_HOTEL_NAME = "hotel_name"
private const val ARG_HOTEL_ID = "hotel_id"
private const val ARG_ADDRESS = "address"
private const val ARG_DESCRIPTION = "description"
private const val ARG_IMAGE_URL = "image_url"
private const val ARG_AMENITIES = "amenities"
private const val ARG_HOTEL_IMG = "hotel_img"
private const val ARG_PRICE_PER_DAY = "price_per_day"

/**
 * Milliseconds in a day, 24 * 60 * 60 * 1000 = 86,400,000, kept as a Long so it can be added to
 * millisecond times.
 */
private const val ONE_DAY = 24 * 60 * 60 * 1000L

/**
 * Asks for the stay's check-in and check-out dates (MM/dd/yyyy, today and tomorrow at first), then
 * opens HotelDetailsActivity for the hotel with the same extras a search result passes.
 */
class CheckInCheckOutDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_check_in_check_out, container, false)
        val args = requireArguments()

        val checkIn = view.findViewById<TextView>(R.id.dialog_check_in)
        val checkOut = view.findViewById<TextView>(R.id.dialog_check_out)
        view.findViewById<TextView>(R.id.dialog_hotel_name).text = args.getString(ARG_HOTEL_NAME)

        // HotelDetailsActivity parses both dates as MM/dd/yyyy.
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        // One Date feeds both defaults. If today.time is T, check-out shows the date of T +
        // 86,400,000.
        val today = Date()
        checkIn.text = format.format(today)
        checkOut.text = format.format(Date(today.time + ONE_DAY))

        checkIn.setOnClickListener {
            openDateChooserMmDdYyyy(checkIn, System.currentTimeMillis())
        }
        checkOut.setOnClickListener {
            // The earliest check-out passed on is the parsed check-in plus one day, so it follows
            // whatever check-in currently shows.
            openDateChooserMmDdYyyy(
                checkOut,
                DateUtils.getLongFromString(checkIn.text.toString()) + ONE_DAY
            )
        }

        view.findViewById<Button>(R.id.dialog_proceed).setOnClickListener {
            val startDate = checkIn.text.toString()
            val endDate = checkOut.text.toString()
            // Formatting now and parsing the text back keeps only the date. A check-in showing
            // today's date parses to the same value and is not rejected as past.
            val startOfToday = DateUtils.getLongFromString(format.format(Date()))
            when {
                DateUtils.getLongFromString(startDate) < startOfToday -> {
                    toast(requireContext(), "Cannot select past dates")
                }
                // The <= rejects a check-out on the same day, so a stay is at least one night.
                DateUtils.getLongFromString(endDate) <= DateUtils.getLongFromString(startDate) -> {
                    toast(requireContext(), "Check out date should be after check in date")
                }
                else -> {
                    openHotelDetails(startDate, endDate)
                }
            }
        }
        return view
    }

    private fun openHotelDetails(startDate: String, endDate: String) {
        val args = requireArguments()
        // The constructor takes the city id, then the end date before the start date, then the
        // hotel id. A missing city id reads as 0 and a missing hotel id becomes an empty string.
        val request = SearchHotelRequestModel(
            args.getInt(ARG_CITY_ID),
            endDate,
            startDate,
            args.getString(ARG_HOTEL_ID) ?: ""
        )
        // The keys are the ones HotelDetailsActivity reads.
        val intent = Intent(requireContext(), HotelDetailsActivity::class.java)
        // request_data carries the dates and ids. The other extras are the display fields passed
        // in through newInstance.
        intent.putExtra("request_data", request)
        intent.putExtra("HotelName", args.getString(ARG_HOTEL_NAME))
        intent.putExtra("HotelImgg", args.getString(ARG_IMAGE_URL))
        intent.putExtra("Address", args.getString(ARG_ADDRESS))
        intent.putExtra("Description", args.getString(ARG_DESCRIPTION))
        intent.putExtra("PricePerDay", args.getString(ARG_PRICE_PER_DAY))
        // Both lists travel as Serializable, the way newInstance stored them.
        intent.putExtra("Ameneties", args.getSerializable(ARG_AMENITIES))
        intent.putExtra("HotelImg", args.getSerializable(ARG_HOTEL_IMG))
        startActivity(intent)
        // Dismissed so the dialog is gone when the user comes back from hotel details.
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            cityID: Int,
            hotelName: String,
            hotelId: String,
            address: String,
            description: String,
            imageURL: String,
            amenities: java.util.ArrayList<Amenity>,
            hotelImg: java.util.ArrayList<HotelImg>,
            pricePerDay: String
        ): CheckInCheckOutDialog {
            // Every argument goes into the bundle, so onCreateView and openHotelDetails can still
            // read them after the fragment is recreated.
            return CheckInCheckOutDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CITY_ID, cityID)
                    putString(ARG_HOTEL_NAME, hotelName)
                    putString(ARG_HOTEL_ID, hotelId)
                    putString(ARG_ADDRESS, address)
                    putString(ARG_DESCRIPTION, description)
                    putString(ARG_IMAGE_URL, imageURL)
                    putSerializable(ARG_AMENITIES, amenities)
                    putSerializable(ARG_HOTEL_IMG, hotelImg)
                    putString(ARG_PRICE_PER_DAY, pricePerDay)
                }
            }
        }
    }
}
