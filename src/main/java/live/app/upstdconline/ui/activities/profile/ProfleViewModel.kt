/*
 * Drives profile loading and profile editing for a screen: each public method first fires its
 * started callback, then runs the repository call inside Coroutines.main and reports success or
 * error to that flow's listener. The two flows use separate listener fields, so the caller must
 * assign listener or profileListners before calling the matching method, or its callbacks are
 * skipped. ApiException and NoInternetException become error callbacks, and their messages are
 * also logged through Timber.
 */
package live.app.upstdconline.ui.activities.profile

import androidx.lifecycle.ViewModel

import live.app.upstdconline.modals.profile.EditProfileRequest
import live.app.upstdconline.modals.profile.ProfileRequest
import live.app.upstdconline.retrofitnetwork.ApiException
import live.app.upstdconline.retrofitnetwork.NoInternetException
import live.app.upstdconline.ui.activities.dashboardactivity.ProfileListners
import live.app.upstdconline.utils.Coroutines

import timber.log.Timber

class ProfleViewModel(val profileRepository: ProfileRepository) : ViewModel()  {
    var listener: EditProfileListener? = null
    var profileListners: ProfileListners? = null

    fun getProfile(model: ProfileRequest) {

        profileListners?.onProfileListnersStarted()

        Coroutines.main {
            try {
                val profileResponse = profileRepository.getProfile(model)
                // Success passes the response's own Status and an empty message, whereas
                // updateProfile forwards the server's Message.
                profileListners?.onProfileListnersSuccess(profileResponse, profileResponse.Status,"")
            }catch (e: ApiException) {
                profileListners?.onProfileListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)

            }catch (e: NoInternetException) {
                profileListners?.onProfileListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }

    }

    fun updateProfile(model: EditProfileRequest) {

        listener?.onEditProfileListnersStarted()

        Coroutines.main {
            try {

                val profileResponse = profileRepository?.updateProfile(model)
                profileResponse?.let {
                    listener?.onEditProfileListnersSuccess(it.Message, it.Status, it)
                }
            } catch (e: ApiException) {
                listener?.onEditProfileListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)

            } catch (e: NoInternetException) {
                listener?.onEditProfileListnersError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }

    }

}
