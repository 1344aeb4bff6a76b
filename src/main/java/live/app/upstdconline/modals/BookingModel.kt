/*
 * Immutable record of an id, a name, a numeric type and a heading flag.
 */
package live.app.upstdconline.modals

data class BookingModel(
    val id: Int,
    val name: String,
    val type: Int,
    val isHeading: Boolean
)
