/*
 * Callbacks for a city request: one call when it starts, then either a response with status and
 * message, or an error message.
 */
package live.app.upstdconline.ui.activities.searchhotel

import live.app.upstdconline.modals.CityResponse

interface CityListener
{
    fun onCityStarted()
    fun onCitySuccess(response : CityResponse , status : Boolean , message : String)
    fun onCityError(message : String)
}
