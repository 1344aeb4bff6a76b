/*
 * Callbacks for an OTP send step: it started, it returned a result with status, referral code and
 * SignupModel, or it failed.
 */
package live.app.upstdconline.ui.activities.auth

import live.app.upstdconline.modals.SignupModel

interface MOtpSendListners {
    fun onMOtpSendStarted()
    fun onMOtpSendSuccess(message:String,status:Boolean,reffralCode:String,loginModel: SignupModel)
    fun onMOtpSendError(message: String)
}
