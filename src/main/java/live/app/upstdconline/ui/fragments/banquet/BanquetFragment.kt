/*
 * Runs a banquet or lawn enquiry form. The city list is fetched first, and only after that arrives
 * are the pickers and the send button wired up. Choosing a destination fetches that city's hotels,
 * and Send checks the fields in a fixed order before posting a booking request as JSON. Each
 * network call turns a Retrofit callback into a fresh MutableLiveData<String> holding the raw
 * body, the error body or the failure message. The observer parses that string with Gson and shows
 * a generic toast when parsing or field access throws. The city and hotel lists kept here turn the
 * chosen names back into ids.
 */
package live.app.upstdconline.ui.fragments.banquet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton
import com.google.gson.Gson
import kotlinx.android.synthetic.main.banquet_fragment.view.*
import live.app.upstdconline.R
import live.app.upstdconline.customviews.SpinnerDialog
import live.app.upstdconline.modals.City
import live.app.upstdconline.modals.CityResponse
import live.app.upstdconline.modals.Hotel
import live.app.upstdconline.modals.SearchHotelResponseModel
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.modals.lawnbanquest.LawnBanquetBookingRequest
import live.app.upstdconline.modals.taxi.BusBookingResponse
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.NetworkConnectionInterceptor
import live.app.upstdconline.utils.DateUtils
import live.app.upstdconline.utils.openDateChooserMmDdYyyy
import live.app.upstdconline.utils.toast
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BanquetFragment : Fragment() {

    companion object {
        /**
         * The fragment takes no arguments, so newInstance only calls the constructor.
         */
        fun newInstance() = BanquetFragment()
    }

    private lateinit var viewModel: BanquetViewModel
    /**
     * Filled together with listCity from the same response, so the picker shows these names while
     * listCity supplies their ids.
     */
    private val cityNames = ArrayList<String>()
    private val listCity = ArrayList<City>()
    /**
     * Replaced on every successful hotel lookup; getHotelIdFromList searches it by name.
     */
    private val listHotels= ArrayList<Hotel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.banquet_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(BanquetViewModel::class.java)
        // The city list has to load before populateView runs, because the destination picker reads
        // cityNames and getCityId reads listCity.
        getCityStates()
    }

    /**
     * Called only after a successful city response, so until then tapping the fields or the send
     * button does nothing.
     */
    private fun populateView(){
        requireView().enquiryType.setOnClickListener {
            val list= ArrayList<String>()
            list.add("Banquet Enquiry")
            list.add("Lawn Enquiry")
            val select = object : SpinnerDialog.OnItemSelect{
                override fun OnSelect(value: String, text: String) {
                    requireView().enquiryType.setText(value)
                }
            }
            // The picked value is written straight into the field; the second callback argument is
            // ignored here and in every other picker.
            SpinnerDialog.newInstance(ArrayList(list),"",select).show(childFragmentManager.beginTransaction(),"Spinner Dialog")
        }
        requireView().bookingDate.setOnClickListener {
            // The text written here is later parsed by DateUtils.getLongFromString in the send
            // check, so both must agree on the date format.
            openDateChooserMmDdYyyy(requireView().bookingDate, 0)
        }
        requireView().destination.setOnClickListener {
            val select = object : SpinnerDialog.OnItemSelect{
                override fun OnSelect(value: String, text: String) {
                    requireView().destination.setText(value)
                    // A hotel chosen for the previous destination is dropped.
                    requireView().hotel.setText("")
                    // Choosing a destination fires a hotel lookup each time, even when the same
                    // city is picked again.
                    getHotelList(getCityId(value))
                }
            }
            // A copy of cityNames at the moment of the click is passed, so cities added later
            // show up only in the next dialog.
            SpinnerDialog.newInstance(ArrayList(cityNames),"",select).show(childFragmentManager.beginTransaction(),"Spinner Dialog")
        }
        requireView().functionTypee.setOnClickListener {
            val list = ArrayList<String>()
            list.add("Anniversary")
            list.add("Birthday")
            list.add("Cocktail")
            list.add("Engagement")
            list.add("Marriage")
            list.add("Other")
            val select = object : SpinnerDialog.OnItemSelect{
                override fun OnSelect(value: String, text: String) {
                    requireView().functionTypee.setText(value)
                }
            }
            SpinnerDialog.newInstance(ArrayList(list),"",select).show(childFragmentManager.beginTransaction(),"Spinner Dialog")
        }
        requireView().sendNow.setOnClickListener {
            // Only the first failing check shows its toast and stops the send. The empty-date
            // check comes before the past-date check, so the parser never sees empty text.
            when{
                requireView().enquiryType.text.toString().isEmpty()->{
                    context?.toast("Select enquiry type")
                }
                requireView().bookingDate.text.toString().isEmpty()->{
                    context?.toast("Select booking data")
                }
                // dates up to one day in the past are still accepted
                DateUtils.getLongFromString(requireView().bookingDate.text.toString())<(System.currentTimeMillis()-(1000 * 60 * 60 * 24))->{
                    context?.toast("Cannot select past dates")
                }
                requireView().destination.text.toString().isEmpty()->{
                    context?.toast("Select destination city")
                }
                requireView().functionTypee.text.toString().isEmpty()->{
                    context?.toast("Select function type")
                }
                requireView().noOfGuest.text.toString().isEmpty()->{
                    context?.toast("Select number of guest")
                }
                requireView().hotel.text.toString().isEmpty()->{
                    context?.toast("Select hotel")
                }
                requireView().fullname.text.toString().isEmpty()->{
                    context?.toast("Enter Full name")
                }
                requireView().mobileNoa.text.toString().isEmpty()->{
                    context?.toast("Enter mobile number")
                }
                requireView().email.text.toString().isEmpty()->{
                    context?.toast("Enter email")
                }
                requireView().query.text.toString().isEmpty()->{
                    context?.toast("Enter query")
                }
                else->{
                    // The arguments are positional, and the second one is always sent as an empty
                    // string. Destination and hotel are sent as ids found by name, and they become
                    // "0" when the name is not in the current lists.
                    val request = LawnBanquetBookingRequest(
                        requireView().bookingDate.text.toString(),
                        "",
                        getCityId(requireView().destination.text.toString()).toString(),
                        requireView().email.text.toString(),
                        requireView().enquiryType.text.toString(),
                        requireView().functionTypee.text.toString(),
                        getHotelIdFromList(requireView().hotel.text.toString()).toString(),
                        requireView().mobileNoa.text.toString(),
                        requireView().fullname.text.toString(),
                        requireView().noOfGuest.text.toString(),
                        requireView().query.text.toString()
                    )
                    // The button is passed along so saveData can animate it during the request and
                    // restore it afterwards.
                    val v = requireView().sendNow
                    saveData(request,v)
                }
            }
        }
    }

    /**
     * Each call sends its own request and observes its own LiveData, so repeated taps send
     * repeated requests. If Status is true the form is cleared; either way the server's Message is
     * shown and the button is reverted.
     */
    private fun saveData(request: LawnBanquetBookingRequest,button: CircularProgressButton) {
        button.startAnimation()
        performSaveData(request).observe(this, {
            try{
                // A failure message that is not JSON makes Gson throw. A null value gives a null
                // response, and reading Status on it then throws. Both cases end in the catch
                // below.
                val response = Gson().fromJson(it,BusBookingResponse::class.java)
                if (response.Status){
                    resetView()
                    context!!.toast(response.Message)
                    button.revertAnimation()
                }else{
                    context!!.toast(response.Message)
                    button.revertAnimation()
                }
            }catch (e:Exception){
                context!!.toast(getString(R.string.something_went_wrong))
                button.revertAnimation()
                e.printStackTrace()
            }
        })
    }

    /**
     * Serialises the request to JSON and posts it through LawnEnquiry. Retrofit on Android
     * delivers callbacks on the main thread, which is why setting value directly is allowed.
     */
    private fun performSaveData(request: LawnBanquetBookingRequest): LiveData<String> {
        val responseLiveData = MutableLiveData<String>()
        val jsonObjectString = Gson().toJson(request, LawnBanquetBookingRequest::class.java)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), jsonObjectString)
        MyApi(NetworkConnectionInterceptor(context!!)).LawnEnquiry(requestBody).enqueue(object :
            Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                responseLiveData.value = t.message
            }
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // Error bodies go down the same path, so a server reply with Status false on a
                    // non-2xx code still shows its Message.
                    responseLiveData.value = response.body()?.string()
                } else {
                    responseLiveData.value = response.errorBody()?.string()
                }
            }
        })
        return responseLiveData
    }

    /**
     * Linear scan where the last match wins when names repeat. For example, with hotels A→"12" and
     * B→"15", "B" gives "15" and an unknown name gives "0".
     */
    private fun getHotelIdFromList(hotelName: String): String {
        var hotelId = "0"
        for (items in listHotels){
            if (items.HotelName==hotelName){
                hotelId = items.HotelId
            }
        }
        return hotelId
    }

    /**
     * Only the text fields are cleared. listHotels and the hotel click listener from the last
     * lookup stay in place.
     */
    private fun resetView() {
        requireView().enquiryType.setText("")
        requireView().bookingDate.setText("")
        requireView().destination.setText("")
        requireView().functionTypee.setText("")
        requireView().noOfGuest.setText("")
        requireView().hotel.setText("")
        requireView().fullname.setText("")
        requireView().mobileNoa.setText("")
        requireView().email.setText("")
        requireView().query.setText("")
    }

    /**
     * Same scan as getHotelIdFromList, but returns Int 0 when the name is not found. It is used
     * both for the hotel lookup and for the booking request.
     */
    fun getCityId(cityName : String):Int{
        var cityId = 0
        for (items in listCity){
            if (items.CityName==cityName){
                cityId = items.CityID
            }
        }
        return cityId
    }

    /**
     * Nothing changes when Status is false, so the previous hotel list and listener stay active.
     * Until the first successful lookup the hotel field gets no listener from this code.
     */
    fun getHotelList(cityId: Int) {
        searchHotel(cityId).observe(this, {
            try {
                val response = Gson().fromJson(it,SearchHotelResponseModel::class.java)
                if (response.Status){
                    val list = ArrayList<String>()
                    // listHotels holds only the latest destination's hotels, so getHotelIdFromList
                    // finds ids from that city alone.
                    listHotels.clear()
                    for (items in response.HotelList){
                        list.add(items.HotelName)
                        listHotels.add(items)
                    }
                    // The listener captures this call's local name list, and each successful
                    // lookup replaces it with a new one.
                    requireView().hotel.setOnClickListener {
                        val select = object : SpinnerDialog.OnItemSelect{
                            override fun OnSelect(value: String, text: String) {
                                requireView().hotel.setText(value)
                            }
                        }
                        SpinnerDialog.newInstance(ArrayList(list),"",select).show(childFragmentManager.beginTransaction(),"Spinner Dialog")
                    }
                }
            }catch (e:Exception){
                context?.toast(getString(R.string.something_went_wrong))
                e.printStackTrace()
            }
        })
    }

    private fun searchHotel(cityId: Int): LiveData<String> {
        val responseLiveData = MutableLiveData<String>()
        // Only the city id is filled; the other three request fields are sent as empty strings.
        val request = SearchHotelRequestModel(cityId,"","","")
        val jsonObjectString = Gson().toJson(request, SearchHotelRequestModel::class.java)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), jsonObjectString)
        MyApi(NetworkConnectionInterceptor(context!!)).getHotels(requestBody).enqueue(object :
            Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                responseLiveData.value = t.message
            }
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    responseLiveData.value = response.body()?.string()
                } else {
                    responseLiveData.value = response.errorBody()?.string()
                }
            }
        })
        return responseLiveData
    }

    /**
     * Each successful response appends to cityNames and listCity and then wires the form. On
     * Status false or a failure, the form stays unwired.
     */
    private fun getCityStates() {
        getCityStatee().observe(this, {
            try {
                val response = Gson().fromJson(it,CityResponse::class.java)
                if (response.Status){
                    for (items in response.City){
                        cityNames.add(items.CityName)
                        listCity.add(items)
                    }
                    populateView()
                }
            }catch (e:Exception){
                context?.toast(getString(R.string.something_went_wrong))
                e.printStackTrace()
            }
        })
    }

    /**
     * Unlike the other two calls, this request carries no body; its result flows through the same
     * body, error body or message pattern.
     */
    private fun getCityStatee(): LiveData<String> {
        val responseLiveData = MutableLiveData<String>()
        MyApi(NetworkConnectionInterceptor(context!!)).getCityList().enqueue(object :
            Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                responseLiveData.value = t.message
            }
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    responseLiveData.value = response.body()?.string()
                } else {
                    responseLiveData.value = response.errorBody()?.string()
                }
            }
        })
        return responseLiveData
    }

}
