/*
 * Wraps a Message and a Boolean Status around a list of ClsStateCity entries.
 */
package live.app.upstdconline.modals.taxi

data class ResponseCityState(
    val Message: String,
    val Status: Boolean,
    val clsStateCity: List<ClsStateCity>
)
