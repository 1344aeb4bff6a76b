package live.app.upstdconline.ui.activities.hoteldetails

import live.app.upstdconline.modals.bookhotel.PaymentRedirectionResponse

/**
 *
 * This interface is used for the callback after the payment is redirected
 *
 */

interface PaymentRedirectionListeners {
    /**
     * Called before the request starts, on the caller's thread.
     */
    fun onaymentRedirectionStarted()
    fun onaymentRedirectionSuccess(hotelDetailsResponse: PaymentRedirectionResponse, status: Boolean, message:String)
    fun onaymentRedirectionError(message: String)
}
