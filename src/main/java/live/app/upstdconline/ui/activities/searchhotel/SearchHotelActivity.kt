/*
 * Runs a hotel search screen: it reads the start mode and search values from the launching intent,
 * asks the view model for the city list and fills today and tomorrow as default stay dates. The
 * view model reports back through the SearchHotelListeners and CityListener callbacks, which this
 * activity implements and registers before any request is made. Each date is kept twice: as text
 * in a view for display, and as a stored month-first string that goes into
 * SearchHotelRequestModel. With showFilter false, the form is hidden and a search runs at once
 * from the intent values. With showFilter true, the search button checks the inputs first. Results
 * get their amenities and images split per hotel before the adapter shows them.
 */
package live.app.upstdconline.ui.activities.searchhotel

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aminography.primecalendar.PrimeCalendar
import com.aminography.primecalendar.common.CalendarFactory
import com.aminography.primecalendar.common.CalendarType
import com.aminography.primedatepicker.common.PickType
import com.aminography.primedatepicker.picker.PrimeDatePicker
import com.aminography.primedatepicker.picker.callback.RangeDaysPickCallback

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_hotel_list.*

import live.app.upstdconline.R
import live.app.upstdconline.adapters.SearchHotelAdapter
import live.app.upstdconline.customviews.SpinnerDialog
import live.app.upstdconline.modals.Amenity
import live.app.upstdconline.modals.City
import live.app.upstdconline.modals.CityResponse
import live.app.upstdconline.modals.HotelImg
import live.app.upstdconline.modals.SearchHotelResponseModel
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.utils.DateUtils
import live.app.upstdconline.utils.openDateChooserMmDdYyyy
import live.app.upstdconline.utils.snackbar
import live.app.upstdconline.utils.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import timber.log.Timber

