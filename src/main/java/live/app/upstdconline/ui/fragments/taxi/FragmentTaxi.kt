/*
 * Presents a taxi booking form whose city picker, date pickers and submit button respond to taps
 * only after a city list has been fetched from the server. getCityStates starts that request on
 * activity creation, and a successful reply hands the city names to populateData, which attaches
 * every click listener. On submit, the fields are checked in a fixed order. A valid form is turned
 * into a BusBookingRequest, posted as JSON and answered by a toast, and the form is cleared on
 * success. Both network calls deliver their outcome as a single String through a new
 * MutableLiveData, which the fragment observes and parses with Gson.
 */
package live.app.upstdconline.ui.fragments.taxi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_taxi_fragment.*
import live.app.upstdconline.R
import live.app.upstdconline.customviews.SpinnerDialog
import live.app.upstdconline.modals.taxi.BusBookingRequest
import live.app.upstdconline.modals.taxi.BusBookingResponse
import live.app.upstdconline.modals.taxi.ResponseCityState
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.NetworkConnectionInterceptor
import live.app.upstdconline.utils.DateUtils
import live.app.upstdconline.utils.Validations
import live.app.upstdconline.utils.openDateChooserDdMmYyyy
import live.app.upstdconline.utils.toast
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FragmentTaxi : Fragment() {

    companion object {
        fun newInstance() = FragmentTaxi()
    }

    private lateinit var viewModel: FragmentTaxiViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_taxi_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Until this request succeeds with Status true, the pickers and the submit button have no
        // listeners, so taps on them do nothing.
        getCityStates()

    }

    /**
     * Runs once per successful city fetch, and the listeners it sets capture the cities from that
     * reply.
     */
    private fun populateData(cities: List<String>) {
        from.setOnClickListener {
            // A fresh copy is built on each tap because openSpinnerList takes an ArrayList rather
            // than the read-only List received here.
            val choices = ArrayList<String>()
            choices.addAll(cities)
            openSpinnerList(choices, childFragmentManager.beginTransaction(), "", from)

        }

        dateOfReturn.setOnClickListener {
            openDateChooserDdMmYyyy(dateOfReturn, 0)
        }
        journeyStartDate.setOnClickListener {
            openDateChooserDdMmYyyy(journeyStartDate, 0)
        }
        sendNows.setOnClickListener {
            // Checks run top to bottom and only the first failing one shows its toast; the request
            // is built only when every check passes.
            when {
                from.text.toString().isEmpty() -> context?.let { toast(it, "Select from") }
                journey_to.text.toString().isEmpty() -> context?.let { toast(it, "Enter destination city") }
                journeyStartDate.text.toString().isEmpty() -> context?.let { toast(it, "Enter journey date") }
                // 86400000 ms is one day, so a start date that parses to a time up to 24 hours
                // before now is accepted: one that parses to 10 hours ago passes, while one that
                // parses to 30 hours ago is rejected.
                DateUtils.getLongFromString(journeyStartDate.text.toString()) < System.currentTimeMillis() - 86400000 -> context?.let { toast(it, "Cannot select past dates") }
                // journeyStartDate is known to be non-empty at this point, so checkDate goes on to
                // compare the two parsed times.
                checkDate(journeyStartDate.text.toString(), dateOfReturn.text.toString()) -> context?.let {
                    toast(
                        it,
                        "return date should not be less than journey date"
                    )
                }
                pickupAddress.text.toString().isEmpty() -> context?.let { toast(it, "Enter destination address") }
                name.text.toString().isEmpty() -> context?.let { toast(it, "Enter destination address") }
                mobileNoo.text.toString().isEmpty() -> context?.let { toast(it, "Enter destination address") }
                Validations.isInvalidPhone(mobileNoo.text.toString()) -> context?.let { toast(it, "Enter Valid Mobile") }
                emailId.text.toString().isEmpty() -> context?.let { toast(it, "Enter destination address") }
                Validations.isInvalidEmail(emailId.text.toString()) -> context?.let { toast(it, "Enter valid email id") }
                else -> {

                    // Arguments are positional, so their order must match BusBookingRequest's
                    // constructor; every value is taken from its field as typed, without trimming.
                    val request = BusBookingRequest(
                        "",
                        journeyStartDate.text.toString(),
                        dateOfReturn.text.toString(),
                        emailId.text.toString(),
                        name.text.toString(),
                        mobileNoo.text.toString(),
                        pickupAddress.text.toString(),
                        from.text.toString(),
                        journey_to.text.toString(),
                        taxi_query.text.toString()
                    )
                    // The submit button is passed along so saveData can animate it while the
                    // request is in flight.
                    saveData(request, sendNows)
                }
            }
        }
    }


    /**
     * True only when returnDate parses to an earlier time than journeyDate; if journeyDate is empty the result is false
     * without parsing either string.
     */
    private fun checkDate(journeyDate: String, returnDate: String): Boolean {
        return if (journeyDate.isEmpty()) {
            false
        } else {
            DateUtils.getLongFromString(returnDate) < DateUtils.getLongFromString(journeyDate)
        }
    }


    private fun getCityStates() {

        // The fragment is the lifecycle owner, so the parse runs only while it is at least
        // started; each call observes a new LiveData that receives a single value.
        getCityStatee().observe(this, {
            try {
                // A failure message or error body is not JSON of this shape, so parsing throws and
                // the user is told that something went wrong.
                val details = Gson().fromJson<ResponseCityState>(it, ResponseCityState::class.java)
                // With Status false the form stays without listeners and no message is shown.
                if (details.Status) {
                    val cities = ArrayList<String>()
                    for (city in details.clsStateCity)
                        // Only each entry's Text is kept; that string is what the picker lists and
                        // writes into the field.
                        cities.add(city.Text)

                    populateData(cities)
                }

            } catch (e: Exception) {
                context?.let { toast(it, getString(R.string.something_went_wrong)) }
                e.printStackTrace()
            }
        })


    }

    /**
     * Returns at once with an empty LiveData; Retrofit's Android callbacks run on the main thread,
     * which allows setting value directly when the call finishes.
     */
    private fun getCityStatee(): LiveData<String> {


        val mutableLiveData = androidx.lifecycle.MutableLiveData<String>()
        MyApi.invoke(NetworkConnectionInterceptor(
            context!!
        )
        ).getCityState()
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The observer receives the throwable's message, possibly null, and parsing it
                    // fails into the observer's catch block.
                    mutableLiveData.value = t.message
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.isSuccessful) {
                        // The body is read fully into a String here; a null body or error body
                        // reaches the observer as null.
                        mutableLiveData.value = response.body()?.string()
                    } else mutableLiveData.value = response.errorBody()?.string()
                }
            })
        return mutableLiveData
    }


    private fun openSpinnerList(
        list: ArrayList<String>,
        ft: FragmentTransaction,
        name: String,
        textView: EditText
    ) {
        // The listener writes the selected value, not its display text, into the target field.
        val select: SpinnerDialog.OnItemSelect = object : SpinnerDialog.OnItemSelect {
            override fun OnSelect(value: String, text: String) {
                textView.setText(value)
            }
        }
        val dialog = SpinnerDialog.newInstance(
            list, name, select
        )
        dialog.show(ft, "Spinner Dialog")
    }

    private fun saveData(request: BusBookingRequest, button: CircularProgressButton) {
        // The button keeps animating until a reply arrives; every branch of the observer below
        // reverts it.
        button.startAnimation()

        performSaveData(request).observe(this, {
            try {
                // A reply that is not JSON of this shape throws and falls to the catch block,
                // which still stops the animation.
                val response = Gson().fromJson(it, BusBookingResponse::class.java)
                if (response.Status) {


                    toast(context!!, response.Message)
                    // Fields are cleared only on success, so after a rejected booking the user can
                    // correct and resend the same entries.
                    resetViews();
                    button.revertAnimation();

                } else {
                    toast(context!!, response.Message)
                    button.revertAnimation()
                }
            } catch (e: Exception) {
                toast(context!!, getString(R.string.something_went_wrong))
                button.revertAnimation()
                e.printStackTrace()
            }
        })
    }

    /**
     * Empties every input the submit handler reads, including the city chosen from the picker and
     * the unvalidated query text.
     */
    private fun resetViews() {
        journeyStartDate.setText("")
        dateOfReturn.setText("")
        emailId.setText("")
        name.setText("")
        mobileNoo.setText("")
        pickupAddress.setText("")
        from.setText("")
        journey_to.setText("")
        taxi_query.setText("")
    }

    private fun performSaveData(request: BusBookingRequest): LiveData<String> {


        val mutableLiveData = androidx.lifecycle.MutableLiveData<String>()
        // Gson names the JSON keys after BusBookingRequest's fields.
        val json = Gson().toJson(request, BusBookingRequest::class.java)
        // The application/json content type marks the body as raw JSON rather than form fields.
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), json)
        MyApi(
            NetworkConnectionInterceptor(
                context!!
            )
        ).BusBooking(requestBody)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // As with the city request, the failure message takes the place of a response
                    // body and will normally fail to parse as a BusBookingResponse.
                    mutableLiveData.value = t.message
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.isSuccessful) {
                        mutableLiveData.value = response.body()?.string()
                    } else mutableLiveData.value = response.errorBody()?.string()
                }
            })
        return mutableLiveData
    }

}
