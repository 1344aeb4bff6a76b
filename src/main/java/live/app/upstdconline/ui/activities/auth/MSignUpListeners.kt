/*
 * Callbacks for a sign-up step: it started, it returned a result with status and SignupModel, or
 * it failed with a message.
 */
package live.app.upstdconline.ui.activities.auth

import live.app.upstdconline.modals.SignupModel

interface MSignUpListeners {
    fun onMSignUpStarted()
    fun onMSignUpSuccess(message:String,status:Boolean,loginModel: SignupModel)
    fun onMSignUpError(message: String)
}