class SearchHotelActivity : BaseActivity(), KodeinAware,
    SearchHotelListeners, CityListener {
    override val kodein by kodein()
    /**
     * Resolved lazily from the Kodein container; it must be ready before onCreate builds the view
     * model with it.
     */
    private val factory: SearchHotelViewModelFactory by instance()
    var viewModelSearch: SearchHotelViewModel? = null
    /**
     * Month-first strings (M/d/yyyy or MM/dd/yyyy) that are sent in the request; the check_in_date
     * and check_out_date views show day-first text instead.
     */
    private var checkin_date: String? = null
    private var checkout_date: String? = null
    /**
     * Read from the intent with a default of 1, and used only when showFilter is false.
     */
    private var cityId:Int?=null
    private var cid:String?=null
    private var cod:String?=null
    private var showFilter=true
    /**
     * Maps city name to City. It is filled each time the city list is opened, and the search
     * button looks up the chosen name in it to get the CityID.
     */
    var map: MutableMap<String, City>? = null

    /**
     * Turns a range picked in the bottom-sheet picker into both date forms. The range start
     * becomes check-in and the range end becomes check-out.
     */
    private val rangeDaysPickCallback =
        RangeDaysPickCallback { firstCalendar, secondCalendar ->

            val datein = firstCalendar.longDateString
            val dateout = secondCalendar.longDateString
            var sdf: SimpleDateFormat? = null
            // The pattern has to match the text PrimeCalendar gives as longDateString (weekday,
            // day, month name, year), in the picker's English. If parsing fails, the date stays
            // null and the exception is only printed.
            sdf = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH)
            var date1: Date? = null
            var date2: Date? = null

            try {
                date1 = sdf.parse(datein)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            try {
                date2 = sdf.parse(dateout)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Display and stored forms differ only in field order, without zero padding: day 5 of
            // month 3 is shown as 5/3/yyyy and stored as 3/5/yyyy.
            val checkInDisplayFormat = SimpleDateFormat("d/M/yyyy")
            val checkInDisplay = checkInDisplayFormat.format(date1)

            val checkInStoredFormat = SimpleDateFormat("M/d/yyyy")
            val checkInStored = checkInStoredFormat.format(date1)


            val checkOutStoredFormat = SimpleDateFormat("M/d/yyyy")
            val checkOutDisplayFormat = SimpleDateFormat("d/M/yyyy")

            val checkOutStored = checkOutStoredFormat.format(date2)

            val checkOutDisplay = checkOutDisplayFormat.format(date2)

            // Only the stored strings are read by the search button's validation and request; the
            // texts set below are for display.
            checkin_date = checkInStored
            checkout_date = checkOutStored

            check_in_date!!.text = checkInDisplay
            check_out_date!!.text = checkOutDisplay
            Log.e("to", checkInStored.toString())
            Log.e("from", checkout_date.toString())


        }
    private val PICKER_TAG = "PrimeDatePickerBottomSheet"
    private var datePicker: PrimeDatePicker? = null
    /**
     * Steps run in a set order: read the extras, build the view model and attach the listeners,
     * request cities, set the default dates, wire the clicks, then initViews. initViews may start
     * a search at once, so it runs after the listeners are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hotel_list)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        map = HashMap<String, City>()
        showFilter = intent.getBooleanExtra("showFilter", true)
        cityId = intent.getIntExtra("cityId", 1)
        cid=intent.getStringExtra("cid")
        cod=intent.getStringExtra("cod")

        viewModelSearch = ViewModelProviders.of(this, factory).get(
            SearchHotelViewModel::class.java
        )
        viewModelSearch?.searchHotelListeners = this
        viewModelSearch?.cityListener = this

        getCity()

        // Defaults use zero-padded formats (dd/MM/yyyy shown, MM/dd/yyyy stored). Picks from the
        // range picker write the unpadded forms.
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
        val simpleDateFormat1 = SimpleDateFormat("MM/dd/yyyy")
        check_in_date.setText(simpleDateFormat.format(Date()))
        checkin_date =simpleDateFormat1.format(Date())
        SimpleDateFormat("dd/MM/yyyy")
        // Tomorrow is now plus 86,400,000 ms (24 × 60 × 60 × 1000). This gives a one-night default
        // stay.
        val tomorrow = Date(Date().time + 24 * 60 * 60 * 1000)
        check_out_date.setText(simpleDateFormat.format(tomorrow))
        checkout_date=simpleDateFormat1.format(tomorrow)
        Log.e("currentdate", checkin_date.toString())
        Log.e("nextdate", checkout_date.toString())

        search.setOnClickListener {
            if (city.text.toString().length == 0) {
                snackbar(rootView, "Select city")
            }else if (check_in_date.text.toString().length == 0) {
                snackbar(rootView, "Select check in date")
            } else if(DateUtils.getLongFromString(checkin_date.toString()) < System.currentTimeMillis() - (24 * 60 * 60 * 1000)){
                toast(this, "Cannot select past dates")
            }  else if (check_out_date.text.toString().length == 0) {
                snackbar(rootView, "Select check out date")
            } else if(DateUtils.getLongFromString(checkout_date.toString()) < DateUtils.getLongFromString(checkin_date.toString())){
                toast(this,"Check out date should not be less than check in date")
            }else {

                Log.e("SEARCHROOM in", checkin_date.toString())
                Log.e("SEARCHROOM out", checkout_date.toString())

                val cityID =map!!.get(city.text.toString())!!.CityID

                // The request takes the check-out string before the check-in string, in that
                // argument order.
                performSearch(
                    SearchHotelRequestModel(
                        cityID,
                        checkout_date.toString(), checkin_date.toString(), ""
                    )
                )

            }
        }

        check_in_date.setOnClickListener {

            val calendarType = CalendarType.CIVIL
            val locale = Locale.ENGLISH
            val pickType = PickType.RANGE_START
            val minDateCalendar = getMinDateCalendar(calendarType)
            val maxDateCalendar = getMinDateCalendar1(calendarType)

            val startCalendar = CalendarFactory.newInstance(calendarType, locale)

            when (pickType) {
                // The picker's lowest selectable date is today, taken from getMinDateCalendar.
                PickType.RANGE_START -> datePicker =
                    PrimeDatePicker.bottomSheetWith(startCalendar)
                        .pickRangeDays(rangeDaysPickCallback)
                        .minPossibleDate(minDateCalendar)
                        .build()

                else -> Toast.makeText(applicationContext, "Failed !", Toast.LENGTH_SHORT).show()
            }

            datePicker!!.show(supportFragmentManager, PICKER_TAG)

            // Clearing the reference on dismiss lets the next click build a fresh picker.
            datePicker!!.setOnDismissListener { di ->
                datePicker = null
            }

        }

        check_out_date.setOnClickListener {
            // This checks the displayed check-in text, but the lowest selectable check-out is
            // taken from the stored check_in string.
            if (check_in_date!!.text.toString() != ""){
                openCalendar(it, DateUtils.getLongFromString(checkin_date.toString()))
            }else{
                toast(this, "Select Check in date First")
            }

        }

        initViews()

    }

    private fun getCity() {
        viewModelSearch?.getCityList()
    }

    /**
     * Progress stops first, whatever the outcome. A successful empty list clears the adapter and
     * shows the empty view. A non-empty list is split per hotel, hides the filter panel and is
     * shown together with the request model. A false status shows a generic snackbar.
     */
    override fun onSearchHotelSuccess(
        response: SearchHotelResponseModel?,
        status: Boolean,
        message: String?,
        model: SearchHotelRequestModel
    ) {
        hideProgress()

        if (status) {
            if (response!!.HotelList.isEmpty()){
                recyclerView.adapter = null
                empty.visibility=View.VISIBLE
            }else{
                val hotelFilteredAMennities = filterAmenities(response)
                val result = filterImage(hotelFilteredAMennities)
                empty.visibility=View.GONE
                hideFilter()
                recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                recyclerView.adapter = SearchHotelAdapter(result,model)
            }
        } else snackbar(rootView, "Something went wrong")
    }

    /**
     * When showFilter is true, the search button itself animates; otherwise the form is hidden and
     * the horizontal bar is used instead.
     */
    private fun showProgress() {
        if (showFilter) {
            search.startAnimation()
        } else {
            progress_horizontal.visibility = View.VISIBLE
        }
    }

    private fun hideProgress() {
        if (showFilter) {
            search.revertAnimation()
        } else {
            progress_horizontal.visibility = View.GONE
        }
    }


    // Gives each hotel only the amenities carrying its own hotel id
    private fun filterAmenities(response: SearchHotelResponseModel): SearchHotelResponseModel {
        for (i in 0 until response.HotelList.size) {
            val viewListOfSpecificHotel: MutableList<Amenity> = ArrayList()
            val hotelId  =  response.HotelList[i].HotelId
            for (j in 0 until response.Amenities.size) {
                if (response.Amenities[j].HotelId  == hotelId)  {
                    viewListOfSpecificHotel.add(response.Amenities[j])
                }
            }
            response.HotelList[i].Amenities = viewListOfSpecificHotel as ArrayList<Amenity>
        }
        return response
    }

    // Keeps in each hotel only the images carrying its own hotel id
    private fun filterImage(response: SearchHotelResponseModel): SearchHotelResponseModel {

        for (i in 0 until response.HotelList.size) {
            val imagesOfSpecificHotel: MutableList<HotelImg> = ArrayList()
            val  hotelId = response.HotelList[i].HotelId
            Log.v("skjadhjh",hotelId.toString())

            for (j in 0 until response.HotelList[i].HotelImg.size) {
                if (response.HotelList[i].HotelImg[j].HotelId  == hotelId)  {
                    imagesOfSpecificHotel.add(response.HotelList[i].HotelImg[j])
                }
            }
            response.HotelList[i].HotelImg = imagesOfSpecificHotel as ArrayList<HotelImg>
        }
        return response
    }



    private fun showFilter() {
        iv_option.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_close_black_24dp
            )
        )
        filter_layout.visibility = View.VISIBLE
    }

    /**
     * Besides closing the panel, this decides whether the toggle icon is visible. It appears only
     * when showFilter is true, so the icon stays hidden in the direct-search mode.
     */
    private fun hideFilter() {
        iv_option.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_filter_list_black_24dp
            )
        )
        filter_layout.visibility = View.GONE
        if (!showFilter){
            iv_option.visibility = View.GONE
        }else{
            iv_option.visibility = View.VISIBLE
        }

    }

    override fun onSearchHotelError(message: String?) {
        hideProgress()
        snackbar(rootView, message!!)
    }

    override fun onSearchHotelStarted() {
        showProgress()
    }

    /**
     * Passes the check-in time in milliseconds as the lowest date, and stores the chosen value as
     * the new check-out string.
     */
    fun openCalendar(view: View, lastMinDate: Long) {
        openDateChooserMmDdYyyy(view as TextView, lastMinDate) { checkout_date = it }
    }

    private fun performSearch(request: SearchHotelRequestModel) {
        viewModelSearch?.onSearchHotelClick(request)
    }

    /**
     * The filter panel starts open with its toggle hidden. The toggle first becomes visible when a
     * non-empty result calls hideFilter.
     */
    private fun initViews() {
        image.setOnClickListener { finish() }
        title_header.text = getString(R.string.text_find_hotels)
        showFilter()
        iv_option.visibility = View.GONE
        iv_option.setOnClickListener {
            if (filter_layout.visibility == View.VISIBLE) {
                hideFilter()
            } else {
                showFilter()
            }
        }
        if (showFilter) {
            hideProgress()
        } else {
            filter_layout.visibility = View.GONE
            // In direct mode the request is built from the intent's cityId, cod and cid, in the
            // same positions the search button uses for city, check-out and check-in.
            performSearch(SearchHotelRequestModel(cityId!!, cod!!, cid!!, ""))
        }
        
    }

    override fun onCityStarted() {

    }
    /**
     * Only sets the city field's click handler; status and message are not read. On each click the
     * map and name list are rebuilt. If two cities share a name, the later one replaces the
     * earlier one in the map.
     */
    override fun onCitySuccess(response: CityResponse, status: Boolean, message: String) {

        city.setOnClickListener(View.OnClickListener {
            val list: ArrayList<String> = ArrayList()
            for (i in response.City.indices) {

              map!![response.City[i].CityName] = response.City[i]
                list.add(response.City[i].CityName)
                Timber.d("city name: " + response.City[i].toString())
            }
                val ft = supportFragmentManager.beginTransaction()
                openSpinnerList(list, ft, "", city)
            })

    }

    override fun onCityError(message: String) {

    }

    /**
     * The selected text is written into the given view. The value argument and parent are not used
     * here.
     */
    private fun openSpinnerList(list: ArrayList<String>, ft: FragmentTransaction, parent: String, textView: TextView) {
        val listener: SpinnerDialog.OnItemSelect = object : SpinnerDialog.OnItemSelect {
            override fun OnSelect(value: String, text: String) {
                textView.text = text
            }
        }
        val spinnerDialog = SpinnerDialog.newInstance(list, parent, listener)
        spinnerDialog.show(ft, "Spinner Dialog")
    }


    /**
     * Gives today in the given calendar type. It is used as the minimum pickable check-in date.
     */
    private fun getMinDateCalendar(calendarType: CalendarType): PrimeCalendar {
        val minDateCalendar: PrimeCalendar = CalendarFactory.newInstance(calendarType)
        minDateCalendar.add(Calendar.DATE, 0)
        return minDateCalendar
    }

    /**
     * Computes the same value as getMinDateCalendar. Adding zero days leaves the current date.
     */
    private fun getMinDateCalendar1(calendarType: CalendarType): PrimeCalendar {
        val minDateCalendar: PrimeCalendar = CalendarFactory.newInstance(calendarType)
        minDateCalendar.add(Calendar.DATE, 0)
        return minDateCalendar
    }

}
