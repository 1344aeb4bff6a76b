/*
 * Runs the login screen: two buttons check the phone and password fields and hand a LoginModel to
 * AuthViewModel, which reports back through the LoginListeners callbacks this activity registers
 * on itself in onCreate. A true status saves the logged-in flag, user id and referral code in
 * Prefs and replaces this screen with the dashboard. A false status shows a toast, and errors show
 * a snackbar. Links open the forgot-password and mobile sign-up screens, while
 * ForgetPasswordDialog reports back through success to show a success dialog.
 */
package live.app.upstdconline.ui.activities.auth

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.pixplicity.easyprefs.library.Prefs

import kotlinx.android.synthetic.main.demotest.*

import live.app.upstdconline.R
import live.app.upstdconline.RetrofitJava.ForgatePassword
import live.app.upstdconline.RetrofitJava.MobileSignUp
import live.app.upstdconline.customdialogs.ForgetPasswordDialog
import live.app.upstdconline.customdialogs.ForgetPasswordSuccessDialog
import live.app.upstdconline.modals.LoginModel
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity
import live.app.upstdconline.utils.PrefsConstants
import live.app.upstdconline.utils.ProcessNotification
import live.app.upstdconline.utils.snackbar
import live.app.upstdconline.utils.toast

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class LoginActivity : BaseActivity(), ForgetPasswordDialog.Onclick, KodeinAware,
    LoginListeners {

    override val kodein by kodein()
    /**
     * Resolved lazily, so the first access in onCreate is where Kodein supplies it.
     */
    private val factory: AuthViewModelFactory by instance()
    var viewModel: AuthViewModel? = null
    /**
     * Holds the literal text "null" when the "phone" extra is absent, because calling toString on
     * a null String? gives "null".
     */
    var mobile = ""

    /**
     * Called through ForgetPasswordDialog.Onclick once the dialog is wired up in onAttachFragment.
     */
    override fun success(message: String) {
        forgetPasswordSuccess(message)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend past the screen decorations.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setContentView(R.layout.demotest)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)

        // The factory-backed provider returns the same AuthViewModel after a rotation, so the
        // listener is set again below to point at the current activity.
        viewModel = ViewModelProviders.of(this, factory).get(
            AuthViewModel::class.java
        )
        viewModel?.loginListeners = this

        mobile = (intent.getStringExtra("phone") as String?).toString()
        // The phone is checked first, so with both fields empty only "Enter Phone." shows; text is
        // not trimmed, so a field holding only spaces passes.
        LlLogin.setOnClickListener {
            when {
                email_phone.text.toString() == "" -> {
                    toast(this, "Enter Phone.")
                }

                password.text.toString() == "" -> {
                    toast(this, "Enter Password")
                }
                else -> {
                    performLogin(
                        LoginModel(
                            email_phone.text.toString(),
                            password.text.toString()
                        )
                    )
                }

            }
        }
        // Repeats the same checks as LlLogin, so both controls submit identically.
        button_sub.setOnClickListener {
            when {
                email_phone.text.toString() == "" -> {
                    toast(this, "Enter Phone.")
                }

                password.text.toString() == "" -> {
                    toast(this, "Enter Password")
                }
                else -> {
                    performLogin(
                        LoginModel(
                            email_phone.text.toString(),
                            password.text.toString()
                        )
                    )
                }

            }
        }
        forget_password.setOnClickListener {

            startActivity(Intent(this, ForgatePassword::class.java))
        }

        create_account.setOnClickListener {

            startActivity(Intent(this, MobileSignUp::class.java))
        }
        val notificationhandler = ProcessNotification(this)
        // getBundleExtra returns null when the activity was not started with a "data_bundle"
        // extra.
        val ext = intent.getBundleExtra("data_bundle")
        notificationhandler.showMessage(ext)
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Runs whenever this dialog attaches, including when it is recreated after a configuration
        // change, so its callback keeps reaching this activity.
        if (fragment is ForgetPasswordDialog) {
            fragment.setOnHeadlineSelectedListener(this)
        }
    }

    fun gotoSignUp(view: View) {
        startActivity(Intent(this, SignUpActivity::class.java))
        // Finishing removes login from the back stack.
        finish()
    }

    fun forgetPassword(view: View) {
        val fm = supportFragmentManager
        val fragTransaction = fm.beginTransaction()
        val newFragment = ForgetPasswordDialog.newInstance()
        // Shares the "dialog" tag with the success dialog below.
        newFragment.show(fragTransaction, "dialog")
    }

    private fun forgetPasswordSuccess (message: String) {
        val fm = supportFragmentManager
        val fragTransaction = fm.beginTransaction()
        val newFragment = ForgetPasswordSuccessDialog.newInstance(message)
        newFragment.show(fragTransaction, "dialog")
    }

    private fun performLogin(loginModel: LoginModel) {
        // The outcome arrives later through onLoginSuccess or onLoginError, not as a return value.
        viewModel?.onLoginButtonClick(loginModel)
    }

    override fun onLoginStarted() {

    }

    override fun onLoginSuccess(
        message: String,
        status: Boolean,
        loginModel: LoginModel,
        userid: String,
        reffralCode: String
    ) {
        // The server message is ignored on both branches; a false status always shows the same
        // fixed toast.
        if (status) {

            // These values are written before the dashboard starts, so they are already stored
            // when it opens.
            Prefs.putBoolean(PrefsConstants.KEY_ISLOGGED_IN, true)
            Prefs.putString("UserId",userid)
            Prefs.putString("referal",reffralCode)
            Log.e("reg_referal",reffralCode)

            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else {
            toast(this, "Invalid credential")

        }
    }

    override fun onLoginError(message: String) {
        // rootView comes from the demotest layout through synthetic imports.
        snackbar(rootView, message)
    }

}
