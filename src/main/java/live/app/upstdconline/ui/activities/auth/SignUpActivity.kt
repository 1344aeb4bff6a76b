/*
 * Collects the sign-up form, checks its fields in a fixed order, and passes a SignupModel to
 * AuthViewModel, which reports back through the MOtpSendListners callbacks this activity
 * implements. onCreate builds the view model from the Kodein-injected factory and registers this
 * activity as its listener, so the callbacks can reach it when the button is tapped.
 * onMOtpSendStarted starts the sign-up button's spinner. Both the success and the error callback
 * stop it, and a true status opens VerificationActivity with the model attached.
 */
package live.app.upstdconline.ui.activities.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProviders
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton
import com.google.android.material.checkbox.MaterialCheckBox
import live.app.upstdconline.R
import live.app.upstdconline.modals.SignupModel
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.utils.Validations
import live.app.upstdconline.utils.openDateChooserString
import live.app.upstdconline.utils.snackbar
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class SignUpActivity : BaseActivity(), KodeinAware, MOtpSendListners {

    override val kodein by kodein()

    /**
     * Assigned in onCreate; the ?. calls skip their work while it is still null.
     */
    var viewModel: AuthViewModel? = null
    /**
     * Resolved lazily from the Kodein container the first time it is read, which happens in the
     * ViewModelProviders call in onCreate.
     */
    private val factory: AuthViewModelFactory by instance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        /**
         * load the animation
         */overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)

        viewModel = ViewModelProviders.of(this, factory).get(AuthViewModel::class.java)
        // Runs on every onCreate, so an activity re-created after a configuration change registers
        // itself with the retained view model again.
        viewModel?.mOtpSendListners = this
        /**
         * Open a date picker for the date fields
         */
        findViewById<EditText>(R.id.birthday).setOnClickListener {
            // The chooser is opened on the same field that was tapped, so each date field keeps
            // its own value.
            findViewById<EditText>(R.id.birthday).openDateChooserString(0)
        }
        findViewById<EditText>(R.id.anniversary).setOnClickListener {
            findViewById<EditText>(R.id.anniversary).openDateChooserString(0)
        }
        findViewById<CircularProgressButton>(R.id.signup).setOnClickListener {
            sendOTP()
        }
    }

    /**
     * Has the (View) shape Android needs for a layout onClick handler. finish() takes sign-up off
     * the back stack, so Back from login does not return here.
     */
    fun gotoLogin(view: View) {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * Checks stop at the first failure, so each tap shows only one snackbar. For example, an empty
     * phone plus a bad email reports only the phone. Emptiness is an exact comparison with "", so
     * text made only of spaces passes it. The gstin field is never checked and may be sent empty.
     * The view model is called only when every check passes.
     */
    private fun sendOTP() {
        if (findViewById<EditText>(R.id.phone).text.toString() == "") {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Mobile No. field cannot be empty"
            )

        } else if (Validations.isInvalidPhone(findViewById<EditText>(R.id.phone).text.toString())) {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Phone number is not valid"
            )
        } else if (findViewById<EditText>(R.id.email).text.toString() == "") {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Email field cannot be empty"
            )

        } else if (Validations.isInvalidEmail(findViewById<EditText>(R.id.email).text.toString())) {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Email is not valid"
            )
        } else if (findViewById<EditText>(R.id.name).text.toString() == "") {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "FullName field cannot be empty"
            )
        } else if (findViewById<EditText>(R.id.birthday).text.toString() == "") {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Birthday field cannot be empty"
            )
        } else if (findViewById<EditText>(R.id.anniversary).text.toString() == "") {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Anniversary field cannot be empty"
            )
        } else if (findViewById<EditText>(R.id.password).text.toString() == "") {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Password field cannot be empty"
            )
        } else if (findViewById<EditText>(R.id.conf_password).text.toString() == "") {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Confirm Password field cannot be empty"
            )
        } else if (findViewById<EditText>(R.id.password).text.toString() != findViewById<EditText>(
                R.id.conf_password
            ).text.toString()
        ) {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Passwords should be same"
            )
        } else if (!findViewById<MaterialCheckBox>(R.id.checkbox).isChecked) {
            findViewById<ScrollView>(R.id.rootView).snackbar(
                "Please accept Our Term and Cancellation Policy"
            )
        } else {
            // Arguments are matched to SignupModel by position, so a change in order here or in
            // its constructor would swap fields without any error.
            val signupModel = SignupModel(
                findViewById<EditText>(R.id.phone).text.toString(),
                findViewById<EditText>(R.id.email).text.toString(),
                findViewById<EditText>(R.id.name).text.toString(),
                findViewById<EditText>(R.id.birthday).text.toString(),
                findViewById<EditText>(R.id.anniversary).text.toString(),
                findViewById<EditText>(R.id.gstin).text.toString(),
                findViewById<EditText>(R.id.password).text.toString(),
                findViewById<EditText>(R.id.conf_password).text.toString(),
                ""
            )
            // The button spinner does not start here; it waits for the view model to call
            // onMOtpSendStarted.
            viewModel?.onSignUpButtonClick(signupModel)
        }

    }

    /**
     * The model travels as an Intent extra under "signupmodal", which requires SignupModel to be
     * Parcelable or Serializable. reffralCode is not used here. This activity is not finished, so
     * Back from verification returns to the filled form.
     */
    override fun onMOtpSendSuccess(
        message: String,
        status: Boolean,
        reffralCode: String,
        signupModel: SignupModel
    ) {
        if (status) {
            startActivity(Intent(this, VerificationActivity::class.java).putExtra("signupmodal",signupModel))
        } else
            findViewById<ScrollView>(R.id.rootView).snackbar(message)

        Timber.i("Success: %s",message)
        // Runs on both branches, so the button is usable again whatever the status.
        findViewById<CircularProgressButton>(R.id.signup).revertAnimation()
    }

    /**
     * Logs the error, shows it to the user and restores the button so the form can be sent again.
     */
    override fun onMOtpSendError(message: String) {
        Timber.e("Error: %s",message)
        findViewById<ScrollView>(R.id.rootView).snackbar(message)
        findViewById<CircularProgressButton>(R.id.signup).revertAnimation()
    }

    override fun onMOtpSendStarted() {
        findViewById<CircularProgressButton>(R.id.signup).startAnimation()
    }
}
