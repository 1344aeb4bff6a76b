/*
 * Turns hotel detail, booking, payment redirection and coupon requests into JSON bodies and sends
 * them through MyApi, each wrapped in apiRequest from SafeApiRequest. Room lookup and coupon
 * bodies are built field by field with JSONObject, while booking and payment redirection serialize
 * their whole request model with Gson. Every body is sent as application/json and each method
 * suspends until apiRequest returns the typed response.
 */
package live.app.upstdconline.ui.activities.hoteldetails

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs

import live.app.upstdconline.modals.bookhotel.BookHotelRequestModel
import live.app.upstdconline.modals.bookhotel.BookHotelResponseModel
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionRequest
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionResponse
import live.app.upstdconline.modals.chooseroooms.ChooseRooms
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.modals.promocode.PromoCodeRequest
import live.app.upstdconline.modals.promocode.PromoCodeResponse
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.SafeApiRequest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class HotelDetailsRepository(private val api: MyApi) : SafeApiRequest() {

    suspend fun hotelDetails(searchHotelModel: SearchHotelRequestModel): ChooseRooms {

        val jsonObject = JSONObject()
        // Only these four keys are sent, and org.json's put drops a key whose value is null.
        jsonObject.put(
            "EndDate",
            searchHotelModel.EndDate
        )
        jsonObject.put(
            "StartDate",
            searchHotelModel.StartDate
        )
        jsonObject.put(
            "HotelId",
            searchHotelModel.HotelId
        )
        // UserId comes from stored preferences, not the search model; if none is stored an empty
        // string is sent.
        jsonObject.put(
            "UserId",
            Prefs.getString(
                "UserId",""

            )
        )
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())

        return apiRequest { api.chooseRooms(body) }
    }

    suspend fun bookHotel(bookHotelRequestModel: BookHotelRequestModel): BookHotelResponseModel {

        // By default Gson names keys after the model's fields, so renaming a field can change the
        // request.
        val json =
            Gson().toJson(bookHotelRequestModel, BookHotelRequestModel::class.java)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json)

        return apiRequest { api.bookHotel(body) }

    }

    suspend fun paymentRedirection(paymentRedirectionRequest: PaymentRedirectionRequest): PaymentRedirectionResponse {

        val json =
            Gson().toJson(paymentRedirectionRequest, PaymentRedirectionRequest::class.java)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json)

        return apiRequest { api.paymentRedirection(body) }

    }

    suspend fun applyCouponCode(model: PromoCodeRequest): PromoCodeResponse {

        val jsonObject = JSONObject()
        // Only the coupon code is sent; no user or booking data goes with it.
        jsonObject.put(
            "CoupanCode",
            model.CoupanCode
        )
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())

        return apiRequest { api.applyCoupon(body) }

    }



}
