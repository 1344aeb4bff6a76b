/*
 * Splash screen that compares the installed version name with one reported by the server, then
 * after a short delay opens the dashboard or the login screen. onCreate reads the installed
 * version and asks SplashViewModel for the server version when the device is online. It also keeps
 * the launch extras and reads any dynamic link for a referral code. The version observer starts
 * the timer on an exact match; otherwise it shows an update dialog, and that dialog's skip button
 * also starts the timer. The timer posts to a Handler that onDestroy clears, and gotoNextActivity
 * forwards the saved extras to the next screen.
 */
package live.app.upstdconline.ui.activities.splash

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.pixplicity.easyprefs.library.Prefs
import java.io.IOException
import live.app.upstdconline.R
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.auth.LoginActivity
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity
import live.app.upstdconline.utils.PrefsConstants
import live.app.upstdconline.utils.isNetworkConnected
import live.app.upstdconline.utils.toast
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class Splash : BaseActivity(), KodeinAware {

    override val kodein by kodein()
    /**
     * Resolved lazily from the kodein container; it is first read when onCreate builds the view
     * model.
     */
    private val factory: SplashViewModelFactory by instance()
    private lateinit var viewModel: SplashViewModel
    /**
     * Launch extras kept for forwarding to the next screen as "data_bundle"; stays null when the
     * activity starts without extras.
     */
    private var dataBundle: Bundle? = null

    /**
     * Text after the "refral" marker in an incoming dynamic link, also saved to Prefs under
     * ReferenceReffralCode.
     */
    var refralCode = ""
    var currentVersion = ""

    /**
     * Delay before leaving the splash; the Handler is kept in a field so onDestroy can cancel a
     * pending navigation.
     */
    private val SPLASH_TIME_OUT: Long = 2000
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView. NO_LIMITS lets the layout extend
        // under the system bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setContentView(R.layout.activity_splash)
        viewModel = ViewModelProvider(this,factory).get(SplashViewModel::class.java)

        var pInfo: PackageInfo? = null
        try {
            pInfo = applicationContext.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // With versionName 1.4 this is "1.4". If package info could not be read, the concatenation
        // produces the literal text "null".
        currentVersion = "" + pInfo?.versionName

        Log.e("current_version ", currentVersion)

        // Offline, no version request is made, so nothing in onCreate starts the splash timer and
        // the screen stays until the user leaves.
        if (isNetworkConnected(this)) {
            getAppVersionNew()
            Log.w(ContentValues.TAG, "Internet connected !")
        } else {
            toast(this, "Please connect to internet first !")
            Log.e(ContentValues.TAG, "Internet not connected !")
        }

        // Logs any notification title and body, then keeps the whole extras bundle for
        // gotoNextActivity.
        if (intent.extras != null) {
            for (key in intent.extras!!.keySet()) {
                val notificationTitle = intent.extras!!.getString("title")
                val notificationBody = intent.extras!!.getString("body")
                Timber.d("Notification title: $notificationTitle, Body: $notificationBody")
            }
            dataBundle = intent.extras
        }

        // Resolves the dynamic link asynchronously. The listeners are scoped to this activity, so
        // they are removed when it stops.
        val dynamicLink = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        dynamicLink
            .addOnSuccessListener(this) { dynamicLinkData: PendingDynamicLinkData? ->
                if (dynamicLinkData != null) {
                    val deepLink = dynamicLinkData.link
                    if (deepLink != null) {
                        try {
                            if (deepLink.equals("")) return@addOnSuccessListener
                        } catch (ex: Exception) {
                            Log.e("dynamicLink",ex.toString())
                            return@addOnSuccessListener
                        }
                        try {
                            val link: String = deepLink.toString()
                            // For a link ending in refralAB12, split gives two pieces and AB12 is
                            // stored. A link without the marker yields one piece, so index 1
                            // throws and the catch below skips saving.
                            refralCode= link.split("refral")[1]
                            Log.e("refralCode", refralCode)
                            Prefs.putString("ReferenceReffralCode",refralCode)
                        } catch (ex: Exception) {
                            // link carries no referral code
                        }
                    }
                }
            }
            .addOnFailureListener(
                this
            ) { e ->
                Log.w(
                    ContentValues.TAG,
                    "getDynamicLink:onFailure",
                    e
                )
            }

    }

    /**
     * Called from the version observer, from the update dialog's skip button and from
     * GetVersionCode. After SPLASH_TIME_OUT it navigates, then finishes so Back does not return to
     * the splash.
     */
    fun startSplashTimer() {
        handler.postDelayed({
            gotoNextActivity()
            finish()
        }, SPLASH_TIME_OUT)
    }


    override fun onDestroy() {
        // Dropping pending callbacks stops a destroyed splash from starting the next screen two
        // seconds later.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * A stored logged-in flag picks DashboardActivity, otherwise LoginActivity. The default of
     * false sends a fresh install to login.
     */
    private fun gotoNextActivity() {
        val intent =
            if (Prefs.getBoolean(PrefsConstants.KEY_ISLOGGED_IN, false)) {
                Intent(this, DashboardActivity::class.java)
            } else {
                Intent(this, LoginActivity::class.java)
            }
        if (dataBundle != null) {
            intent.putExtra("data_bundle", dataBundle)
        }
        startActivity(intent)
    }

    /**
     * Scrapes the store listing. doInBackground returns the text of the last sibling of any
     * element whose own text contains "Current Version", or null if the fetch fails or nothing
     * matches. onPostExecute then acts on that value on the main thread.
     */
    private class GetVersionCode(
        splash: Splash,
        currentVersion: String
    ) : AsyncTask<Void, String, String>() {

        var currentVer: String = ""
        /**
         * Held as an Activity, then cast back to Splash to start the timer.
         */
        var activity: Activity

        init {
            activity = splash
            currentVer = currentVersion
        }

        override fun doInBackground(vararg voids: Void): String? {

            var newVersion: String? = null
            var document: Document? = null

            try {
                document = Jsoup.connect("https://play.google.com/store/apps/details?id=live.app.upstdconline&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get()
            } catch (e: IOException) {
                // An IOException leaves document null, so the method returns null and
                // onPostExecute does nothing.
                e.printStackTrace()
            }

            if (document != null) {
                val element = document.getElementsContainingOwnText("Current Version")
                for (ele in element) {
                    if (ele.siblingElements() != null) {
                        val sibElemets = ele.siblingElements()
                        for (sibElemet in sibElemets) {
                            newVersion = sibElemet.text()
                        }
                    }
                }
            }
            Log.e("document ", document.toString())
            Log.e("newVersion ", newVersion.toString())
            return newVersion
        }

        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            // A null or empty result does nothing, so this path starts no timer.
            if (onlineVersion != null && onlineVersion.isNotEmpty()) {
                if (onlineVersion.replace("\\.".toRegex(), "").toInt() <= currentVer.toInt()) {
                    // Call your Next Activity and destroy SplashActivity
                    (activity as Splash).startSplashTimer()

                } else {
                    // The dialog cannot be cancelled and Update is its only button. The button
                    // tries the store app's market scheme first and falls back to the web listing
                    // when no activity handles that scheme.
                    val alertDialog = AlertDialog.Builder(activity).create()
                    alertDialog.setTitle("Update")
                    alertDialog.setMessage("New Update is available !")
                    alertDialog.setCancelable(false)
                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, "Update",
                        DialogInterface.OnClickListener { dialog, which ->
                            try {
                                activity.startActivity(Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + activity.packageName)))
                            }
                            catch (e: ActivityNotFoundException) {
                                activity.startActivity(Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
                            }
                        })
                    alertDialog.show()
                }
            }


        }
    }

    private fun getAppVersionNew() {

        // A fresh LiveData is assigned and observed before the request is fired, so the observer
        // only sees values posted on this instance.
        viewModel.getAppVersion = MutableLiveData()
        viewModel.getAppVersion.observe(this, Observer { res ->
            try {
                Log.e("getAppVer0", res.toString())
                when (res != null) {
                    true -> {
                        if (res.status) {
                            Log.e("getAppVer1", "" + res.versionName + " -- currentVersion : " + currentVersion)

                            // Only an exact string match counts as up to date. Installed 1.2.0
                            // against server 1.2 still shows the update dialog, as does a null or
                            // empty server version.
                            if (!res.versionName.isNullOrEmpty() && (currentVersion == res.versionName)) {
                                startSplashTimer()
                            }
                            else{
                                // appLink goes through toString(), so a null link becomes the text
                                // "null".
                                showAppUpdateDialog(res.appLink.toString())
                            }

                        } else {
                            Log.e("getAppVer2 ", "Failure in requesting api.")
                            toast(this, "Failure in requesting api.")

                        }
                    }

                    else -> {
                        Log.e("getAppVer3 ", "null")
                        toast(this, "Failure in getting app version.")
                    }
                }
            } catch (ex: Exception) {
                Log.e("getAppVerEx ", ex.toString())
                toast(this, ex.toString())

            }
        })
        viewModel.getAppVersion()
    }

    private fun showAppUpdateDialog(urlSend : String) {

        val dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_app_update)

        // The transparent background lets the layout's own shape show. The params are copied here
        // but applied after show() below, so the dialog spans the full width and wraps its height.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val positiveBtn: MaterialButton = dialog.findViewById(R.id.positive_btn)
        positiveBtn.setOnClickListener {
            // Opens the server-supplied link and closes the splash without navigating onward.
            val viewIntent = Intent("android.intent.action.VIEW",  Uri.parse(urlSend))
            startActivity(viewIntent)
            dialog.dismiss()
            finish()
        }

        val negativeBtn : MaterialButton = dialog.findViewById(R.id.negative_btn)
        negativeBtn.setOnClickListener {
            // Skipping the update continues with the usual delayed navigation.
            dialog.dismiss()
            startSplashTimer()
        }

        dialog.show()

        dialog.window?.attributes = layoutParams

    }

}
