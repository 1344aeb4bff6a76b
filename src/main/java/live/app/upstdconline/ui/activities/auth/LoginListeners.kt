/*
 * Callbacks for a login flow: it started, it returned a result with status, user id and referral
 * code, or it failed with a message.
 */
package live.app.upstdconline.ui.activities.auth

import live.app.upstdconline.modals.LoginModel

interface LoginListeners {
    fun onLoginStarted()
    fun onLoginSuccess(message:String,status:Boolean,loginModel: LoginModel,userid:String,reffralCode:String)
    fun onLoginError(message: String)
}
