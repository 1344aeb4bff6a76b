package live.app.upstdconline.ui.activities.hoteldetails

import live.app.upstdconline.modals.promocode.PromoCodeResponse

/**
 *
 * This interface is used for callback after the promo code is validated
 *
 */

interface PromoCodeListners {
    fun onPromoCodelStarted()
    /**
     * The response is typed nullable, although the view model always passes a non-null value.
     */
    fun onPromoCodeSuccess(promoCodeResponse: PromoCodeResponse?, status: Boolean, message:String)
    fun onPromoCodeError(message: String)
}
