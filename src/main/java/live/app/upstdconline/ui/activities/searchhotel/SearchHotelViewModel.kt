/*
 * Runs the three search-screen requests and reports each outcome to a listener that the screen
 * sets on a public property. Each public method first calls its listener's start callback. It then
 * calls the repository inside Coroutines.main and passes on either the response or the exception
 * message. The listeners are nullable, so a request still runs when no listener is set, but its
 * result is dropped.
 */
package live.app.upstdconline.ui.activities.searchhotel

import androidx.lifecycle.ViewModel

import live.app.upstdconline.modals.hotelListById.req.HotelListReq
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.retrofitnetwork.ApiException
import live.app.upstdconline.retrofitnetwork.NoInternetException
import live.app.upstdconline.utils.Coroutines

import timber.log.Timber

class SearchHotelViewModel(private val repositorySearch: SearchHotelRepository) : ViewModel() {

    var searchHotelListeners: SearchHotelListeners? = null
    var cityListener: CityListener? = null
    var hotelListByIdListener: HotelListByIdListener? = null

    fun onSearchHotelClick(model: SearchHotelRequestModel) {
        // This call happens before the coroutine block, so the start callback always comes ahead
        // of any result or error.
        searchHotelListeners?.onSearchHotelStarted()
        Coroutines.main {
            try {
                val response = repositorySearch.searchHotel(model)
                // The message is always an empty string on success. The original model is passed
                // back so the listener can match the response to its request.
                searchHotelListeners?.onSearchHotelSuccess(response, response.Status, "", model)
            } catch (e: ApiException) {
                searchHotelListeners?.onSearchHotelError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                searchHotelListeners?.onSearchHotelError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }
    }

    fun getCityList() {
        cityListener?.onCityStarted()
        Coroutines.main {
            try {
                val response = repositorySearch.getCity()
                cityListener?.onCitySuccess(response, response.Status, "")
            } catch (e: ApiException) {
                cityListener?.onCityError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                cityListener?.onCityError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }
    }
    fun getHotelListById(model: HotelListReq) {
        hotelListByIdListener?.onStarted()
        Coroutines.main {
            try {
                val res = repositorySearch.getHotelListById(model)
                // This follows the same pattern as the hotel search: an empty message, with the
                // request model returned alongside the response.
                hotelListByIdListener?.onSuccess(res,res.Status,"",model)
            } catch (e: ApiException) {
                hotelListByIdListener?.onError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                hotelListByIdListener?.onError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }
    }
}
