/*
 * Wraps a single booking id as the payload of a payment redirection request.
 */
package live.app.upstdconline.modals.bookhotel

data class PaymentRedirectionRequest(
    val BookingId: String
)
