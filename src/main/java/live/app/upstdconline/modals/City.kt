/*
 * Immutable pairing of a numeric city ID with its name.
 */
package live.app.upstdconline.modals

data class City(
    val CityID: Int,
    val CityName: String
)
