package live.app.upstdconline.utils

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import live.app.upstdconline.modals.FCMRequest
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.NetworkConnectionInterceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The context must be an activity: showMessage opens a dialog on it.
 */
class ProcessNotification(private val context: Context) {

    /**
     * Shows the notification's "title" and "body" (the launch extras Splash forwards) in a dialog;
     * shows nothing when the bundle is null or holds neither.
     */
    fun showMessage(bundle: Bundle?) {
        val title = bundle?.getString("title")
        val body = bundle?.getString("body")
        // Either one is enough to show the dialog; a null title leaves the title row out.
        if (title == null && body == null) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(body)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Sends the token with the stored UserId to UpdateFirebase; the reply is not read.
     */
    fun sendRegistrationToServer(token: String) {
        // UserId is "" when none is stored, and the token is sent anyway.
        val request = FCMRequest(token, Prefs.getString("UserId", ""))
        val requestBody = Gson().toJson(request).toRequestBody("application/json".toMediaTypeOrNull())
        // A new MyApi is built for each call, from the context given.
        MyApi.invoke(NetworkConnectionInterceptor(context)).updateFCM(requestBody)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The body is closed unread so its connection is released.
                    response.body()?.close()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A failed send is only logged and not retried; the next onNewToken sends
                    // again.
                    Timber.e(t)
                }
            })
    }
}
