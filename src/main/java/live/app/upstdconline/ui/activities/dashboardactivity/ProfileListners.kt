/*
 * Profile request callbacks; success receives the response, its Status and, from the view model,
 * an empty message.
 */
package live.app.upstdconline.ui.activities.dashboardactivity

import live.app.upstdconline.modals.profile.ProfileResponse

interface ProfileListners {

    fun onProfileListnersSuccess(response: ProfileResponse, status: Boolean, message: String)
    fun onProfileListnersError(msg: String)
    fun onProfileListnersStarted()
}
