/*
 * Collects an auditorium booking enquiry from a form, checks it, and posts it to the server as
 * JSON. onActivityCreated calls setupViews, which wires the pickers for date, function type and
 * guest count, and the send button. The send button checks the fields in a fixed order, builds an
 * AuditoriumBookingRequest and passes it to saveData. saveData starts the button spinner and
 * observes the LiveData that performSaveData fills with the response text from its Retrofit call.
 * The observer parses that text, clears the form on success, and stops the spinner in every
 * outcome.
 */
package live.app.upstdconline.ui.fragments.auditorium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton
import com.google.gson.Gson
import live.app.upstdconline.R
import live.app.upstdconline.customviews.SpinnerDialog
import live.app.upstdconline.modals.auditorium.AuditoriumBookingRequest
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

class FragmentAuditorium : Fragment() {

    private lateinit var viewModel: FragmentAuditoriumViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auditorium_fragment, container, false)
    }

    /**
     * setupViews runs here because requireView() only works once onCreateView has returned the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()
    }





    private fun setupViews() {
        requireView().findViewById<EditText>(R.id.dateOfBooking).setOnClickListener {

            openDateChooserMmDdYyyy(requireView().findViewById<EditText>(R.id.dateOfBooking), 0L)
        }
        requireView().findViewById<EditText>(R.id.functionType).setOnClickListener {
            // The function-type picker offers only these two fixed choices.
            val functions = arrayListOf<String>()
            functions.add("Seminar")
            functions.add("Other")

            val select: SpinnerDialog.OnItemSelect = object : SpinnerDialog.OnItemSelect {
                // Only the selected value is written into the field; the second argument is
                // ignored.
                override fun OnSelect(value: String, text: String) {
                    requireView().findViewById<EditText>(R.id.functionType).setText(value)
                }
            }

            SpinnerDialog.newInstance(ArrayList(functions), "", select)
                    .show(childFragmentManager.beginTransaction(), "Spinner Dialog")

        }

        requireView().findViewById<EditText>(R.id.numOfGuest).setOnClickListener {
            val select: SpinnerDialog.OnItemSelect = object : SpinnerDialog.OnItemSelect {
                override fun OnSelect(value: String, text: String) {
                    requireView().findViewById<EditText>(R.id.numOfGuest).setText(value)
                }
            }

            // getNumberList(0, 15) yields the 16 strings "0" through "15", both ends included.
            SpinnerDialog.newInstance(getNumberList(0, 15), "", select)
                    .show(childFragmentManager.beginTransaction(), "Spinner Dialog")

        }



        requireView().findViewById<CircularProgressButton>(R.id.sendNow).setOnClickListener {
            // The checks run in this order and return at the first failure, so each tap shows at
            // most one toast.
            if (requireView().findViewById<EditText>(R.id.dateOfBooking).text.toString().isEmpty()) {

                context?.let { it1 -> it1.toast("Select date of booking") }
                return@setOnClickListener

            }
            // 1 * 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, and still fits in an Int. A date
            // is refused only if its parsed time lies more than a day before now, so today's date
            // passes even if it parses to a moment earlier today.
            if (DateUtils.getLongFromString(requireView().findViewById<EditText>(R.id.dateOfBooking).text.toString()) < System.currentTimeMillis() - (1 * 24 * 60 * 60 * 1000)) {
                context?.let { it1 -> it1.toast("Cannot select past dates") }
                return@setOnClickListener

            }

            if (requireView().findViewById<EditText>(R.id.functionType).text.toString().isEmpty()) {

                context?.let { it1 -> it1.toast("Select function type") }
                return@setOnClickListener

            }
            if (requireView().findViewById<EditText>(R.id.numOfGuest).text.toString().isEmpty()) {

                context?.let { it1 -> it1.toast("Select number of guests") }
                return@setOnClickListener

            }
            // Name, mobile number and email are checked only for being non-empty. The message
            // field is never checked, so it may be sent blank.
            if (requireView().findViewById<EditText>(R.id.fullName).text.toString().isEmpty()) {

                context?.let { it1 -> it1.toast("Enter Full name") }
                return@setOnClickListener
            } else if (requireView().findViewById<EditText>(R.id.mobileNo).text.toString().isEmpty()) {
                context?.let { it1 -> it1.toast("Enter Mobile number") }
                return@setOnClickListener
            } else if (requireView().findViewById<EditText>(R.id.emailIddd).text.toString().isEmpty()) {
                context?.let { it1 -> it1.toast("Enter Email") }
                return@setOnClickListener
            }


            // The arguments are positional and must stay in the constructor's order: date, email,
            // function type, message, mobile, name, guest count.
            val request = AuditoriumBookingRequest(requireView().findViewById<EditText>(R.id.dateOfBooking).text.toString(),
                    requireView().findViewById<EditText>(R.id.emailIddd).text.toString(),
                    requireView().findViewById<EditText>(R.id.functionType).text.toString(),
                    requireView().findViewById<EditText>(R.id.message).text.toString(),
                    requireView().findViewById<EditText>(R.id.mobileNo).text.toString(),
                    requireView().findViewById<EditText>(R.id.fullName).text.toString(),
                    requireView().findViewById<EditText>(R.id.numOfGuest).text.toString()
            )
            // The button is passed along so that the response handler can stop its progress
            // animation.
            saveData(request,requireView().findViewById<CircularProgressButton>(R.id.sendNow))


        }
    }

    /**
     * Clears all seven form fields after the server confirms a booking.
     */
    private fun resetView() {

        requireView().findViewById<EditText>(R.id.dateOfBooking).setText("")
        requireView().findViewById<EditText>(R.id.functionType).setText("")

        requireView().findViewById<EditText>(R.id.numOfGuest).setText("")

        requireView().findViewById<EditText>(R.id.fullName).setText("")
        requireView().findViewById<EditText>(R.id.mobileNo).setText("")
        requireView().findViewById<EditText>(R.id.emailIddd).setText("")
        requireView().findViewById<EditText>(R.id.message).setText("")

    }


    private fun saveData(
            request: AuditoriumBookingRequest,
            button: CircularProgressButton
    ) {
        // Every branch of the observer below calls revertAnimation, so the button never stays in
        // its loading state.
        button.startAnimation()
        // Observes with the fragment's view as lifecycle owner, so this callback never runs after
        // the view is gone, where requireView() and requireContext() would throw.
        performSaveData(request).observe(viewLifecycleOwner, androidx.lifecycle.Observer {

            try {
                // The string may be a success body, an error body or an exception message. Text
                // that is not JSON makes Gson throw. A null string makes Gson return null, and
                // reading Status on it then throws as well. Both cases end in the catch block with
                // the generic message.
                val response = Gson().fromJson(it, BusBookingResponse::class.java)
                // On success the form is cleared before the server's message is shown.
                if (response.Status) {

                    resetView()
                    context!!.toast(response.Message)

                    button.revertAnimation()
                } else {
                    requireContext().toast(response.Message)
                    button.revertAnimation()
                }
            } catch (ex: java.lang.Exception) {
                requireContext().toast(requireContext().getString(R.string.something_went_wrong))
                button.revertAnimation()

                ex.printStackTrace()
            }

        })
    }


    /**
     * Each call creates a fresh MutableLiveData that starts with no value, so the observer fires
     * only when this request finishes.
     */
    private fun performSaveData(request: AuditoriumBookingRequest): LiveData<String> {

        val response = MutableLiveData<String>()
        // The request is serialised with Gson and sent as an application/json body.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(request, AuditoriumBookingRequest::class.java))
        MyApi(NetworkConnectionInterceptor(requireContext())).AuditoriumEnquiry(body).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // t.message can be null. That null still reaches the observer, which handles it in
                // its catch block.
                response.value = t.message
            }

            override fun onResponse(call: Call<ResponseBody>, responseBody: Response<ResponseBody>) {
                // Non-2xx responses also forward their error-body text, so a server error written
                // as JSON can still show its own Message.
                if (responseBody.isSuccessful) {
                    // Retrofit runs enqueue callbacks on the Android main thread, which setting
                    // value requires.
                    response.value = responseBody.body()?.string()
                } else {
                    response.value = responseBody.errorBody()?.string()
                }
            }

        })
        return response
    }


    companion object {

        fun newInstance(): FragmentAuditorium {
            return FragmentAuditorium()
        }
    }




    /**
     * The range includes both min and max. If min is greater than max, the list is empty.
     */
    private fun getNumberList(min: Int, max: Int): ArrayList<String> {
        val list = ArrayList<String>()

        for (i in min..max) {
            list.add(i.toString())
        }
        return list
    }
}
