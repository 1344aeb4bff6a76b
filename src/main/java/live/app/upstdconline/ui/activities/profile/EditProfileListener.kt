/*
 * Callback contract for an edit-profile request, reporting its start, its success with the server
 * response, or an error message.
 */
package live.app.upstdconline.ui.activities.profile

import live.app.upstdconline.modals.profile.EditProfileResponse

interface EditProfileListener {

    fun onEditProfileListnersStarted()
    fun onEditProfileListnersSuccess(message: String, status: Boolean, response: EditProfileResponse)
    fun onEditProfileListnersError(message: String)
}
