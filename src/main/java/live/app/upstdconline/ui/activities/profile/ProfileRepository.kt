/*
 * Turns profile requests into JSON bodies and sends them through the MyApi client, wrapping each
 * call in the inherited apiRequest helper. updateProfile serializes the whole EditProfileRequest
 * with Gson, while getProfile builds a one-field JSON object holding only UserId.
 */
package live.app.upstdconline.ui.activities.profile

import com.google.gson.Gson

import live.app.upstdconline.modals.profile.EditProfileRequest
import live.app.upstdconline.modals.profile.EditProfileResponse
import live.app.upstdconline.modals.profile.ProfileRequest
import live.app.upstdconline.modals.profile.ProfileResponse
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.SafeApiRequest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class ProfileRepository (private val api: MyApi): SafeApiRequest() {

    suspend fun updateProfile(model: EditProfileRequest): EditProfileResponse {

        val body = RequestBody.create("application/json".toMediaTypeOrNull(),
            Gson().toJson(model, EditProfileRequest::class.java))

        return apiRequest{api.updateProfile(body)}
    }

    suspend fun getProfile(profileRequest: ProfileRequest): ProfileResponse {

        // Only UserId is put into the body, so other fields of ProfileRequest are not sent.
        val jsonObject = JSONObject()
        jsonObject.put("UserId", profileRequest.UserId)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())
        return apiRequest{api.getProfile(body)}
    }
}
