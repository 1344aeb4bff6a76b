/*
 * Immutable response that wraps a city list, a message and a status flag.
 */
package live.app.upstdconline.modals

data class CityResponse(
    val City: List<City>,
    val Message: String,
    val Status: Boolean
)
