/*
 * Carries one coupon code, the request's only field.
 */
package live.app.upstdconline.modals.promocode

data class PromoCodeRequest(
    val CoupanCode: String
)
