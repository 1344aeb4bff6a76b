/*
 * Lets the user pick a city and then a hotel from two autocomplete fields, and shows that hotel's
 * contact details; each detail opens a dialer, a mail chooser or a navigation app. Data comes back
 * from SearchHotelViewModel through the CityListener and HotelListByIdListener callbacks. onCreate
 * builds the view model, and setupViews binds the views and requests the cities. onCitySuccess
 * fills the city lists, a city pick requests that city's hotels, and onSuccess fills the hotel
 * lists and binds the hotel pick handler. Names and ids, and names and details, are kept in
 * parallel lists indexed alike.
 */
package live.app.upstdconline.RetrofitJava

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.android.material.button.MaterialButton

import live.app.upstdconline.R
import live.app.upstdconline.modals.City
import live.app.upstdconline.modals.CityResponse
import live.app.upstdconline.modals.hotelListById.HotelListByIdRes
import live.app.upstdconline.modals.hotelListById.Hotellist
import live.app.upstdconline.modals.hotelListById.req.HotelListReq
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.searchhotel.CityListener
import live.app.upstdconline.ui.activities.searchhotel.HotelListByIdListener
import live.app.upstdconline.ui.activities.searchhotel.SearchHotelViewModel
import live.app.upstdconline.ui.activities.searchhotel.SearchHotelViewModelFactory

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import timber.log.Timber

/**
 * Acts as its own listener for both view model requests, so their results arrive in onCitySuccess
 * and onSuccess on this instance.
 */
class ContactUs : BaseActivity(), KodeinAware, CityListener, HotelListByIdListener {

    /**
     * Resolves the Kodein container from the application context; factory below is looked up in it
     * lazily, on first access in onCreate.
     */
    override val kodein: Kodein by kodein()

    private val factory: SearchHotelViewModelFactory by instance<SearchHotelViewModelFactory>()
    lateinit var viewModelSearch: SearchHotelViewModel
    lateinit var image: ImageView
    lateinit var contactUsWebview: WebView

    //views
    lateinit var city: AutoCompleteTextView
    lateinit var hotel: AutoCompleteTextView
    lateinit var llHotelDetails: LinearLayout
    lateinit var kenBurnsView: KenBurnsView
    lateinit var hotelCall: MaterialButton
    /**
     * Set only by the hotel pick handler in onSuccess, together with hotelCallAltTxt, emailTxt and
     * addressTxt; the call, email and address listeners read these strings.
     */
    lateinit var hotelCallTxt: String
    lateinit var hotelName: TextView
    lateinit var hotelEmail:TextView
    lateinit var hotelAddress:TextView
    lateinit var hotelCallAlt: TextView
    lateinit var tv_hotel_main_number: TextView
    lateinit var hotelCallAltTxt:String
    lateinit var emailTxt:String
    lateinit var addressTxt:String

    //cityList
    var map: Map<String, City>? = null

    /**
     * Parallel to cityIdListArr: the city named at index i has its id at the same index.
     */
    var cityListArr: ArrayList<String> = ArrayList()
    var cityIdListArr: ArrayList<String> = ArrayList()

