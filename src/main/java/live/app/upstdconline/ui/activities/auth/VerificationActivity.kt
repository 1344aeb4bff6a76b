/*
 * Drives OTP verification for a signup passed in by the launching intent, then logs in with that
 * signup's phone and password. The activity registers itself as the signup, OTP-resend and login
 * listener on AuthViewModel, and gets each outcome back through the Started, Success and Error
 * callbacks. The verify button animates through signup and then login. A successful login stores
 * session values in Prefs and opens the dashboard.
 */
package live.app.upstdconline.ui.activities.auth

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.pixplicity.easyprefs.library.Prefs

import kotlinx.android.synthetic.main.activity_verification.*

import live.app.upstdconline.R
import live.app.upstdconline.modals.LoginModel
import live.app.upstdconline.modals.SignupModel
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity
import live.app.upstdconline.utils.PrefsConstants
import live.app.upstdconline.utils.hideKeyboard
import live.app.upstdconline.utils.snackbar

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class VerificationActivity : BaseActivity(), KodeinAware, MSignUpListeners, MOtpSendListners, LoginListeners {
    override val kodein by kodein()
    private val factory: AuthViewModelFactory by instance()
    var viewModel: AuthViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)
        overridePendingTransition(
            R.anim.trans_left_in,
            R.anim.trans_left_out)
        // The listeners are assigned right after the view model is obtained, so they are in place
        // before any click starts a request.
        viewModel = ViewModelProviders.of(this, factory).get(AuthViewModel::class.java)
        viewModel?.mSignUpListeners = this
        viewModel?.loginListeners = this
        viewModel?.mOtpSendListners = this
        // The activity needs a SignupModel extra named "signupmodal"; if that extra is missing,
        // this non-null cast throws.
        val signUpModel=intent.getSerializableExtra("signupmodal") as SignupModel
        mobileNo.text=signUpModel.phone
        resend_code.setOnClickListener {
            performResend(signUpModel)
        }
        verify.setOnClickListener {view->
            hideKeyboard(view)
            // Only a completely empty field is rejected here; any other text goes into the model's
            // otp unchanged.
            if ("" == otp_view.text.toString()) {
                rootView.snackbar("OTP cannot be empty")
            }
            else
            {
                // The same SignupModel instance is captured by both click handlers, so an OTP set
                // here is also carried by any later resend.
                signUpModel.otp=otp_view.text.toString()
                performSignUp(signUpModel)
            }
        }

    }



    private  fun performResend(signUpModel: SignupModel){
        viewModel?.onResendClick(signUpModel)
    }

    private  fun performSignUp(signUpModel: SignupModel){
        viewModel?.onVerificationClick(signUpModel)
    }

    override fun onMSignUpSuccess(
        message: String,
        status: Boolean,
        signUpModel: SignupModel
    ) {
        verify.revertAnimation()
        // When status is true, login follows at once with the signup's phone and password; the
        // animation reverted above starts again when login reports that it has started.
        if(status)
        {
            performLogin(LoginModel(signUpModel.phone,signUpModel.password))
        }
        else
        {
            rootView.snackbar(message)
        }

    }

    override fun onMSignUpError(message: String) {
        rootView.snackbar(message)
        verify.revertAnimation()
    }

    override fun onMSignUpStarted() {
        verify.startAnimation()
    }

    override fun onMOtpSendSuccess(message: String, status: Boolean, reffralCode:String,signupModel: SignupModel) {
        progress_resend.visibility= View.GONE
        rootView.snackbar(message)
        resend_code.isClickable=true
    }

    override fun onMOtpSendError(message: String) {
        resend_code.isClickable=true
        rootView.snackbar(message)
    }

    /**
     * Resend is disabled here and re-enabled in both the success and error callbacks, so a second
     * resend cannot start while one is pending.
     */
    override fun onMOtpSendStarted() {
        progress_resend.visibility= View.VISIBLE
        resend_code.isClickable=false
    }

    private  fun performLogin(loginModel: LoginModel){
        viewModel?.onLoginButtonClick(loginModel)
    }
    override fun onLoginSuccess(message: String, status: Boolean, loginModel: LoginModel, userid:String,reffralCode:String) {
        verify.revertAnimation()
        // On success the logged-in flag, user id and referral code are saved before the dashboard
        // opens. finish() then removes this screen, so Back does not return to verification.
        if(status){
            Prefs.putBoolean(PrefsConstants.KEY_ISLOGGED_IN,true)
            Prefs.putString("UserId",userid)
            Prefs.putString("referal",reffralCode)
            startActivity(Intent(this,DashboardActivity::class.java))
            finish()
        }
        else
            rootView.snackbar(message)
    }

    override fun onLoginError(message: String) {
        verify.revertAnimation()
        rootView.snackbar(message)
    }
    override fun onLoginStarted() {
        verify.startAnimation()
    }
}
