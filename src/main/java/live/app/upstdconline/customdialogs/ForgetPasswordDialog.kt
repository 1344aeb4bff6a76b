/*
 * Classifies a single typed identifier as mobile or email and posts it as JSON through the
 * Kodein-injected MyApi. While the request runs, the progress bar shows and the send button is
 * disabled. Both Retrofit callbacks restore those controls. The reply, success or error, is then
 * parsed with Gson into ForgetPasswordResponse. Only a true Status closes the dialog and hands
 * Message to the listener; every other outcome toasts and leaves the dialog open for another try.
 */
package live.app.upstdconline.customdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment

import com.google.gson.Gson

import live.app.upstdconline.R
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.ui.activities.auth.ForgetPasswordResponse
import live.app.upstdconline.utils.toast

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes a phone number or e-mail and sends it to Service/ForgorPassword. On success the server's
 * message goes to the Onclick listener, which the host activity sets when this dialog attaches.
 */
class ForgetPasswordDialog : DialogFragment(), KodeinAware {

    override val kodein by kodein()
    private val api: MyApi by instance()

    interface Onclick {
        fun success(message: String)
    }

    /**
     * Stays null until setOnHeadlineSelectedListener runs; with none set, a success still closes
     * the dialog but reports nothing.
     */
    private var listener: Onclick? = null

    fun setOnHeadlineSelectedListener(listener: Onclick) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_forget_password, container, false)
        val phoneOrEmail = view.findViewById<EditText>(R.id.forget_phone_email)
        val progress = view.findViewById<ProgressBar>(R.id.forget_progress)
        val send = view.findViewById<Button>(R.id.forget_send)

        send.setOnClickListener {
            // Trimmed first, so " 9876543210 " is digits only and goes out as mobile, while
            // "+919876543210" holds a plus sign and goes out as email.
            val value = phoneOrEmail.text.toString().trim()
            if (value.isEmpty()) {
                toast(requireContext(), "Enter phone or email")
            } else {
                // Digits only is a phone number, anything else an e-mail, as ForgatePassword sends.
                val type = if (value.all { it.isDigit() }) "mobile" else "email"
                progress.visibility = View.VISIBLE
                // Stays disabled until a callback fires, so a second tap cannot queue a duplicate
                // request.
                send.isEnabled = false
                sendRequest(value, type, progress, send)
            }
        }
        return view
    }

    private fun sendRequest(value: String, type: String, progress: ProgressBar, send: Button) {
        val json = JSONObject()
        json.put("OTP", "")
        json.put("PhoneNo", value)
        json.put("IsMobileOrEmail", type)
        // The identifier travels in PhoneNo for both kinds; IsMobileOrEmail tells the server which
        // one it is.
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        api.forgetPassword(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The reply can land after the dialog is gone, and requireContext would then
                // throw, so the callback stops here.
                if (!isAdded) return
                progress.visibility = View.GONE
                send.isEnabled = true
                // Error bodies are parsed as well, so a non-2xx reply's JSON Message is shown;
                // text Gson cannot read becomes null and the generic string.
                val text = if (response.isSuccessful) response.body()?.string() else response.errorBody()?.string()
                val result = try {
                    Gson().fromJson(text, ForgetPasswordResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                if (result != null && result.Status == true) {
                    val message = result.Message ?: ""
                    // Message is read before dismiss and the listener is called after it, so the
                    // host reacts while this dialog is already closing.
                    dismiss()
                    listener?.success(message)
                } else {
                    toast(requireContext(), result?.Message ?: getString(R.string.something_went_wrong))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) return
                progress.visibility = View.GONE
                send.isEnabled = true
                toast(requireContext(), t.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance() = ForgetPasswordDialog()
    }
}
