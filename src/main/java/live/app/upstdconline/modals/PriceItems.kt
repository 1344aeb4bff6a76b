/*
 * Mutable holder for one priced item, its stay dates, and guest and room counts.
 */
package live.app.upstdconline.modals

class PriceItems {
    var categoryId: String? = null
    var itemName: String? = null
    var itemPrice = 0.0
    var extraAmount = 0.0
    var extraBedCount = 0
    var checkInDate: String? = null
    var checkOurDate: String? = null
    var numPerson = 0
    var numChild = 0
    var numRoom = 0
    /**
     * Nullable, yet defaults to zero.
     */
    var gstRates: Double? = 0.0
}