    //hotelList Array
    var hotelArr: ArrayList<String> = ArrayList()

//array details hotel
    var hotelDetailsArr:  ArrayList<Hotellist> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        //init viewModel
        viewModelSearch =
            ViewModelProviders.of(this, factory)
                .get(SearchHotelViewModel::class.java)
        // The view model must exist before setupViews runs, because setupViews calls loadCityList;
        // setupListeners then needs the views that setupViews bound.
        setupViews()
        setupListeners()
    }

    private fun setupViews(){
        image = findViewById(R.id.image)
        image.setOnClickListener {
            finish()
        }
        city = findViewById(R.id.et_city)
        hotel = findViewById(R.id.et_hotel)
        hotelCall = findViewById(R.id.btn_call)
        hotelCallAlt = findViewById(R.id.tv_hotel_alt_number)
        tv_hotel_main_number = findViewById(R.id.tv_hotel_main_number)
//details on item click
        hotelName = findViewById(R.id.tv_hotel_name)
        hotelEmail = findViewById(R.id.tv_hotel_email)
        hotelAddress = findViewById(R.id.tv_hotel_address)
        llHotelDetails = findViewById(R.id.ll_hotel_details)
        kenBurnsView = findViewById(R.id.kenBurnsView)

        loadCityList()
    }


    private fun setupListeners() {

        // The adapter is built over cityListArr itself, so cities added later by onCitySuccess are
        // what it filters.
        val adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, cityListArr)
        city.setAdapter(adapter)
        city.setOnItemClickListener { adapterView, view, filteredPosition, l ->
            // the dropdown position refers to the filtered list, map it back to the full list
            val position = cityListArr.indexOf(adapterView.getItemAtPosition(filteredPosition) as String)
            // Clears the hotel field and hides the details so that nothing from the previous city
            // stays shown while the new list loads.
            findViewById<AutoCompleteTextView>(R.id.et_hotel).setText("")
            llHotelDetails.visibility = View.GONE
            // With cities [Agra, Varanasi] and ids [5, 9], typing "Va" leaves one row, so
            // filteredPosition 0 maps to position 1 and city_id becomes "9". If no ids have
            // arrived yet, the loop does not run and city_id stays empty.
            var city_id = ""
            for (i in 0 until cityIdListArr.size) {
                city_id = cityIdListArr[position]
            }
            Log.e("position ", "$city_id\n$position")
            getHotelList(city_id)
        }

        // The call button and tv_hotel_main_number both dial the main number, while hotelCallAlt
        // dials the landline.
        hotelCall.setOnClickListener {
            openCallIntent(hotelCallTxt)
        }

        tv_hotel_main_number.setOnClickListener {
            openCallIntent(hotelCallTxt)
        }

        hotelCallAlt.setOnClickListener {
            openCallIntent(hotelCallAltTxt)
        }

        hotelEmail.setOnClickListener {
            // ACTION_SEND with the message/rfc822 type narrows the chooser to apps that take mail;
            // EXTRA_EMAIL expects an array of addresses.
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTxt))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hotel inquiry")

            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }

        hotelAddress.setOnClickListener {
            // The picked address goes into a google.navigation query, which asks an app that
            // handles this scheme for a route.
            val gmmIntentUri = Uri.parse("google.navigation:q=an+$addressTxt")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

            // Without an app for the scheme, startActivity throws ActivityNotFoundException; the
            // toast reports it instead of crashing, as on the email path.
            try {
                startActivity(mapIntent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(this, "There are no navigation apps installed.", Toast.LENGTH_SHORT).show()
            }

        }
    }


    private fun openCallIntent(number: String) {
        // ACTION_VIEW on a tel: URI opens the dialer with the number filled in but does not place
        // the call, so no call permission is needed.
        val dialIntent = Intent(Intent.ACTION_VIEW)
        dialIntent.data = Uri.parse("tel:" + number)
        // Without a dialer (a tablet, say) startActivity throws; the toast reports it instead.
        try {
            startActivity(dialIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "There are no phone apps installed.", Toast.LENGTH_SHORT).show()
        }
    }

     private fun loadCityList() {
        // The result comes back through onCitySuccess, which fills the city lists that the adapter
        // reads.
        viewModelSearch.getCityList()
        viewModelSearch.cityListener = this
    }

    private fun getHotelList(cityId: String) {
        // Hotels for the chosen id arrive in onSuccess, or a failure arrives in onError, on this
        // activity.
        viewModelSearch.getHotelListById(HotelListReq(cityId))
        viewModelSearch.hotelListByIdListener = this
    }

    /**
     * This started callback, like the error and started callbacks below, does nothing, so a failed
     * request leaves the lists as they were and shows no message.
     */
    override fun onCityStarted() {
    }

    override fun onCitySuccess(response: CityResponse, status: Boolean, message: String) {
        // Rebuilds the names in response order and adds each city's id at the same index.
        cityListArr.clear()
        for (i in 0 until response.City.size) {
            cityListArr.add(response.City[i].CityName)
            cityIdListArr.add(response.City[i].CityID.toString())
        }

        Timber.d("city_id %s", cityIdListArr)

    }

    override fun onCityError(message: String) {
    }

    override fun onStarted() {
    }

    override fun onSuccess(
        response: HotelListByIdRes,
        status: Boolean,
        message: String,
        model: HotelListReq
    ) {
        // hotelArr and hotelDetailsArr are rebuilt in step, so a hotel's name and its details
        // share an index.
        hotelArr.clear()
        hotelDetailsArr.clear()
        // A city without hotels gets an empty list too, so the last city's hotels are not offered.
        hotel.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, hotelArr))
        //getting arrays
        for (i in 0 until response.Hotellist.size) {
            hotelArr.add(response.Hotellist[i].HotelName)

            // Copies each hotel's fields into a new Hotellist in the constructor's order; the pick
            // handler reads details from this list, not from the response.
            hotelDetailsArr.add(Hotellist(
                response.Hotellist[i].Address,
                response.Hotellist[i].ContactNo,
                response.Hotellist[i].Description,
                response.Hotellist[i].EmailId,
                response.Hotellist[i].HotelName,
                response.Hotellist[i].ImageURL,
                response.Hotellist[i].Landline

            ))
            Timber.d("hotelDetailsArr %s", hotelDetailsArr)

            // Each pass sets a fresh adapter over the same hotelArr and a new pick handler, and
            // the ones from the last pass stay.
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, hotelArr)
            hotel.setAdapter(adapter)
            hotel.setOnItemClickListener { adapterView, view, filteredPosition, l ->
                // the dropdown position refers to the filtered list, map it back to the full list
                val position = hotelArr.indexOf(adapterView.getItemAtPosition(filteredPosition) as String)

                //region -- get single selected
                hotelCallTxt = hotelDetailsArr[position].ContactNo
                // With duplicate hotel names, indexOf returns the first match, so that hotel's
                // contact details are stored and shown.
                hotelCallAltTxt = hotelDetailsArr[position].Landline
                emailTxt = hotelDetailsArr[position].EmailId
                addressTxt = hotelDetailsArr[position].Address

                tv_hotel_main_number.text = hotelDetailsArr[position].ContactNo
                hotelCallAlt.text = hotelDetailsArr[position].Landline
                hotelName.text = hotelDetailsArr[position].HotelName
                hotelEmail.text = hotelDetailsArr[position].EmailId
                hotelAddress.text = hotelDetailsArr[position].Address

                // Glide ties the load to this activity's lifecycle; the ImageURL path is appended
                // to the portal's base address, and the tourist drawable shows until the image
                // loads.
                Glide.with(this)
                    .load("https://tourism-portal.example/" + hotelDetailsArr[position].ImageURL)
                    .placeholder(R.drawable.tourist)
                    .into(kenBurnsView)
                //endregion

                llHotelDetails.visibility = View.VISIBLE
                Log.e("position2 ", "hotelDetailsArr[position].ContactNo\n$position")
            }
        }

    }

    override fun onError(message: String) {
    }
}
