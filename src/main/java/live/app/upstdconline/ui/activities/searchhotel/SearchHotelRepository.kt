/*
 * Builds request bodies from search inputs and sends them through MyApi, wrapping each call in
 * apiRequest from SafeApiRequest. searchHotel and getHotelListById both build a JSONObject by hand
 * and send it as an application/json body. getCity sends no body. Every method suspends, so
 * callers must run it from a coroutine.
 */
package live.app.upstdconline.ui.activities.searchhotel

import live.app.upstdconline.modals.CityResponse
import live.app.upstdconline.modals.SearchHotelResponseModel
import live.app.upstdconline.modals.hotelListById.HotelListByIdRes
import live.app.upstdconline.modals.hotelListById.req.HotelListReq
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.SafeApiRequest

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class SearchHotelRepository(private val api: MyApi) : SafeApiRequest() {

    /**
     * Only CityId, EndDate and StartDate go into the body, so any other field on the model is not
     * sent.
     */
    suspend fun searchHotel(searchHotelModel: SearchHotelRequestModel): SearchHotelResponseModel {
        val jsonParams = JSONObject()
        jsonParams.put("CityId", searchHotelModel.CityId)
        jsonParams.put("EndDate", searchHotelModel.EndDate)
        jsonParams.put("StartDate", searchHotelModel.StartDate)

        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonParams.toString())

        return apiRequest { api.searchCityWiseHotel(body) }
    }

    suspend fun getCity(): CityResponse {
        return apiRequest {
            api.cityList()
        }
    }

    suspend fun getHotelListById(model: HotelListReq): HotelListByIdRes {
        val jsonParams = JSONObject()
        // CityId is the only field copied from the model into the body.
        jsonParams.put("CityId", model.CityId)

        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonParams.toString())

        return apiRequest {
            api.getHotelListById(body)
        }
    }
}
