/*
 * Carries a promo Description and a DiscountAmount held as text, with Status and Message.
 */
package live.app.upstdconline.modals.promocode

data class PromoCodeResponse(
    val Description: String,
    val DiscountAmount: String,
    val Message: String,
    val Status: Boolean
)
