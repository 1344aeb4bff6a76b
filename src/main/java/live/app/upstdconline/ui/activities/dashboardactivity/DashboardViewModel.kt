/*
 * Runs profile and logout requests through DashboardRepository and reports each outcome to a
 * listener the screen assigns. Each method signals start, then launches a block with
 * Coroutines.main that awaits the repository call and reports success or an error message, so a
 * listener must be assigned before the call to receive the start callback.
 */
package live.app.upstdconline.ui.activities.dashboardactivity

import androidx.lifecycle.ViewModel

import live.app.upstdconline.modals.logout.LogoutRequest
import live.app.upstdconline.modals.profile.ProfileRequest
import live.app.upstdconline.retrofitnetwork.ApiException
import live.app.upstdconline.retrofitnetwork.NoInternetException
import live.app.upstdconline.utils.Coroutines

import timber.log.Timber

class DashboardViewModel(private val dashboardRepository: DashboardRepository) :
    ViewModel() {

    /**
     * When a listener is null its callbacks are skipped, yet the request still runs.
     */
    var profileListners: ProfileListners? = null
    var logoutListeners: LogoutListeners? = null

    fun getProfile(model: ProfileRequest) {

        profileListners?.onProfileListnersStarted()
        Coroutines.main {
            try {

                val result = dashboardRepository.getProfile(model)

                // Profile success always reports an empty message alongside the response's Status.
                profileListners?.onProfileListnersSuccess(
                    result,result.Status, ""
                )
            } catch (e: ApiException) {
                // Only these two exception types become error callbacks; any other exception from
                // the repository escapes the launched block.
                profileListners?.onProfileListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)

            } catch (e: NoInternetException) {
                profileListners?.onProfileListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)

            }
        }

    }

    fun logout(model: LogoutRequest) {
        logoutListeners?.onLogoutListnersStarted()
        Coroutines.main {
            try {
                val result = dashboardRepository.logout(model)
                // Unlike the profile call, the server's Message is forwarded here.
                logoutListeners?.onLogoutListnersSuccess(
                    result.Status, result.Message
                )
            } catch (e: ApiException) {
                logoutListeners?.onLogoutListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)

            } catch (e: NoInternetException) {
                logoutListeners?.onLogoutListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)

            }
        }

    }

}
