/*
 * Carries one booking request as ten non-null String fields, and the data class supplies equals,
 * hashCode and copy.
 */
package live.app.upstdconline.modals.taxi

data class BusBookingRequest(
    val Action: String,
    val DateofJourney: String,
    val DateofReturn: String,
    val Email: String,
    val FirstName: String,
    val MobileNo: String,
    val PickupAddress: String,
    val PlaceFrom: String,
    val PleceTo: String,
    val Query: String
)
