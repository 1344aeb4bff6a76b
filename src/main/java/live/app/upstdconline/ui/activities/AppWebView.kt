package live.app.upstdconline.ui.activities

import live.app.upstdconline.RetrofitJava.Weburlload

/**
 * The web screen DashboardActivity opens for the social links: Weburlload's "title" over a WebView
 * loading the "url" extra.
 */
class AppWebView : Weburlload()
