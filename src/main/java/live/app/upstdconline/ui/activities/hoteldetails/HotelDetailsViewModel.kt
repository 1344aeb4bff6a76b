package live.app.upstdconline.ui.activities.hoteldetails

import androidx.lifecycle.ViewModel
import live.app.upstdconline.modals.bookhotel.BookHotelRequestModel
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionRequest
import live.app.upstdconline.modals.hotellist.SearchHotelRequestModel
import live.app.upstdconline.modals.promocode.PromoCodeRequest
import live.app.upstdconline.retrofitnetwork.ApiException
import live.app.upstdconline.retrofitnetwork.NoInternetException
import live.app.upstdconline.utils.Coroutines
import timber.log.Timber

/**
 *
 * This class is the view model for Hotel Details listing
 *
 */

class HotelDetailsViewModel(private val hotelDetailsRepository: HotelDetailsRepository) :
    ViewModel() {

    // hotel details listeners
    var hotelDetailsListeners: HotelDetailsListeners? = null

    // book hotel listeners
    var bookHotelListners: BookHotelListners? = null

    //redirect payment listeners
    var paymentRedirectionListeners: PaymentRedirectionListeners? = null

    //promo code listeners
    var promoCodeListners: PromoCodeListners? = null


     /**
     *  This function is used get the details of a particular hotel
     *
     *  @param model - The request model for hotel details
     *
     */
    fun getHotelDetails(model: SearchHotelRequestModel) {
        // The started callback fires synchronously before the coroutine is launched, so a listener
        // assigned after this call misses it but may still get success or error.
        hotelDetailsListeners?.onHotelDetailsStarted()
        // Only ApiException and NoInternetException are caught here; any other exception from the
        // repository propagates out of the coroutine.
        Coroutines.main {
            try {
                val response = hotelDetailsRepository.hotelDetails(model)
                // The message argument is always an empty string on success; callers must read any
                // text from the response itself.
                hotelDetailsListeners?.onHotelDetailsSuccess(
                    response,response.Status,"",model)
            } catch (e: ApiException) {
                // The !! throws if the exception carries no message, and then the error callback
                // is never reached.
                hotelDetailsListeners?.onHotelDetailsError(e.localizedMessage!!)
                // Logging runs after the listener call, so a throwing listener skips the log line.
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                hotelDetailsListeners?.onHotelDetailsError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }

        }

    }

     /**
     *  This function is used for payment redirection after booking
     *
     *  @param model - The request model for payment redirection
     *
     */
    fun paymentRedirection(model: PaymentRedirectionRequest) {
        // The listener is read again at each call, so swapping or clearing it while the request
        // runs changes who gets the result.
        paymentRedirectionListeners?.onaymentRedirectionStarted()
        Coroutines.main {
            try {
                val response = hotelDetailsRepository.paymentRedirection(model)
                // Status is taken from the response and passed separately, while the message is
                // always empty.
                paymentRedirectionListeners?.onaymentRedirectionSuccess(
                    response, response.Status,"")
            } catch (e: ApiException) {
                paymentRedirectionListeners?.onaymentRedirectionError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                paymentRedirectionListeners?.onaymentRedirectionError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }

        }

    }

   /**
     *  This function is used book a hotel room
     *
     *  @param model - The request model for booking a hotel room
     *
     */
    fun bookHotel(model: BookHotelRequestModel) {
        // No guard against repeated calls, so two taps start two separate booking requests.
        bookHotelListners?.onBookHotelStarted()
        Coroutines.main {
            try {
                val bookHotel = hotelDetailsRepository.bookHotel(model)
                bookHotelListners?.onBookHotelSuccess(bookHotel, bookHotel.Status, bookHotel.Message)
            } catch (e: ApiException) {
                bookHotelListners?.onBookHotelError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                bookHotelListners?.onBookHotelError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }

        }

    }

    /**
     * This function is used to check the validity of coupon code applied
     *
     * @param model - The request model for applying promocode
     *
     */
    fun applyPromoCode(model: PromoCodeRequest) {
        promoCodeListners?.onPromoCodelStarted()
        Coroutines.main {
            try {
                val promoCode = hotelDetailsRepository.applyCouponCode(model)
                // Only this flow forwards the server message to the success callback.
                promoCodeListners?.onPromoCodeSuccess(promoCode, promoCode.Status, promoCode.Message)
            } catch (e: ApiException) {
                promoCodeListners?.onPromoCodeError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                promoCodeListners?.onPromoCodeError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }

        }

    }
}
