/*
 * Stops OkHttp requests before they go out when the device reports no connected network, turning
 * that into a NoInternetException the caller can catch as an IOException.
 */
package live.app.upstdconline.retrofitnetwork

import android.content.Context
import android.net.ConnectivityManager

import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor(
    val context: Context
) : Interceptor {

    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if(!isInternetAvailable(applicationContext))
            throw NoInternetException("Make sure you have an active data connection")
        return chain.proceed(chain.request())


    }

    fun isInternetAvailable(context: Context): Boolean {

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network; a network that exists but is
        // not yet connected also counts as unavailable.
        val networkInfo = connectivityManager.activeNetworkInfo

        return networkInfo!=null && networkInfo.isConnected
    }
}
