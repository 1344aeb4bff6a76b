/*
 * Callbacks through which a screen learns a forgot-password request started, succeeded or failed.
 */
package live.app.upstdconline.ui.activities.auth

interface ForgetPasswordListners {
    fun onForgetPasswordStarted()
    fun onForgetPasswordSuccess(message:String,status:Boolean)
    fun onForgetPasswordError( message:String)
}
