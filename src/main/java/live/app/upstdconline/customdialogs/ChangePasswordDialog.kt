/*
 * Builds the dialog from two String arguments set by newInstance and validates the boxes on save.
 * It then sends a ChangePasswordRequest through the MyApi that Kodein injects. Save is disabled
 * and the progress bar shown until either callback fires, and the callbacks undo both. Both
 * callbacks return early once the fragment is no longer added, so a late reply touches no views or
 * context.
 */
package live.app.upstdconline.customdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs

import live.app.upstdconline.R
import live.app.upstdconline.modals.ChangePasswordRequest
import live.app.upstdconline.retrofitnetwork.MyApi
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
 * Bundle keys shared by newInstance and onCreateView. Changing only one side makes getString
 * return null.
 */
private const val ARG_FIELD = "field"
private const val ARG_OLD_VALUE = "old_value"

/**
 * Changes the stored user's password through Service/ChangePassword, as the ChangePassword screen
 * does. The field is the dialog's title and the old value fills the old-password box.
 */
class ChangePasswordDialog : DialogFragment(), KodeinAware {

    override val kodein by kodein()
    /**
     * Resolved lazily on its first use in changePassword.
     */
    private val api: MyApi by instance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_change_password, container, false)
        val oldPassword = view.findViewById<EditText>(R.id.dialog_old_password)
        val newPassword = view.findViewById<EditText>(R.id.dialog_new_password)
        val confirmPassword = view.findViewById<EditText>(R.id.dialog_confirm_password)
        val progress = view.findViewById<ProgressBar>(R.id.dialog_password_progress)
        val save = view.findViewById<Button>(R.id.dialog_password_save)

        // requireArguments throws if the dialog was created without newInstance's bundle.
        view.findViewById<TextView>(R.id.dialog_password_title).text =
            requireArguments().getString(ARG_FIELD)
        oldPassword.setText(requireArguments().getString(ARG_OLD_VALUE))

        save.setOnClickListener {
            when {
                // Unlike the ChangePassword screen, no box is trimmed and the confirm box gets no
                // emptiness check. A blank confirm box fails only the equality test below.
                oldPassword.text.toString().isEmpty() -> {
                    toast(requireContext(), "Enter old password")
                }
                newPassword.text.toString().isEmpty() -> {
                    toast(requireContext(), "Enter new password")
                }
                newPassword.text.toString() != confirmPassword.text.toString() -> {
                    toast(requireContext(), "Passwords should be same")
                }
                else -> {
                    progress.visibility = View.VISIBLE
                    // Disabling save prevents a second request while one is pending.
                    save.isEnabled = false
                    val request = ChangePasswordRequest(
                        newPassword.text.toString(),
                        oldPassword.text.toString(),
                        Prefs.getString("UserId", "")
                    )
                    changePassword(request, progress, save)
                }
            }
        }
        return view
    }

    private fun changePassword(request: ChangePasswordRequest, progress: ProgressBar, save: Button) {
        val body = Gson().toJson(request).toRequestBody("application/json".toMediaTypeOrNull())
        api.changePassword(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // isAdded is false once the dialog is dismissed or detached. requireContext and
                // getString would throw at that point.
                if (!isAdded) return
                progress.visibility = View.GONE
                save.isEnabled = true
                // An HTTP error still yields its body text, so a refusal from the server can still
                // show its Message.
                val text = if (response.isSuccessful) response.body()?.string() else response.errorBody()?.string()
                // Any parse failure makes result null, including the empty text from a missing
                // body.
                val result = try {
                    JSONObject(text ?: "")
                } catch (e: Exception) {
                    null
                }
                // A parsed reply without Message gives an empty string from optString, not the
                // fallback, so the toast can be blank. Only a reply that could not be parsed shows
                // something_went_wrong.
                val message = result?.optString("Message") ?: getString(R.string.something_went_wrong)
                toast(requireContext(), message)
                // Compared with true because result may be null. Any other outcome leaves the
                // dialog open for another try.
                if (result?.optBoolean("Status") == true) {
                    dismiss()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) return
                progress.visibility = View.GONE
                save.isEnabled = true
                toast(requireContext(), t.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(field: String, oldValue: String) = ChangePasswordDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_FIELD, field)
                putString(ARG_OLD_VALUE, oldValue)
            }
        }
    }
}
