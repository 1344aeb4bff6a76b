/*
 * Mutable price summary whose fields start at zero, false or null until callers set them.
 */
package live.app.upstdconline.modals

class BottomCardModel {
    var hotelName: String? = null
    var totalNetAmount = 0.0
    /**
     * An Int, unlike the Double totals, so it holds only whole amounts.
     */
    var totalNetAmountAfterDiscount = 0
    var totalPayableAmoubt = 0.0
    var gstAmount = 0.0
    var promoCodeDiscountValue = 0
    var totalNumOfGuest = 0
    var promoCodeDiscountPercent = 0f
    var isVisible = false
    var itemsList: MutableList<PriceItems>? = null
}
