/*
 * Carries hotel search criteria, with CityId as an Int and HotelId and both dates as strings; Gson
 * writes each field under its own name.
 */
package live.app.upstdconline.modals.hotellist

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchHotelRequestModel(
    @SerializedName("CityId")
    val CityId : Int,
    @SerializedName("EndDate")
    val EndDate : String,
    @SerializedName("StartDate")
    val StartDate : String,
    @SerializedName("HotelId")
    val HotelId : String): Serializable
