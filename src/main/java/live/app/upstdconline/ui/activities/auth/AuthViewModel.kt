/*
 * Runs the sign-up, OTP and login flows by calling AuthRepository inside Coroutines.main blocks
 * and reporting each outcome to whichever listener the screen has assigned. Each click handler
 * signals a start, waits for one repository call, then passes the response's Message and Status
 * (plus a referral code or user id) to a success callback. On failure it passes the exception
 * message to an error callback instead. Listeners are nullable fields, so a handler whose listener
 * is unset still sends the request but notifies no one. Only ApiException and NoInternetException
 * become error callbacks.
 */
package live.app.upstdconline.ui.activities.auth

import androidx.lifecycle.ViewModel
import live.app.upstdconline.modals.LoginModel
import live.app.upstdconline.modals.SignupModel
import live.app.upstdconline.retrofitnetwork.ApiException
import live.app.upstdconline.retrofitnetwork.NoInternetException
import live.app.upstdconline.utils.Coroutines
import timber.log.Timber

class AuthViewModel(
    private val repository: AuthRepository
) : ViewModel(){

    /**
     * Each flow reports to its own listener, which the screen sets before triggering that flow.
     */
    var mSignUpListeners: MSignUpListeners?=null
    var mOtpSendListners:MOtpSendListners?=null
    var loginListeners: LoginListeners?=null
    var forgetPasswordListeners: ForgetPasswordListners?=null
    /**
     * Requests an OTP for signupModel.phone only; the whole model is handed back on success with
     * the response's referral code.
     */
    fun onSignUpButtonClick(signupModel: SignupModel) {
        mOtpSendListners?.onMOtpSendStarted()
        Coroutines.main {
            try {

                mOtpSendListners?.onMOtpSendStarted()
                val response = repository.sendOTP(signupModel.phone)

                mOtpSendListners?.onMOtpSendSuccess(response.Message!!,response.Status!!,response.ReffralCode!!,signupModel)
            } catch (e: ApiException) {
                mOtpSendListners?.onMOtpSendError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                mOtpSendListners?.onMOtpSendError( e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }
    }

    fun onLoginButtonClick(model: LoginModel) {

        loginListeners?.onLoginStarted()
        Coroutines.main {
            try {
                loginListeners?.onLoginStarted()
                val response= repository.performLogin(model)
                // A missing UserId or ReffralCode becomes an empty string, so the success callback
                // always receives non-null strings.
                val userId=response.UserId?:""
                val reff=response.ReffralCode?:""

                loginListeners?.onLoginSuccess(response.Message!!,response.Status!!,model,userId,reff)

            }catch (e: ApiException){
                loginListeners?.onLoginError(e.localizedMessage!!)
                Timber.e(" Error: %s",e.localizedMessage)
            }catch (e: NoInternetException){
                loginListeners?.onLoginError(e.localizedMessage!!)
                Timber.e(" Error: %s",e.localizedMessage)
            }
        }

    }

    /**
     * Sends the complete signupModel through repository.signUp and reports to mSignUpListeners
     * rather than the OTP listener.
     */
    fun onVerificationClick(signupModel: SignupModel) {
        mSignUpListeners?.onMSignUpStarted()
        Coroutines.main {
            try {

                mSignUpListeners?.onMSignUpStarted()
                val response = repository.signUp(signupModel)

                mSignUpListeners?.onMSignUpSuccess(response.Message!!,response.Status!!,signupModel)
            } catch (e: ApiException) {
                mSignUpListeners?.onMSignUpError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                mSignUpListeners?.onMSignUpError( e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }
    }

    /**
     * Uses the same OTP listener and callbacks as onSignUpButtonClick but sends the whole model
     * through repository.resend.
     */
    fun onResendClick(signupModel: SignupModel){
        mOtpSendListners?.onMOtpSendStarted()
        Coroutines.main {
            try {

                mOtpSendListners?.onMOtpSendStarted()
                val response = repository.resend(signupModel)

                mOtpSendListners?.onMOtpSendSuccess(response.Message!!,response.Status!!,response.ReffralCode!!,signupModel)

            } catch (e: ApiException) {
                mOtpSendListners?.onMOtpSendError(e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            } catch (e: NoInternetException) {
                mOtpSendListners?.onMOtpSendError( e.localizedMessage!!)
                Timber.e(" Error: %s", e.localizedMessage)
            }
        }
    }

}
