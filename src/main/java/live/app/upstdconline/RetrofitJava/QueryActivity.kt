/*
 * Collects a guest's name, mobile number, email and query and posts them as a JSON body to the
 * support endpoint through Retrofit. onCreate finds the views and wires the send button;
 * setupViews then pre-fills name, email and mobile from a ProfileResponse passed in the "data"
 * extra. The send button runs SubmitYourQuery only after its checks pass. SubmitYourQuery builds
 * the JSON, enqueues the call, and on a true status closes the screen and shows the server
 * message; otherwise it shows that message or a generic error string.
 */
package live.app.upstdconline.RetrofitJava

import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton

import live.app.upstdconline.R
import live.app.upstdconline.RetrofitJava.SupportQuery.SupportAndQuery
import live.app.upstdconline.modals.profile.ProfileResponse
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.profile.ProfileViewModelFactory
import live.app.upstdconline.ui.activities.profile.ProfleViewModel

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QueryActivity : BaseActivity(), KodeinAware {
    lateinit var image: ImageView
    lateinit var name: EditText
    lateinit var mobileno: EditText
    lateinit var emailId: EditText
    var progress_horizontal: ProgressBar? = null
    lateinit var query: EditText
    lateinit var sendNow: CircularProgressButton
    var profileViewModel: ProfleViewModel? = null
    /**
     * Resolves the Kodein container from the Android context, so profileViewModelFactory below is
     * looked up lazily on first access in onCreate.
     */
    override val kodein by kodein()
    private val profileViewModelFactory: ProfileViewModelFactory by instance()
    lateinit var apiInterface: APIInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen's usual limits, such as
        // under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setContentView(R.layout.activity_query)
        profileViewModel = ViewModelProviders.of(
            this,
            profileViewModelFactory
        ).get(ProfleViewModel::class.java)

        image = findViewById(R.id.image)
        // The image acts as a back control: tapping it closes the screen without sending anything.
        image.setOnClickListener {
            finish()
        }
        name = findViewById(R.id.name)
        mobileno = findViewById(R.id.mobileno)
        emailId = findViewById(R.id.emailId)
        query = findViewById(R.id.query)
        sendNow = findViewById(R.id.sendNow)
        sendNow.setOnClickListener {
            // Checks run in order and only the first empty field is reported. A whitespace-only
            // entry is not "" and passes, and the email field is never checked.
            if (name.text.toString() == "") {
                Toast.makeText(this, "Enter name", Toast.LENGTH_SHORT).show()
            } else if (mobileno.text.toString() == "") {
                Toast.makeText(this, "Enter mobile ", Toast.LENGTH_SHORT).show()
            } else if (query.text.toString() == "") {
                Toast.makeText(this, "Enter query ", Toast.LENGTH_SHORT).show()
            } else {
                SubmitYourQuery()
            }
        }
        // Must run after the views are assigned above, because setupViews writes into the lateinit
        // fields and would throw if they were still unset.
        setupViews()
    }
    private fun setupViews() {
        // Without a ProfileResponse under "data" (SupportEnquery, or a profile not loaded yet) the
        // fields start empty.
        val response: ProfileResponse = intent.getSerializableExtra(
            "data"

        ) as ProfileResponse? ?: return
        name.setText(response.GuestName)
        emailId.setText(response.GuestEmailId)
        mobileno.setText(response.GuestMobileNo)
    }
    fun SubmitYourQuery(){
        var json = JSONObject()
        try {
            json.put("MobileNo", mobileno.text.toString())
            json.put("EmailId", emailId.text.toString())
            json.put("HotelId", "")
            json.put("Name", name.text.toString())
            json.put("Query", query.text.toString())


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A new client and service are built on every submit rather than once per screen.
        apiInterface = APIClient.getClient().create(APIInterface::class.java)
        // The JSON string is sent as the raw request body with content type application/json.
        val call = apiInterface.SubmitYourQuery(RequestBody.create("application/json".toMediaTypeOrNull(), json.toString()))

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread, so the views and toasts can be touched here.
        call.enqueue(object : Callback<SupportAndQuery> {
            override fun onResponse(call: Call<SupportAndQuery>, response: Response<SupportAndQuery>) {
                // A non-2xx response has a null body, which is told as something went wrong.
                val result: SupportAndQuery? = response.body()
                // Success needs both a parsed body and its status flag set, so a body with a false
                // status falls to the else branch.
                if (result != null && result.isStatus) {
                    finish()
                    // The toast is created after finish() and still shows, because a Toast is not
                    // drawn in the activity's window.
                    Toast.makeText(this@QueryActivity, "" + result.msg, Toast.LENGTH_SHORT).show()

                } else {
                    // Uses the server message when a body exists, else the app's generic error
                    // text. "" + turns a null message into the text "null".
                    Toast.makeText(this@QueryActivity, "" + (result?.msg ?: getString(R.string.something_went_wrong)), Toast.LENGTH_SHORT).show()

                }


            }

            override fun onFailure(call: Call<SupportAndQuery>, t: Throwable) {

            }
        })
    }

}
