package live.app.upstdconline.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import live.app.upstdconline.R

/**
 * Shows the "title" extra over a WebView that loads the "url" extra; links open inside it. Close
 * or back ends the screen.
 */
class AppWebView : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val progress = findViewById<ProgressBar>(R.id.web_progress)
        val webView = findViewById<WebView>(R.id.webView)

        findViewById<TextView>(R.id.web_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.web_close).setOnClickListener {
            finish()
        }

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progress.visibility = View.GONE
            }
        }
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
