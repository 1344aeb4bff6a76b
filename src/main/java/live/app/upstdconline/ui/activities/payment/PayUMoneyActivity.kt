package live.app.upstdconline.ui.activities.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import java.net.URLEncoder

import live.app.upstdconline.R
import live.app.upstdconline.modals.bookhotel.PaymentRedirectionResponse
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity
import live.app.upstdconline.utils.toast

import timber.log.Timber

/**
 * Posts the payment form that PaymentRedirectionResponse ("data") describes to its action1 URL in
 * a WebView. When the gateway sends the page on to surl or furl, it tells the user whether the
 * payment went through and opens the dashboard on the booking history.
 */
class PayUMoneyActivity : BaseActivity() {

    /**
     * onPageFinished can fire more than once on surl or furl. This flag makes the dashboard open
     * only once.
     */
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_u_money)

        // UpgradeMember passes "" instead of a response, and then there is no form to post.
        val data = intent.getSerializableExtra("data") as? PaymentRedirectionResponse
        if (data == null) {
            toast(this, "Payment details not available")
            finish()
            return
        }

        // Used only in the messages and the log; "" when the extra is missing.
        val bookingId = intent.getStringExtra("bookingid") ?: ""
        Timber.d(
            "Booking %s: redeemed %s points (%s), due %s points (%s)",
            bookingId,
            intent.getStringExtra("total_red_point"),
            intent.getStringExtra("total_red_amt"),
            intent.getStringExtra("due_red_point"),
            intent.getStringExtra("due_amt")
        )

        val progress = findViewById<ProgressBar>(R.id.payment_progress)
        val webView = findViewById<WebView>(R.id.payment_webview)
        // Turned on before the post so the pages the gateway loads can run their scripts.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Hidden when the first page finishes; later pages show no progress.
                progress.visibility = View.GONE
                val page = url ?: return
                // The gateway posts its result to surl or furl, so the server has it by the time
                // that page has loaded.
                if (reached(page, data.surl)) {
                    paymentDone("Payment successful for booking $bookingId")
                } else if (reached(page, data.furl)) {
                    paymentDone("Payment failed for booking $bookingId")
                }
            }
        }
        // postUrl sends the form as a POST body. The url-encoded text is plain ASCII, so its UTF-8
        // bytes match it.
        webView.postUrl(data.action1, formOf(data).toByteArray())
    }

    /**
     * The gateway's form fields, url-encoded. SALT is the merchant's secret and stays out of it; a
     * field the server left out is sent empty.
     */
    private fun formOf(data: PaymentRedirectionResponse): String {
        val fields = linkedMapOf<String, String?>(
            "key" to data.key,
            "txnid" to data.txnid,
            "amount" to data.amount,
            "productinfo" to data.productinfo,
            "firstname" to data.firstname,
            "lastname" to data.lastname,
            "email" to data.email,
            "phone" to data.phone,
            "address1" to data.address1,
            "address2" to data.address2,
            "city" to data.city,
            "state" to data.state,
            "country" to data.country,
            "zipcode" to data.zipcode,
            "surl" to data.surl,
            "furl" to data.furl,
            "curl" to data.curl,
            "hash" to data.hash,
            "pg" to data.pg,
            "udf1" to data.udf1,
            "udf2" to data.udf2,
            "udf3" to data.udf3,
            "udf4" to data.udf4,
            "udf5" to data.udf5
        )
        // linkedMapOf keeps the fields in this order. Names go in as written, and only values are
        // encoded: a firstname of "A B" is sent as "firstname=A+B".
        return fields.entries.joinToString("&") { (name, value) ->
            name + "=" + URLEncoder.encode(value ?: "", "UTF-8")
        }
    }

    private fun reached(url: String, target: String?): Boolean {
        // A prefix match also accepts surl or furl with a query string added. A null or empty
        // target never matches, because "" would match every URL.
        return !target.isNullOrEmpty() && url.startsWith(target)
    }

    private fun paymentDone(message: String) {
        if (finished) return
        finished = true
        toast(this, message)
        // CLEAR_TOP closes whatever sits above an existing DashboardActivity, so back cannot
        // return into the payment flow.
        startActivity(
            Intent(this, DashboardActivity::class.java)
                .putExtra("show_history", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        // Finishing here takes the payment page out of the back stack.
        finish()
    }
}
