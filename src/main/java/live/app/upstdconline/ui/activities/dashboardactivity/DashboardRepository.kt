/*
 * Turns dashboard requests into JSON request bodies and sends them through apiRequest from
 * SafeApiRequest, which turns each API response into the returned model. Both functions suspend,
 * so they have to be called from a coroutine.
 */
package live.app.upstdconline.ui.activities.dashboardactivity

import com.google.gson.Gson

import live.app.upstdconline.modals.logout.LogoutRequest
import live.app.upstdconline.modals.logout.LogoutResponse
import live.app.upstdconline.modals.profile.ProfileRequest
import live.app.upstdconline.modals.profile.ProfileResponse
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.SafeApiRequest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class DashboardRepository( private val api:MyApi): SafeApiRequest() {

    suspend fun getProfile(profileRequest: ProfileRequest): ProfileResponse{
        val jsonObject = JSONObject()
        // Only UserId is copied into the profile body, so no other field of ProfileRequest is
        // sent.
        jsonObject.put("UserId",profileRequest.UserId)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(),jsonObject.toString())
        return apiRequest { api.getProfile(requestBody) }
    }

    suspend fun logout(logoutRequest: LogoutRequest):LogoutResponse{
        // Gson serializes the whole LogoutRequest, so each of its fields goes into the body under
        // its property name.
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(),Gson().toJson(logoutRequest,LogoutRequest::class.java))
        return apiRequest { api.LogoutService(requestBody) }
    }
}
