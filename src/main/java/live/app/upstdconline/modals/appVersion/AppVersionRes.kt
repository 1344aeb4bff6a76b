/*
 * Holds an app link, a status flag, and version code and name, all immutable.
 */
package live.app.upstdconline.modals.appVersion

data class AppVersionRes(
    val appLink: String,
    val status: Boolean,
    val versionCode: String,
    val versionName: String
)
