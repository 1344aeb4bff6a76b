/*
 * Describes one extra charge: its title, its amount as a String, and a Double percentage.
 */
package live.app.upstdconline.modals.bookhotel

data class LstOtherCharge(
    val Amount: String,
    val OtherChargesTitle: String,
    val Percentage: Double
)
